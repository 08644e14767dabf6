/*
 * Untyped single-method function from one object to another.
 */
package app.lib.core.shared.common.support;

public interface Mapper {

    Object apply(Object obj);
}
