/*
 * Exposes one shared static array of sixteen consecutive integer ids, rising by one with no gaps.
 */
package app.lib.core.shared.common.support;

/**
 * Attribute resource ids.
 */
public final class AttributeIds {
    public static final int[] attributeIds = new int[]{2130968894, 2130968895, 2130968896, 2130968897,
            2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905,
            2130968906, 2130968907, 2130968908, 2130968909};
}
