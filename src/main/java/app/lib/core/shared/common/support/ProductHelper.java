package app.lib.core.shared.common.support;

import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * Lookups over the cart and the menu for building product rows.
 */
public class ProductHelper {

    private final CartRepository cart;
    private final RepositoryLock menu;

    public ProductHelper(CartRepository cart, RepositoryLock menu) {
        this.cart = cart;
        this.menu = menu;
    }

    /**
     * The order type label of each service the product is offered for; none when it lists none.
     */
    public List<String> toServiceModeList(List<String> services) {
        List<String> modes = new ArrayList<>();
        if (services != null) {
            for (String service : services) {
                modes.add(AppUtils.getOrderTypeLabel(service));
            }
        }
        return modes;
    }

    /**
     * Product id to the units of it in the cart, over all its cart entries.
     */
    public Map<Integer, Integer> buildCartLookup() {
        Map<Integer, Integer> quantities = new HashMap<>();
        for (CartTable item : cart.cartState.getValue()) {
            Integer quantity = quantities.get(item.productId);
            quantities.put(item.productId, (quantity != null ? quantity : 0) + item.quantity);
        }
        return quantities;
    }

    /**
     * Tells whether the menu has a product with the given id.
     */
    public Func1<Integer, Boolean> buildMenuLookup() {
        return id -> menu.getProduct(id) != null;
    }

    /**
     * Product id to the first item listing it.
     */
    public Map<Integer, ProductItem> buildItemLookup(ArrayList<ProductItem> items) {
        Map<Integer, ProductItem> lookup = new HashMap<>();
        for (ProductItem item : items) {
            if (!lookup.containsKey(item.product.getId())) {
                lookup.put(item.product.getId(), item);
            }
        }
        return lookup;
    }
}
