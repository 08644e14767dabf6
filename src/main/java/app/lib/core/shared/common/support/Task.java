/*
 * Single-method callback with no arguments or result, run for its effects.
 */
package app.lib.core.shared.common.support;

public interface Task {

    void run();
}
