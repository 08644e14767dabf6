package app.lib.core.shared.common.support;

/**
 * A cut corner (corner family 1).
 */
public class CutCornerStyle extends CornerStyle {
}
