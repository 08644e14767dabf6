package app.lib.core.shared.common.support;

/**
 * Keeps which page of the order history to load next.
 */
public class OrderHistoryPager {

    public int nextPage;
}
