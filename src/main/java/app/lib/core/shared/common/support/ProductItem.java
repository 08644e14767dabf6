package app.lib.core.shared.common.support;

import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * One product row of the search results: the product, how many units of it the cart holds and
 * whether the current menu offers it.
 */
public class ProductItem {

    public ProductDbDto product;
    public int cartQuantity;
    public boolean onMenu;
}
