package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.SubCategoryListHelperUtil;

import java.util.List;

/**
 * A menu product as the menu data describes it. A deal carries its bundle options (the steps);
 * a deal with sizes carries configurable options whose choices point to the size's deal.
 * It is parcelled as its menu JSON, so the per-screen helper state of its links is not kept.
 */
public class ProductDbDto implements Parcelable {

    public int id;
    public int catId;
    public int typeId;
    public String name;
    public String image;
    public float specialOriginalPrice;
    // The most units the whole deal takes over all its steps; 0 means no limit beyond the steps.
    public int maxTotalQty;
    public List<Integer> categories;
    public List<String> services;
    public List<String> mServiceModeList;
    public List<BundleProductOptions> bundleProductOptions;
    public List<BundleProductOptions> hideBundleProductOptions;
    public List<ConfigurableProductOption> configurableProductOptions;
    public transient SubCategoryListHelperUtil subCategoryListHelperUtil;

    public ProductDbDto() {
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public float getSpecialOriginalPrice() {
        return specialOriginalPrice;
    }

    public int getMaxTotalQty() {
        return maxTotalQty;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public List<String> getServices() {
        return services;
    }

    public void setmServiceModeList(List<String> mServiceModeList) {
        this.mServiceModeList = mServiceModeList;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public List<BundleProductOptions> getHideBundleProductOptions() {
        return hideBundleProductOptions;
    }

    public void setHideBundleProductOptions(List<BundleProductOptions> hideBundleProductOptions) {
        this.hideBundleProductOptions = hideBundleProductOptions;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public SubCategoryListHelperUtil getSubCategoryListHelperUtil() {
        return subCategoryListHelperUtil;
    }

    public static final Creator<ProductDbDto> CREATOR = new Creator<ProductDbDto>() {
        @Override
        public ProductDbDto createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ProductDbDto.class);
        }

        @Override
        public ProductDbDto[] newArray(int size) {
            return new ProductDbDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
