package app.lib.core.shared.common.support;

/**
 * A rounded corner (corner family 0).
 */
public class RoundCornerStyle extends CornerStyle {
}
