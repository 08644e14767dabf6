/*
 * Joins two strings with +, so a null argument becomes the text "null".
 */
package app.lib.core.shared.common.support;

public final class StringHelper {

    public static String concat(String first, String second) {
        return first + second;
    }
}
