package app.lib.core.shared.common.support;

public class ShapeUtils {

    /**
     * 1 gives a cut corner; 0 and any other family give a round one.
     */
    public static CornerStyle createCornerStyle(int cornerFamily) {
        if (cornerFamily == 1) {
            return new CutCornerStyle();
        }
        return new RoundCornerStyle();
    }
}
