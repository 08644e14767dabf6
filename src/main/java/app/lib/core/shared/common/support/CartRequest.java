package app.lib.core.shared.common.support;

import com.google.gson.Gson;
import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;
import com.sydevan.me.data.model.menu.CategoryModel;

import java.util.List;

/**
 * A deal as it goes to the cart: the request JSON, the total quantity and the customization
 * lists (entry 0 = the deal itself, with the deal's selling price).
 */
public class CartRequest {

    public static String TAG = "CartRequest";

    public String json;
    public boolean isDeal;
    public int quantity;
    public List<CustomizationDetailData> customizations;
    public List<CustomizationDetailData> baseCustomizations;

    // The cart line for this request, named after the deal's category.
    public CartTable toCartItem(CategoryModel category) {
        CartTable item = new CartTable();
        item.catId = category.getId();
        item.name = category.getName();
        item.json = json;
        item.isDeal = isDeal;
        item.quantity = quantity;
        item.price = customizations.get(0).getSellingPrice();
        item.customizationData = new Gson().toJson(customizations);
        return item;
    }
}
