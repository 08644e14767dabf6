package app.shared.common.core.support.internal;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.DealListHelperUtil;
import com.sydevan.me.data.model.ProductLinks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Counts and prices the choices made in the visible steps of the deal in product.
 */
public class DealOptionsHelper {

    public static final String TAG = "DealOptionsHelper";

    public ProductDbDto product;

    /**
     * Gives each link of the step that has no state yet an empty selection and its item request:
     * bundleJson {"linkId": {"id": linkId, "qty": 0, "price": extra}} with the link's extra price
     * as detail (the base detail is a separate copy).
     */
    public void prepareOption(BundleProductOptions option) {
        List<ProductLinks> links = option.getProductLinksList();
        if (links == null) {
            return;
        }
        for (int i = 0; i < links.size(); i++) {
            ProductLinks link = links.get(i);
            if (link == null || link.getDealListHelperUtil() != null) {
                continue;
            }
            DealSelection customization = new DealSelection();
            JSONObject request = new JSONObject();
            try {
                JSONObject item = new JSONObject();
                item.put("id", link.getId());
                item.put("qty", 0);
                item.put("price", link.getPrice());
                request.put(String.valueOf(link.getId()), item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            customization.bundleJson = request.toString();
            customization.detail = newDetail(link);
            customization.baseDetail = newDetail(link);

            DealListHelperUtil helperUtil = new DealListHelperUtil();
            helperUtil.selection = new DealSelection();
            helperUtil.customization = customization;
            helperUtil.bundleOption = option;
            helperUtil.customizable = link.getIsCustomizable() == 1;
            link.setDealListHelperUtil(helperUtil);
        }
    }

    private static CustomizationDetailData newDetail(ProductLinks link) {
        CustomizationDetailData detail = new CustomizationDetailData();
        detail.setTitle(link.getTitle());
        detail.setSellingPrice(link.getPrice());
        detail.setExtraPrice(link.getPrice());
        detail.setOptionId(link.getId());
        return detail;
    }

    /**
     * Units chosen in the step. A step with a single non-customizable link and a minimum above 1
     * counts as full once that link has any quantity (the remaining-items hint counts the same way).
     */
    public int getSelectedQty(BundleProductOptions option) {
        List<ProductLinks> links = option.getProductLinksList();
        int selectedQty = 0;
        if (links == null) {
            return 0;
        }
        for (int i = 0; i < links.size(); i++) {
            ProductLinks link = links.get(i);
            if (link != null && link.getDealListHelperUtil() != null && link.getDealListHelperUtil().selection.quantity > 0) {
                if (links.size() == 1 && !link.getDealListHelperUtil().isCustomizable() && option.getMinimumQty() > 1) {
                    return option.getMinimumQty();
                }
                selectedQty += link.getDealListHelperUtil().selection.quantity;
            }
        }
        return selectedQty;
    }

    /**
     * Without extra a step is complete once its minimum is chosen; with extra only once its maximum
     * is chosen. A step without links is never complete.
     */
    public boolean isOptionComplete(boolean extra, BundleProductOptions option) {
        if (option == null || option.getProductLinksList() == null) {
            return false;
        }
        return getSelectedQty(option) >= (extra ? option.getMaximumQty() : option.getMinimumQty());
    }

    // Units chosen over all visible steps.
    public int getTotalQty() {
        int totalQty = 0;
        for (int i = 0; i < product.getBundleProductOptions().size(); i++) {
            totalQty += getSelectedQty(product.getBundleProductOptions().get(i));
        }
        return totalQty;
    }

    public boolean isTotalLimitReached() {
        return product.getMaxTotalQty() > 0 && getTotalQty() >= product.getMaxTotalQty();
    }

    /**
     * The pager moves on from a step only when the step takes no further unit: its maximum or the
     * deal's total limit is reached.
     */
    public boolean canMoveToNext(int tabPosition) {
        BundleProductOptions option = product.getBundleProductOptions().get(tabPosition);
        return getSelectedQty(option) >= option.getMaximumQty() || isTotalLimitReached();
    }

    // Sum of the chosen links' extra price times their quantity, e.g. 5.0 x 2 + 3.0 x 1 = 13.0.
    public float getExtraPrice() {
        float extraPrice = 0;
        List<BundleProductOptions> options = product.getBundleProductOptions();
        for (int i = 0; i < options.size(); i++) {
            List<ProductLinks> links = options.get(i).getProductLinksList();
            if (links == null) {
                continue;
            }
            for (int j = 0; j < links.size(); j++) {
                DealListHelperUtil helperUtil = links.get(j).getDealListHelperUtil();
                if (helperUtil != null && helperUtil.selection.quantity > 0) {
                    extraPrice += helperUtil.customization.detail.getSellingPrice() * helperUtil.selection.quantity;
                }
            }
        }
        return extraPrice;
    }

    public float getTotalPrice() {
        return product.getSpecialOriginalPrice() + getExtraPrice();
    }

    /**
     * The menu order of a step's links (by id).
     */
    public static class LinkComparator implements Comparator<ProductLinks> {

        @Override
        public int compare(ProductLinks first, ProductLinks second) {
            return Integer.compare(first.getId(), second.getId());
        }
    }
}
