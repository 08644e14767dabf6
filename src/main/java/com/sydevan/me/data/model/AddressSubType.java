package com.sydevan.me.data.model;

import app.lib.core.shared.common.support.PreferenceStore;

/**
 * A subtype of an address type (DELIVERY, STORE, CARHOP...), with its name in both languages.
 */
public class AddressSubType {

    private String type;
    private boolean enable;
    private boolean isDefault;
    private String nameEn;
    private String nameAr;

    public AddressSubType(String type, boolean enable) {
        this.type = type;
        this.enable = enable;
    }

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getLocalizedName() {
        return PreferenceStore.getInstance().isArabic() ? nameAr : nameEn;
    }
}
