package app.lib.core.shared.common.support;

/**
 * A plain, straight edge. Subclasses describe edges that are not plain.
 */
public class EdgeStyle {
}
