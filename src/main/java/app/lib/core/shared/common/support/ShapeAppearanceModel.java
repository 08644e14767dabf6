/*
 * Describes a shape's four corners, each with a style and a size, and its four edges, and builds
 * such descriptions from Android styles or view attributes. builderFromAttributes reads two style
 * references and hands them to builderFromStyle. builderFromStyle resolves each corner's family
 * and size from a TypedArray, falling back to a shared value and then to a caller default.
 * readCornerSize turns a raw dimension or fraction into a corner size. The nested Builder holds
 * all twelve parts, and build copies their references into a new model.
 */
package app.lib.core.shared.common.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import java.util.Objects;

public class ShapeAppearanceModel {

    public static final CornerSize HALF_CORNER_SIZE = new FractionalCornerSize(0.5f);
    public EdgeStyle topEdge;
    public EdgeStyle rightEdge;
    public EdgeStyle bottomEdge;
    public EdgeStyle leftEdge;
    public CornerStyle topLeftCorner;
    public CornerStyle topRightCorner;
    public CornerStyle bottomRightCorner;
    public CornerStyle bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;

    /**
     * Default model: a round style and a fixed size of 0 on every corner and a plain EdgeStyle on
     * every edge, matching the Builder's field defaults.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new RoundCornerStyle();
        this.topRightCorner = new RoundCornerStyle();
        this.bottomRightCorner = new RoundCornerStyle();
        this.bottomLeftCorner = new RoundCornerStyle();
        this.topLeftCornerSize = new FixedCornerSize(0.0f);
        this.topRightCornerSize = new FixedCornerSize(0.0f);
        this.bottomRightCornerSize = new FixedCornerSize(0.0f);
        this.bottomLeftCornerSize = new FixedCornerSize(0.0f);
        this.topEdge = new EdgeStyle();
        this.rightEdge = new EdgeStyle();
        this.bottomEdge = new EdgeStyle();
        this.leftEdge = new EdgeStyle();
    }

    /**
     * Copies the builder's twelve references, so later setter calls on the builder do not reach
     * this model, though corner and edge objects stay shared.
     */
    private ShapeAppearanceModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    /**
     * Uses a fixed corner size of 0 as the final fallback when the style sets neither a shared
     * size nor a per-corner size.
     */
    public static Builder builder(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId) {
        return builderFromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new FixedCornerSize(0));
    }

    public static Builder builderFromStyle(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, CornerSize defCornerSize) {
        // With an overlay, the base style becomes the theme of a wrapped context and the overlay
        // is the style read, so the overlay's values take precedence. With overlay 0, the base
        // style is read on the original context.
        if (shapeAppearanceOverlayResId != 0) {
            context = new ContextThemeWrapper(context, shapeAppearanceResId);
            shapeAppearanceResId = shapeAppearanceOverlayResId;
        }
        TypedArray a = context.obtainStyledAttributes(shapeAppearanceResId, Styleables.SHAPE_APPEARANCE);
        try {
            // Index 0 is the shared corner family, defaulting to 0. Each corner's own family, at
            // indices 3, 4, 2 and 1, falls back to it, so a style that sets only the shared family
            // applies it to all four corners.
            int cornerFamily = a.getInt(0, 0);
            int cornerFamilyTopLeft = a.getInt(3, cornerFamily);
            int cornerFamilyTopRight = a.getInt(4, cornerFamily);
            int cornerFamilyBottomRight = a.getInt(2, cornerFamily);
            int cornerFamilyBottomLeft = a.getInt(1, cornerFamily);
            // Sizes cascade the same way. Index 5 is the shared size, defaulting to defCornerSize.
            // Indices 8, 9, 7 and 6 give top-left, top-right, bottom-right and bottom-left, each
            // falling back to index 5.
            CornerSize cornerSize = readCornerSize(a, 5, defCornerSize);
            Builder builder = new Builder();

            CornerSize cornerSizeTopLeft = readCornerSize(a, 8, cornerSize);
            CornerSize cornerSizeTopRight = readCornerSize(a, 9, cornerSize);
            CornerSize cornerSizeBottomRight = readCornerSize(a, 7, cornerSize);
            CornerSize cornerSizeBottomLeft = readCornerSize(a, 6, cornerSize);
            builder.topLeftCorner = ShapeUtils.createCornerStyle(cornerFamilyTopLeft);
            Builder.getCornerSize(builder.topLeftCorner);
            builder.topLeftCornerSize = cornerSizeTopLeft;
            builder.topRightCorner = ShapeUtils.createCornerStyle(cornerFamilyTopRight);
            Builder.getCornerSize(builder.topRightCorner);
            builder.topRightCornerSize = cornerSizeTopRight;
            builder.bottomRightCorner = ShapeUtils.createCornerStyle(cornerFamilyBottomRight);
            Builder.getCornerSize(builder.bottomRightCorner);
            builder.bottomRightCornerSize = cornerSizeBottomRight;
            builder.bottomLeftCorner = ShapeUtils.createCornerStyle(cornerFamilyBottomLeft);
            Builder.getCornerSize(builder.bottomLeftCorner);
            builder.bottomLeftCornerSize = cornerSizeBottomLeft;
            return builder;
        } finally {
            a.recycle();
        }
    }

    public static Builder builderFromAttributes(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            CornerSize defCornerSize) {
        // Reads only the two style references at indices 0 and 1, each defaulting to 0, and
        // recycles this array before builderFromStyle opens its own.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SHAPE_APPEARANCE_REFS, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = a.getResourceId(0, 0);
        int shapeAppearanceOverlayResId = a.getResourceId(1, 0);
        a.recycle();
        return builderFromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defCornerSize);
    }

    /**
     * Returns defaultValue when the attribute is absent or is neither a dimension (TYPE_DIMENSION)
     * nor a fraction (TYPE_FRACTION).
     */
    public static CornerSize readCornerSize(TypedArray a, int index, CornerSize defaultValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defaultValue;
        } else if (value.type == TypedValue.TYPE_DIMENSION) {
            // A dimension is converted to whole pixels for the current display, so 8dp at density
            // 2.0 gives FixedCornerSize(16).
            return new FixedCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
        } else {
            // A fraction is read with base and parent base 1, so 50% becomes
            // FractionalCornerSize(0.5).
            return value.type == TypedValue.TYPE_FRACTION ? new FractionalCornerSize(value.getFraction(1.0f, 1.0f)) : defaultValue;
        }
    }

    /**
     * Returns a new model with all four corner sizes set to one fixed value; styles and edges
     * carry over, and this model is left unchanged.
     */
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        return new Builder(this)
                .setAllCornerSizes(cornerSize)
                .build();
    }

    public boolean isRoundRect(RectF bounds) {
        // Edges count as plain only when each one is exactly EdgeStyle and not a subclass, hence
        // getClass equality instead of instanceof.
        boolean areAllEdgesEqual = leftEdge.getClass().equals(EdgeStyle.class) && this.rightEdge.getClass().equals(EdgeStyle.class) && this.topEdge.getClass().equals(EdgeStyle.class) && this.bottomEdge.getClass().equals(EdgeStyle.class);
        // Sizes are resolved against the bounds before they are compared with exact float
        // equality, so a fixed corner and a fractional corner may match for one rectangle and not
        // another.
        float topLeftSize = topLeftCornerSize.getSize(bounds);
        boolean areAllCornersEqual = topRightCornerSize.getSize(bounds) == topLeftSize && this.bottomLeftCornerSize.getSize(bounds) == topLeftSize && this.bottomRightCornerSize.getSize(bounds) == topLeftSize;
        boolean isZeroOrRoundCornerTreatment = this.topRightCorner instanceof RoundCornerStyle && this.topLeftCorner instanceof RoundCornerStyle && bottomRightCorner instanceof RoundCornerStyle && bottomLeftCorner instanceof RoundCornerStyle;
        // True only when all three checks hold: plain edges, one shared resolved corner size and
        // round corner styles.
        return areAllEdgesEqual && areAllCornersEqual && isZeroOrRoundCornerTreatment;
    }

    /**
     * Mutable staging area: the setters replace size objects and return this for chaining, and
     * build can be called again to produce independent models.
     */
    public static final class Builder {

        public CornerStyle topLeftCorner = new RoundCornerStyle();
        public CornerStyle topRightCorner = new RoundCornerStyle();
        public CornerStyle bottomRightCorner = new RoundCornerStyle();
        public CornerStyle bottomLeftCorner = new RoundCornerStyle();
        public CornerSize topLeftCornerSize = new FixedCornerSize(0.0f);
        public CornerSize topRightCornerSize = new FixedCornerSize(0.0f);
        public CornerSize bottomRightCornerSize = new FixedCornerSize(0.0f);
        public CornerSize bottomLeftCornerSize = new FixedCornerSize(0.0f);
        public EdgeStyle topEdge = new EdgeStyle();
        public EdgeStyle rightEdge = new EdgeStyle();
        public EdgeStyle bottomEdge = new EdgeStyle();
        public EdgeStyle leftEdge = new EdgeStyle();

        /**
         * Constructs a Builder with default shape specifications.
         */
        public Builder() {

        }

        /**
         * Constructs a Builder as a copy of the input ShapeAppearanceModel.
         */
        public Builder(ShapeAppearanceModel other) {
            // Copies references, not objects, so the new builder and the source model share corner
            // style, size and edge instances until a setter replaces one.
            this.topLeftCorner = other.topLeftCorner;
            this.topRightCorner = other.topRightCorner;
            this.bottomRightCorner = other.bottomRightCorner;
            this.bottomLeftCorner = other.bottomLeftCorner;
            this.topLeftCornerSize = other.topLeftCornerSize;
            this.topRightCornerSize = other.topRightCornerSize;
            this.bottomRightCornerSize = other.bottomRightCornerSize;
            this.bottomLeftCornerSize = other.bottomLeftCornerSize;
            this.topEdge = other.topEdge;
            this.rightEdge = other.rightEdge;
            this.bottomEdge = other.bottomEdge;
            this.leftEdge = other.leftEdge;
        }

        /**
         * Returns -1 for every input, including null, which matches neither instanceof check.
         */
        public static float getCornerSize(CornerStyle corner) {
            if (corner instanceof RoundCornerStyle) {
                Objects.requireNonNull(corner);
                return -1;
            } else if (corner instanceof CutCornerStyle) {
                Objects.requireNonNull(corner);
            }
            return -1;
        }

        /**
         * Returns a ShapeAppearanceModel built from the shape specifications at the time this method
         * is called.
         */
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        /**
         * Sets the size of all corners to the given radius.
         */
        public Builder setAllCornerSizes(float cornerSize) {
            // Each corner gets its own FixedCornerSize instance; corner styles and edges are left
            // as they are.
            this.topLeftCornerSize = new FixedCornerSize(cornerSize);
            this.topRightCornerSize = new FixedCornerSize(cornerSize);
            this.bottomRightCornerSize = new FixedCornerSize(cornerSize);
            this.bottomLeftCornerSize = new FixedCornerSize(cornerSize);
            return this;
        }

        /**
         * Sets the size of the bottom left corner.
         */
        public Builder setBottomLeftCornerSize(float bottomLeft) {
            this.bottomLeftCornerSize = new FixedCornerSize(bottomLeft);
            return this;
        }

        /**
         * Sets the size of the bottom right corner.
         */
        public Builder setBottomRightCornerSize(float bottomRight) {
            this.bottomRightCornerSize = new FixedCornerSize(bottomRight);
            return this;
        }

        /**
         * Sets the size of the top left corner.
         */
        public Builder setTopLeftCornerSize(float topLeft) {
            this.topLeftCornerSize = new FixedCornerSize(topLeft);
            return this;
        }

        /**
         * Sets the size of the top right corner.
         */
        public Builder setTopRightCornerSize(float topRight) {
            this.topRightCornerSize = new FixedCornerSize(topRight);
            return this;
        }


    }
}
