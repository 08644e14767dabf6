package com.sydevan.me.data.model;

import app.shared.common.core.support.internal.DealSelection;

/**
 * A link's state on the deal screen: how many units are chosen (selection), the link's item
 * request and price details (customization) and the step it belongs to.
 */
public class DealListHelperUtil {

    public DealSelection selection;
    public DealSelection customization;
    public BundleProductOptions bundleOption;
    public boolean customizable;

    public boolean isCustomizable() {
        return customizable;
    }
}
