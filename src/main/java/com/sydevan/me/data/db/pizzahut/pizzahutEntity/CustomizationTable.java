package com.sydevan.me.data.db.pizzahut.pizzahutEntity;

/**
 * The last customization saved for a product: the request JSON and the customization list
 * (JSON of CustomizationDetailData, entry 0 = the deal itself) with the deal's selling price.
 */
public class CustomizationTable {

    public int productId;
    public String json;
    public String customizationData;
    public float sellingPrice;

    public float getSellingPrice() {
        return sellingPrice;
    }

    public String getCustomizationData() {
        return customizationData;
    }
}
