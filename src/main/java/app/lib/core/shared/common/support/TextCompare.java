/*
 * A single static comparison for strings where either side may be null.
 */
package app.lib.core.shared.common.support;

/**
 * Null-safe string equality.
 */
public final class TextCompare {

    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null;
        }
        // Both equals and equalsIgnoreCase return false for a null b, so ("a", null) gives false.
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
