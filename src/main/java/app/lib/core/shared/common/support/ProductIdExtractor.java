/*
 * Maps an order history entry to its product id list, returning null instead of an empty list when
 * it has no ids.
 */
package app.lib.core.shared.common.support;

import com.sydevan.me.data.model.order.OrderHistoryList;

public final class ProductIdExtractor implements Mapper {

    public static final ProductIdExtractor INSTANCE = new ProductIdExtractor();

    @Override
    public final Object apply(Object obj) {
        // Input that is not an OrderHistoryList throws ClassCastException.
        OrderHistoryList order = (OrderHistoryList) obj;

        Object items = null;

        if (order.getProductIds() != null && order.getProductIds().size() > 0) {
            items = order.getProductIds();
        }

        return items;
    }
}
