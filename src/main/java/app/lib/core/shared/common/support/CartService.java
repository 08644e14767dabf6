/*
 * Adds lines to the process-wide CartRepository. addCartItem appends a line that is already built,
 * and addCustomizedProduct builds one from a product and its stored customization.
 */
package app.lib.core.shared.common.support;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CustomizationTable;

import app.shared.common.core.support.internal.ConfigManager;

public class CartService {

    public final ConfigManager configManager;
    /**
     * Every CartService shares this one repository, so a line added through any instance shows up
     * in the same cartState.
     */
    public final CartRepository repository = CartRepository.INSTANCE;

    public CartService(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public void addCartItem(CartTable item) {
        repository.add(item);
    }

    /**
     * A product with a stored customization goes into the cart once, at the customization's
     * selling price.
     */
    public void addCustomizedProduct(ProductDbDto product, CustomizationTable customization) {
        CartTable item = new CartTable();
        item.productId = product.getId();
        item.catId = product.getCatId();
        item.name = product.getName();
        item.image = product.getImage();
        item.quantity = 1;
        item.price = customization.getSellingPrice();
        item.customizationData = customization.getCustomizationData();
        repository.add(item);
    }
}
