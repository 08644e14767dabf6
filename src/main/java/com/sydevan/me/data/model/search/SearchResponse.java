package com.sydevan.me.data.model.search;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import app.lib.core.shared.common.support.ProductItem;

/**
 * The products a search found, and the rows built from them for display.
 */
public class SearchResponse {

    public List<ProductDbDto> mProductList;
    public List<ProductItem> mProductUiDtos;

    public List<ProductDbDto> getmProductList() {
        return mProductList;
    }

    public void setmProductUiDtos(List<ProductItem> mProductUiDtos) {
        this.mProductUiDtos = mProductUiDtos;
    }
}
