/*
 * Single-method callback returning an untyped value that callers must cast.
 */
package app.lib.core.shared.common.support;

public interface Supplier {

    Object get();
}
