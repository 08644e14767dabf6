/*
 * Each helper throws at once: checkNotNull throws a bare NullPointerException, and
 * checkNotNullParameter names the parameter.
 */
package app.lib.core.shared.common.support;

/**
 * Null checks in the style of Kotlin's Intrinsics.
 */
public final class NullChecks {

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Never returns normally, so a caller may still need a return or throw after it to compile.
     */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
