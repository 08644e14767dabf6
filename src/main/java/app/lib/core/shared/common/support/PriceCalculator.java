package app.lib.core.shared.common.support;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.menu.CategoryModel;

import java.util.List;

/**
 * Prices a sub-category deal. selectedCategory is the category the user picked, defaultCategory
 * the one the screen opened with.
 */
public class PriceCalculator {

    public CategoryModel selectedCategory;
    public CategoryModel defaultCategory;

    // The sum of the products' prices for their chosen counts.
    public float calculatePrice(List<ProductDbDto> products) {
        float price = 0f;
        for (ProductDbDto product : products) {
            price += product.getSubCategoryListHelperUtil().getTotalPrice();
        }
        return price;
    }

    public CategoryModel getCategory() {
        return selectedCategory != null ? selectedCategory : defaultCategory;
    }
}
