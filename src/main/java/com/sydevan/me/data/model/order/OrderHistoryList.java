/*
 * Exposes a past order's product ids, both as a public field and through a getter.
 */
package com.sydevan.me.data.model.order;

import java.util.List;

/**
 * One past order.
 */
public class OrderHistoryList {

    public List<Integer> productIds;

    public List<Integer> getProductIds() {
        return productIds;
    }
}
