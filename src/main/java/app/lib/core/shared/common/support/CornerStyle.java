package app.lib.core.shared.common.support;

/**
 * How a corner is drawn; the subclass names the family.
 */
public class CornerStyle {
}
