package com.sydevan.me.data.model;

/**
 * The address or store the user chose. Delivery type 1 is pickup from a store, whose subtype
 * tells a counter pickup from a carhop.
 */
public class SavedAddress {

    private int deliveryType;
    private Store store;

    public int getDeliveryType() {
        return deliveryType;
    }

    public Store getStore() {
        return store;
    }

    public static class Store {

        private String addressSubType;

        public String getAddressSubType() {
            return addressSubType;
        }
    }
}
