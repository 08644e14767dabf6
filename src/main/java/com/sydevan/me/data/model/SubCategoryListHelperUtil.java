package com.sydevan.me.data.model;

import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;

/**
 * A product's state on the sub-category screen: how many units are chosen (counter) and the
 * product's item request with its price details (cartRequest).
 */
public class SubCategoryListHelperUtil {

    public Counter counter = new Counter();
    public ItemRequest cartRequest = new ItemRequest();

    // The price of every chosen unit: (default + extra price) times the count.
    public float getTotalPrice() {
        return (cartRequest.customization.getDefaultPrice() + cartRequest.customization.getExtraPrice()) * counter.count;
    }

    public static class Counter {
        public int count;
    }

    /**
     * json holds the item under the key of the product id.
     */
    public static class ItemRequest {
        public String json;
        public CustomizationDetailData customization;
        public CustomizationDetailData baseCustomization;
    }
}
