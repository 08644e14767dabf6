package com.sydevan.me.data.model.pizza;

import com.google.gson.annotations.SerializedName;

import app.lib.core.shared.common.support.PreferenceStore;

/**
 * One size of the pizza bundle. The alternate key lists the option titles the size matches,
 * in the app's language.
 */
public class Variation {

    private String image;
    @SerializedName("alternate_key_en")
    private String alternateKeyEn;
    @SerializedName("alternate_key_ar")
    private String alternateKeyAr;

    public String getAlternateKey() {
        return PreferenceStore.getInstance().isArabic() ? alternateKeyAr : alternateKeyEn;
    }

    public String getImage() {
        return image;
    }
}
