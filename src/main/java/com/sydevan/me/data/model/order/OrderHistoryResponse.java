package com.sydevan.me.data.model.order;

/**
 * One page of the order history.
 */
public class OrderHistoryResponse {

    public int nextPage;

    public int getNextPage() {
        return nextPage;
    }
}
