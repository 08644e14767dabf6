/*
 * Abstract drawing base for a shape of type S. Subclasses draw its shadow, each edge by index with
 * a gap, and its center, and report the side count and edge color.
 */
package app.lib.core.shared.common.support;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class EdgeTreatment<S extends ShapeSpec> {

    public S shape;
    public ShapeTreatment shapeTreatment;

    public EdgeTreatment(S shape) {
        this.shape = shape;
    }

    public abstract void drawShadow(Canvas canvas, float edgeLength);

    public abstract void drawEdge(Canvas canvas, Paint paint, float edgeLength, float gap, int edgeIndex);

    public abstract void drawCenter(Canvas canvas, Paint paint);

    public abstract int getSides();
    public abstract int getEdgeColor();
}
