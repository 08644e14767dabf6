/*
 * Implements Callback without declaring any members of its own.
 */
package app.lib.core.shared.common.support;

public class EmptyCallback implements Callback {
}
