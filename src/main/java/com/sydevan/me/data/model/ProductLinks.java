package com.sydevan.me.data.model;

/**
 * A product offered in a deal step, with the extra price one unit adds to the deal. The screen
 * keeps its selection state in dealListHelperUtil, which is not part of the menu data.
 */
public class ProductLinks {

    private int id;
    private String title;
    private String image;
    private float price;
    private int isCustomizable;
    private transient int height;
    private transient DealListHelperUtil dealListHelperUtil;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public float getPrice() {
        return price;
    }

    public int getIsCustomizable() {
        return isCustomizable;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public DealListHelperUtil getDealListHelperUtil() {
        return dealListHelperUtil;
    }

    public void setDealListHelperUtil(DealListHelperUtil dealListHelperUtil) {
        this.dealListHelperUtil = dealListHelperUtil;
    }
}
