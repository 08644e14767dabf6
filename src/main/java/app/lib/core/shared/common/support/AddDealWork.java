/*
 * Stores the deal's current state as a JSON CustomizationTable in PreferenceStore, one entry per
 * category, not in the cart. Each call overwrites the earlier entry for that category.
 */
package app.lib.core.shared.common.support;

import com.google.gson.Gson;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CustomizationTable;
import com.sydevan.me.data.model.menu.CategoryModel;

import java.util.concurrent.Callable;

/**
 * Saves the deal as its category's customization (request, customization list and price), as
 * the deal detail screen does for a product.
 */
public class AddDealWork implements Callable<Object> {

    /**
     * Joined with the category id, so category 7 gives the key "CATEGORY_DEAL_7".
     */
    public static final String CATEGORY_DEAL_KEY = "CATEGORY_DEAL_";

    public final CartService cartService;
    public final CategoryModel category;
    public final CartRequest request;
    public final float price;

    public AddDealWork(CartService cartService, CategoryModel category, CartRequest request, float price) {
        this.cartService = cartService;
        this.category = category;
        this.request = request;
        this.price = price;
    }

    @Override
    public Object call() {
        CustomizationTable table = new CustomizationTable();
        table.productId = category.getId();
        table.json = request.json;
        // The list is serialised on its own, so customizationData ends up as a JSON string nested
        // inside the table's JSON written below.
        table.customizationData = new Gson().toJson(request.customizations);
        table.sellingPrice = price;
        // storeString takes the value first and the key second.
        PreferenceStore.getInstance().storeString(new Gson().toJson(table), CATEGORY_DEAL_KEY + category.getId());
        return null;
    }
}
