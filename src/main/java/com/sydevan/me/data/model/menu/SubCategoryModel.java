package com.sydevan.me.data.model.menu;

/**
 * A sub-category of a menu category; selected is 1 for the chosen one.
 */
public class SubCategoryModel {

    private int id;
    private int selected;

    public int getId() {
        return id;
    }

    public int getSelected() {
        return selected;
    }
}
