package app.lib.core.shared.common.support;

import com.sydevan.me.data.model.menu.CategoryModel;
import com.sydevan.me.data.model.menu.SubCategoryModel;

import java.util.concurrent.Callable;

/**
 * Saves the category's selected sub-category as its last choice. An edit of a cart entry is not
 * a new choice, so from the cart the saved one stays.
 */
public class AddSimpleWork implements Callable<Object> {

    public static final String CATEGORY_OPTION_KEY = "CATEGORY_OPTION_";

    public final CartService cartService;
    public final CategoryModel category;
    public final boolean isFromCart;

    public AddSimpleWork(CartService cartService, CategoryModel category, boolean isFromCart) {
        this.cartService = cartService;
        this.category = category;
        this.isFromCart = isFromCart;
    }

    @Override
    public Object call() {
        if (isFromCart || category.getSubcategories() == null) {
            return null;
        }
        for (SubCategoryModel subCategory : category.getSubcategories()) {
            if (subCategory != null && subCategory.getSelected() == 1) {
                PrefsWriter.putInt(PreferenceStore.getInstance().preferences, CATEGORY_OPTION_KEY + category.getId(), subCategory.getId());
                break;
            }
        }
        return null;
    }
}
