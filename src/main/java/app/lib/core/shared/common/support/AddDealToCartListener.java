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
        ProductDialogs.ItemCallback cb = callback;

        AppDialog d = dialog;

        // The callback must be a SubCategoryPDPFragment.DealCallback, and any other ItemCallback
        // throws ClassCastException.
        SubCategoryPDPFragment fragment = ((SubCategoryPDPFragment.DealCallback) cb).fragment;

        CartPresenter presenter = fragment.cartPresenter;

        CategoryModel category = fragment.selectedCategory != null ? fragment.selectedCategory : fragment.defaultCategory;

        List<ProductDbDto> selectedProducts = fragment.selectedProducts;

        CartTable fragmentCart = fragment.cartItem;

        boolean flag = fragment.isFromCart;

        PriceCalculator calculator = fragment.priceCalculator;

        String data = fragment.screenSource;

        CartService cartService = presenter.cartService;

        Objects.requireNonNull(cartService);

        // The cart timestamp is set before any cart work is scheduled, even if later steps fail.
        PreferenceStore.getInstance().setCartUpdatedAt(System.currentTimeMillis());

        float price = calculator.calculatePrice(selectedProducts);

        String tag = CartRequest.TAG;

        // Either the selected or the default category must be non-null. A null here throws
        // NullPointerException, which the JSONException handler does not catch.
        CategoryModel category2 = calculator.selectedCategory != null ? calculator.selectedCategory : calculator.defaultCategory;

        // This is the template for the deal line. qty and price start at 0, and subItem is filled
        // below with one entry per ordered product.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("catId", category2.getId());
            jsonObject.put("qty", 0);
            jsonObject.put("price", 0);
            jsonObject.put("subItem", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The template is serialized and parsed again below, so obj and its subItem array are a
        // fresh copy.
        String jsonString = jsonObject.toString();

        int optionId = 0;

        CategoryModel category3 = calculator.selectedCategory != null ? calculator.selectedCategory : calculator.defaultCategory;

        // the option id is the id of the first selected subcategory
        if (category3 != null && category3.getSubcategories() != null && category3.getSubcategories().size() > 0) {
            // optionId stays 0 when no subcategory is selected.
            for (int i = 0; i < category3.getSubcategories().size(); i++) {
                SubCategoryModel subCategory = category3.getSubcategories().get(i);

                if (subCategory != null && subCategory.getSelected() == 1) {
                    optionId = subCategory.getId();
                    break;
                }
            }
        }

        CartRequest request = new CartRequest();

        // Both lists start with the same deal-level entry, and per-product entries follow. Entry 0
        // of customizations supplies the selling price sent to analytics.
        ArrayList<CustomizationDetailData> customizations = new ArrayList<>();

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

        JSONObject obj = null;

        int orderedCount = 0;

        try {
            obj = new JSONObject(jsonString);
            JSONArray array = (JSONArray) obj.get("subItem");

            for (int i = 0; i < selectedProducts.size(); i++) {
                ProductDbDto product = selectedProducts.get(i);

                // A product with a count of 0 adds nothing: no sub-item, no customization and no
                // quantity.
                if (product.getSubCategoryListHelperUtil().counter.count > 0) {
                    JSONObject jsonObject3 = new JSONObject(product.getSubCategoryListHelperUtil().cartRequest.json);
                    // Each product's own JSON must hold a key equal to its id. If it does not, the
                    // JSONException ends the loop, later products are left out, and items already
                    // added stay.
                    JSONObject obj2 = (JSONObject) jsonObject3.get(String.valueOf(product.getId()));
                    obj2.put("qty", product.getSubCategoryListHelperUtil().counter.count);
                    obj2.put("catId", product.catId);
                    obj2.put("typeId", product.getTypeId());
                    obj2.put("id", product.getId());
                    // The request quantity is the sum of the counts, e.g. counts 1 and 2 give
                    // quantity 3.
                    orderedCount+= product.getSubCategoryListHelperUtil().counter.count;
                    product.getSubCategoryListHelperUtil().cartRequest.customization.setStepImage(product.getImage());
                    // The step name follows the index in selectedProducts, not the position among
                    // ordered products.
                    if (i == 0) {
                        product.getSubCategoryListHelperUtil().cartRequest.customization.setStepName(ResourceProvider.getInstance().getString(R.string.select_first_pizza));
                    } else {
                        product.getSubCategoryListHelperUtil().cartRequest.customization.setStepName(ResourceProvider.getInstance().getString(R.string.select_second_pizza));
                    }
                    customizations.add(product.getSubCategoryListHelperUtil().cartRequest.customization);
                    baseCustomizations.add(product.getSubCategoryListHelperUtil().cartRequest.baseCustomization);
                    // The price for index 0 is the default plus extra price, and for other indexes
                    // it is the product's total price.
                    if (i == 0) {
                        obj2.put("price", product.getSubCategoryListHelperUtil().cartRequest.customization.getDefaultPrice() + product.getSubCategoryListHelperUtil().cartRequest.customization.getExtraPrice());
                    } else {
                        obj2.put("price",selectedProducts.get(i).getSubCategoryListHelperUtil().getTotalPrice());
                    }
                    array.put(obj2);
                    Log.d(tag, "addToCartDealTypeProduct: ");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // obj is null only if the template failed to parse, and the request then carries an empty
        // json string.
        String json = obj == null ? "" : obj.toString();

        request.json = json;

        request.isDeal = true;

        request.quantity = orderedCount;

        request.customizations = customizations;
        request.baseCustomizations = baseCustomizations;

        CategoryModel category4 = calculator.selectedCategory == null ? calculator.defaultCategory : calculator.selectedCategory;

        // These operations start independently on the background scheduler, and this code sets no
        // order between them.
        AsyncOperation operation = new CallableOperation(new AddDealWork(cartService, category4, request, price));

        operation.runOn(WorkSchedulers.background).start(DealSuccessHandler.INSTANCE, DealErrorHandler.INSTANCE);

        CategoryModel category5 = calculator.selectedCategory == null ? calculator.defaultCategory : calculator.selectedCategory;

        operation = new CallableOperation(new AddSimpleWork(cartService, category5, flag));

        operation.runOn(WorkSchedulers.background).start(SimpleSuccessHandler.INSTANCE, SimpleErrorHandler.INSTANCE);

        // AddMultiWork runs when the screen was not opened from the cart. AddCartWork runs when it
        // was opened from the cart with a cart item. From the cart without one, neither runs.
        if (!flag) {
            AsyncOperation multiOperation = new CallableOperation(new AddMultiWork(cartService, calculator, request));

            multiOperation.runOn(WorkSchedulers.background).start(MultiSuccessHandler.INSTANCE, MultiErrorHandler.INSTANCE);
        } else if (fragmentCart != null) {
            operation = new CallableOperation(new AddCartWork(cartService, calculator, fragmentCart, request));

            operation.runOn(WorkSchedulers.background).start(CartSuccessHandler.INSTANCE, CartErrorHandler.INSTANCE);
        }

        // Analytics failures are caught so they cannot stop the listener call and the dismiss.
        try {
            AnalyticsTracker.trackAddToCart(
                    category,
                    request.customizations.get(0).getSellingPrice(),
                    cartService.repository.cartState.getValue(),
                    "DetailPage",
                    data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is called right after scheduling, before the background work finishes.
        fragment.cartListener.onItemAdded();

        d.dismiss();
    }

    public AddDealToCartListener(ProductDialogs.ItemCallback callback, AppDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
