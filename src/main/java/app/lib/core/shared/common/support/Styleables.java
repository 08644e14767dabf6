package app.lib.core.shared.common.support;

import com.google.android.material.R;

/**
 * Attribute arrays read by ShapeAppearanceModel, taken from Material's styleables and kept in
 * Material's index order (the indices ShapeAppearanceModel reads), whatever ids the build gives
 * the attributes.
 */
public class Styleables {

    /** cornerFamily, the four per-corner families, cornerSize and the four per-corner sizes. */
    public static final int[] SHAPE_APPEARANCE = {
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerFamily],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerFamilyBottomLeft],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerFamilyBottomRight],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerFamilyTopLeft],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerFamilyTopRight],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerSize],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerSizeBottomLeft],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerSizeBottomRight],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerSizeTopLeft],
            R.styleable.ShapeAppearance[R.styleable.ShapeAppearance_cornerSizeTopRight]
    };

    /** shapeAppearance and shapeAppearanceOverlay. */
    public static final int[] SHAPE_APPEARANCE_REFS = {
            R.styleable.MaterialShape[R.styleable.MaterialShape_shapeAppearance],
            R.styleable.MaterialShape[R.styleable.MaterialShape_shapeAppearanceOverlay]
    };
}
