/*
 * Builds ShapeAppearanceModel instances from Material shape styles, overlays and widget attributes
 * and measures their corners on a fixed 100 by 40 rectangle. The tests check that the base style
 * gives round corners of one size, and that withCornerSize returns a new model while the original
 * keeps its size. They also check that an overlay changes only the corner family or size it sets,
 * and that a fractional size resolves against the bounds.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;

import com.google.android.material.R;
import com.sydevan.me.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceModelTest {

    /**
     * The shorter side is 40, so a corner of half that side measures 20.
     */
    private final RectF bounds = new RectF(0, 0, 100, 40);

    private Context context() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void styleGivesRoundCornersOfItsSize() {
        // 0 as the overlay means the base style is used on its own.
        ShapeAppearanceModel model = ShapeAppearanceModel.builder(context(), R.style.ShapeAppearance_MaterialComponents_Test, 0).build();
        assertEquals(10f, model.bottomLeftCornerSize.getSize(bounds), 0f);
        assertTrue(model.isRoundRect(bounds));

        // withCornerSize returns a new model; the original keeps its corners of 10.
        ShapeAppearanceModel smaller = model.withCornerSize(6f);
        assertEquals(6f, smaller.topRightCornerSize.getSize(bounds), 0f);
        assertEquals(10f, model.topRightCornerSize.getSize(bounds), 0f);
    }

    @Test
    public void overlayChangesOnlyWhatItSets() {
        // The overlay cuts only the bottom-right corner and keeps its size of 10; the other
        // corners stay round, so this is no longer a round rect.
        ShapeAppearanceModel cut = ShapeAppearanceModel.builder(context(), R.style.ShapeAppearance_MaterialComponents_Test, R.style.ShapeAppearanceOverlay_BottomRightCut).build();
        assertTrue(cut.bottomRightCorner instanceof CutCornerStyle);
        assertTrue(cut.topLeftCorner instanceof RoundCornerStyle);
        assertEquals(10f, cut.bottomRightCornerSize.getSize(bounds), 0f);
        assertFalse(cut.isRoundRect(bounds));

        // This overlay only resizes the top-right corner, to 20; with unequal sizes isRoundRect is
        // false.
        ShapeAppearanceModel sized = ShapeAppearanceModel.builder(context(), R.style.ShapeAppearance_MaterialComponents_Test, R.style.ShapeAppearanceOverlay_TopRightDifferentCornerSize).build();
        assertEquals(20f, sized.topRightCornerSize.getSize(bounds), 0f);
        assertFalse(sized.isRoundRect(bounds));
    }

    @Test
    public void attributesReadStyleAndFractionalOverlay() {
        // No attribute set is given, so the FAB style alone supplies the shape; a zero
        // FixedCornerSize is passed as the default size.
        ShapeAppearanceModel fab = ShapeAppearanceModel.builderFromAttributes(context(), null, 0,
                R.style.Widget_MaterialComponents_FloatingActionButton, new FixedCornerSize(0)).build();
        // Half of the shorter side.
        assertEquals(20f, fab.topLeftCornerSize.getSize(bounds), 0f);
        assertTrue(fab.isRoundRect(bounds));
        // A fixed size of 3 on every corner still counts as a round rect.
        assertTrue(fab.withCornerSize(3f).isRoundRect(bounds));
    }
}
