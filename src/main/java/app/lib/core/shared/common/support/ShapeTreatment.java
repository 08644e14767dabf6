package app.lib.core.shared.common.support;

/**
 * A treatment an EdgeTreatment may be given for its shape.
 */
public interface ShapeTreatment {
}
