/*
 * Holds one line's title, prices, option id and step image and name. Because it is cloneable, a
 * line can be copied and the copy's prices changed without touching the original.
 */
package com.sydevan.me.data.db.pizzahut;

/**
 * One line of a cart item's customization: the deal itself (entry 0) or one chosen step item,
 * with its prices and the step it was chosen in.
 */
public class CustomizationDetailData implements Cloneable {

    private String title;
    private float sellingPrice;
    private float defaultPrice;
    /**
     * The extra price sits beside the default price, and SubCategoryListHelperUtil adds the two
     * per unit.
     */
    private float extraPrice;
    private int optionId;
    private String stepImage;
    private String stepName;

    public void setTitle(String title) {
        this.title = title;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(float defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public float getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(float extraPrice) {
        this.extraPrice = extraPrice;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setStepImage(String stepImage) {
        this.stepImage = stepImage;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
