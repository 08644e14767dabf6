package com.sydevan.me.data.model;

import java.util.List;

/**
 * One step of a deal: the links the customer chooses from, with the least and most units the
 * step takes. A hidden step (isHidden 1) is not shown and is always sent with one unit of each link.
 */
public class BundleProductOptions {

    private int id;
    private String title;
    private String subtitle;
    private String image;
    private int isHidden;
    private int minimumQty;
    private int maximumQty;
    private List<ProductLinks> productLinksList;
    public boolean isAddonSelected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public int getMinimumQty() {
        return minimumQty;
    }

    public int getMaximumQty() {
        return maximumQty;
    }

    public List<ProductLinks> getProductLinksList() {
        return productLinksList;
    }
}
