package app.lib.core.shared.common.support;

public final class StringHelper {

    /**
     * null counts as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
