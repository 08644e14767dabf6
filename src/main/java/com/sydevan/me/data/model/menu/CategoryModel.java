/*
 * Holds a category's id and name with the list of its sub-categories, read only through getters;
 * nothing here sets them.
 */
package com.sydevan.me.data.model.menu;

import java.util.List;

/**
 * A menu category with its sub-categories.
 */
public class CategoryModel {

    private int id;
    private String name;
    private List<SubCategoryModel> subcategories;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubCategoryModel> getSubcategories() {
        return subcategories;
    }
}
