/*
 * Adds a configured deal to the cart when the dialog button is clicked. It reads the deal state
 * from the fragment behind the callback and prices the selected products. It then builds a cart
 * request whose JSON line holds one sub-item per product with a positive count, and queues several
 * background cart operations. The request carries two parallel customization lists, each headed by
 * a summary entry for the deal category and followed by one entry per ordered product. After
 * queuing the work it reports the add to analytics, notifies the fragment's cart listener and
 * dismisses the dialog.
 */
package app.lib.core.shared.common.support;

import android.util.Log;
import android.view.View;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;
import com.sydevan.me.data.model.menu.CategoryModel;
import com.sydevan.me.data.model.menu.SubCategoryModel;
import com.sydevan.me.ui.productdetail.subcategory.SubCategoryPDPFragment;
import com.pizzahut.ksa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.support.shared.util.ResourceProvider;
import app.shared.common.core.support.internal.AnalyticsTracker;

public final class AddDealToCartListener implements View.OnClickListener {

    public final ProductDialogs.ItemCallback callback;
    public final AppDialog dialog;

    @Override
    public final void onClick(View v) {
        // The callback must be a SubCategoryPDPFragment.DealCallback; any other ItemCallback makes
        // this cast throw ClassCastException.
        SubCategoryPDPFragment fragment = ((SubCategoryPDPFragment.DealCallback) callback).fragment;

        CartPresenter presenter = fragment.cartPresenter;

        // The selected category wins over the default, and this value is used only for the
        // analytics call at the end.
        CategoryModel category = fragment.selectedCategory != null ? fragment.selectedCategory : fragment.defaultCategory;

        List<ProductDbDto> selectedProducts = fragment.selectedProducts;

        CartTable fragmentCart = fragment.cartItem;

        boolean isFromCart = fragment.isFromCart;

        PriceCalculator calculator = fragment.priceCalculator;

        String screenSource = fragment.screenSource;

        CartService cartService = presenter.cartService;

        // Fails with NullPointerException before the cart timestamp below is touched or any work
        // is queued.
        Objects.requireNonNull(cartService);

        // The cart timestamp is set before any work is queued, so it changes even if a later step
        // fails.
        PreferenceStore.getInstance().setCartUpdatedAt(System.currentTimeMillis());

        // This one total is the selling price of both summary entries, is passed to AddDealWork,
        // and is what analytics reports through customizations.get(0).
        float price = calculator.calculatePrice(selectedProducts);

        CategoryModel lineCategory = calculator.selectedCategory != null ? calculator.selectedCategory : calculator.defaultCategory;

        JSONObject template = new JSONObject();

        // The deal line's own qty and price stay 0 and are never updated later; only the sub-items
        // carry quantities and prices.
        try {
            template.put("catId", lineCategory.getId());
            template.put("qty", 0);
            template.put("price", 0);
            template.put("subItem", new JSONArray());
        } catch (JSONException e) {
            // On failure the template may be partly filled, and the method carries on with
            // whatever was put.
            e.printStackTrace();
        }

        // The template is serialized and parsed again below, so dealLine and its subItem array are
        // a fresh copy.
        String jsonString = template.toString();

        int optionId = 0;

        CategoryModel optionCategory = calculator.selectedCategory != null ? calculator.selectedCategory : calculator.defaultCategory;

        // the option id is the id of the first selected subcategory
        if (optionCategory != null && optionCategory.getSubcategories() != null && optionCategory.getSubcategories().size() > 0) {
            // The first subcategory flagged with selected == 1 wins; if none is flagged, optionId
            // stays 0.
            for (int i = 0; i < optionCategory.getSubcategories().size(); i++) {
                SubCategoryModel subCategory = optionCategory.getSubcategories().get(i);

                if (subCategory != null && subCategory.getSelected() == 1) {
                    optionId = subCategory.getId();
                    break;
                }
            }
        }

        CartRequest request = new CartRequest();

        ArrayList<CustomizationDetailData> customizations = new ArrayList<>();

        // The summary entry sets default and extra price to 0, so its selling price is the whole
        // deal price.
        CustomizationDetailData detailData = new CustomizationDetailData();

        if (calculator.selectedCategory != null) {
            detailData.setTitle(calculator.selectedCategory.getName());
        } else {
            detailData.setTitle(calculator.defaultCategory.getName());
        }

        detailData.setSellingPrice(price);
        detailData.setDefaultPrice(0.0F);
        detailData.setExtraPrice(0.0F);
        detailData.setOptionId(optionId);

        customizations.add(detailData);

        ArrayList<CustomizationDetailData> baseCustomizations = new ArrayList<>();

        // This entry is a separate object with the same values, so the two lists never share one
        // instance.
        CustomizationDetailData detailData2 = new CustomizationDetailData();

        if (calculator.selectedCategory != null) {
            detailData2.setTitle(calculator.selectedCategory.getName());
        } else {
            detailData2.setTitle(calculator.defaultCategory.getName());
        }

        detailData2.setSellingPrice(price);
        detailData2.setDefaultPrice(0.0F);
        detailData2.setExtraPrice(0.0F);
        detailData2.setOptionId(optionId);

        baseCustomizations.add(detailData2);

        JSONObject dealLine = null;

        int orderedCount = 0;

        try {
            dealLine = new JSONObject(jsonString);
            JSONArray array = (JSONArray) dealLine.get("subItem");

            for (int i = 0; i < selectedProducts.size(); i++) {
                ProductDbDto product = selectedProducts.get(i);

                // Products with a count of 0 are skipped, so they add nothing to the JSON, the
                // quantity or either customization list.
                if (product.getSubCategoryListHelperUtil().counter.count > 0) {
                    JSONObject productJson = new JSONObject(product.getSubCategoryListHelperUtil().cartRequest.json);
                    // The product's stored JSON is keyed by its id; for id 42 the entry under key
                    // "42" is taken and enriched in place.
                    JSONObject itemJson = (JSONObject) productJson.get(String.valueOf(product.getId()));
                    itemJson.put("qty", product.getSubCategoryListHelperUtil().counter.count);
                    itemJson.put("catId", product.catId);
                    itemJson.put("typeId", product.getTypeId());
                    itemJson.put("id", product.getId());
                    // Quantity is the sum of units over all products, e.g. counts 1 and 2 give 3.
                    orderedCount+= product.getSubCategoryListHelperUtil().counter.count;
                    product.getSubCategoryListHelperUtil().cartRequest.customization.setStepImage(product.getImage());
                    // The step label follows the index in selectedProducts, not among counted
                    // products, so if index 0 is skipped the next product still gets the second
                    // label.
                    if (i == 0) {
                        product.getSubCategoryListHelperUtil().cartRequest.customization.setStepName(ResourceProvider.getInstance().getString(R.string.select_first_pizza));
                    } else {
                        product.getSubCategoryListHelperUtil().cartRequest.customization.setStepName(ResourceProvider.getInstance().getString(R.string.select_second_pizza));
                    }
                    customizations.add(product.getSubCategoryListHelperUtil().cartRequest.customization);
                    baseCustomizations.add(product.getSubCategoryListHelperUtil().cartRequest.baseCustomization);
                    if (i == 0) {
                        // The first product's price is default plus extra price, e.g. 10 + 2 gives
                        // 12; every later product uses its helper's total price.
                        itemJson.put("price", product.getSubCategoryListHelperUtil().cartRequest.customization.getDefaultPrice() + product.getSubCategoryListHelperUtil().cartRequest.customization.getExtraPrice());
                    } else {
                        itemJson.put("price",selectedProducts.get(i).getSubCategoryListHelperUtil().getTotalPrice());
                    }
                    array.put(itemJson);
                    Log.d(CartRequest.TAG, "addToCartDealTypeProduct: ");
                }
            }
        } catch (JSONException e) {
            // A JSON failure stops the loop; products already added stay in the array and in both
            // lists.
            e.printStackTrace();
        }

        // dealLine is null only if the template failed to parse, and the request then carries an
        // empty json string.
        request.json = dealLine == null ? "" : dealLine.toString();

        request.isDeal = true;

        request.quantity = orderedCount;

        request.customizations = customizations;
        request.baseCustomizations = baseCustomizations;

        CategoryModel dealWorkCategory = calculator.selectedCategory == null ? calculator.defaultCategory : calculator.selectedCategory;

        // Each operation is started on the background scheduler with its own success and error
        // handlers, and this method does not wait for any of them.
        AsyncOperation operation = new CallableOperation(new AddDealWork(cartService, dealWorkCategory, request, price));

        operation.runOn(WorkSchedulers.background).start(DealSuccessHandler.INSTANCE, DealErrorHandler.INSTANCE);

        CategoryModel simpleWorkCategory = calculator.selectedCategory == null ? calculator.defaultCategory : calculator.selectedCategory;

        // AddSimpleWork gets the isFromCart flag rather than the request.
        operation = new CallableOperation(new AddSimpleWork(cartService, simpleWorkCategory, isFromCart));

        operation.runOn(WorkSchedulers.background).start(SimpleSuccessHandler.INSTANCE, SimpleErrorHandler.INSTANCE);

        // A fresh add queues AddMultiWork; an edit from the cart queues AddCartWork only when a
        // cart row exists, and otherwise no third operation runs.
        if (!isFromCart) {
            AsyncOperation multiOperation = new CallableOperation(new AddMultiWork(cartService, calculator, request));

            multiOperation.runOn(WorkSchedulers.background).start(MultiSuccessHandler.INSTANCE, MultiErrorHandler.INSTANCE);
        } else if (fragmentCart != null) {
            operation = new CallableOperation(new AddCartWork(cartService, calculator, fragmentCart, request));

            operation.runOn(WorkSchedulers.background).start(CartSuccessHandler.INSTANCE, CartErrorHandler.INSTANCE);
        }

        // Analytics is wrapped so a failure there cannot stop the listener call or the dialog
        // dismissal below.
        try {
            AnalyticsTracker.trackAddToCart(
                    category,
                    request.customizations.get(0).getSellingPrice(),
                    cartService.repository.cartState.getValue(),
                    "DetailPage",
                    screenSource);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs right after the work is queued, usually before the background operations have
        // finished.
        fragment.cartListener.onItemAdded();

        dialog.dismiss();
    }

    public AddDealToCartListener(ProductDialogs.ItemCallback callback, AppDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
