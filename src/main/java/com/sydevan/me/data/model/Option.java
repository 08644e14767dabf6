package com.sydevan.me.data.model;

/**
 * One choice of a configurable group. A size choice points to the item (the deal product) that
 * is sold for that size.
 */
public class Option {

    private int id;
    private String title;
    private int isSelected;
    private Item item;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public Item getItem() {
        return item;
    }
}
