package app.shared.common.core.support.internal;

import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;

import java.util.ArrayList;

/**
 * A deal choice. As a link's selection it holds the chosen quantity; as a link's customization
 * it holds the item request (bundleJson keyed by link id) and the price details; as the submitted
 * deal it holds the whole request, its total quantity and the customization lists.
 */
public class DealSelection {

    public String bundleJson;
    public boolean confirmed;
    public int quantity;
    public ArrayList<CustomizationDetailData> customizations;
    public ArrayList<CustomizationDetailData> baseCustomizations;
    public CustomizationDetailData detail;
    public CustomizationDetailData baseDetail;
}
