/*
 * Precondition helpers: a false state throws IllegalStateException, a false argument throws
 * IllegalArgumentException, both with no message.
 */
package app.lib.core.shared.common.support;

public class Checks {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
