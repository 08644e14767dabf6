package app.lib.core.shared.common.support;

/**
 * The shape an EdgeTreatment draws.
 */
public interface ShapeSpec {
}
