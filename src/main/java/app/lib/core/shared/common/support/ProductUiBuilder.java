package app.lib.core.shared.common.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * Builds the search result rows.
 */
public class ProductUiBuilder {

    /**
     * Marks each item with its cart quantity and whether the menu offers it. An item that repeats a
     * product id already listed is left out (itemLookup holds the one kept per id). The items are
     * sorted into inCart, onMenu and offMenu, and the rows come back in that order.
     */
    public List<ProductItem> build(ArrayList<ProductItem> items,
                                   Map<Integer, Integer> cartLookup,
                                   Func1<Integer, Boolean> menuLookup,
                                   Map<Integer, ProductItem> itemLookup,
                                   List<ProductItem> inCart,
                                   List<ProductItem> onMenu,
                                   List<ProductItem> offMenu) {
        for (ProductItem item : items) {
            int id = item.product.getId();
            if (itemLookup.get(id) != item) {
                continue;
            }
            Integer quantity = cartLookup.get(id);
            item.cartQuantity = quantity != null ? quantity : 0;
            item.onMenu = menuLookup.call(id);
            if (item.cartQuantity > 0) {
                inCart.add(item);
            } else if (item.onMenu) {
                onMenu.add(item);
            } else {
                offMenu.add(item);
            }
        }
        List<ProductItem> rows = new ArrayList<>(inCart);
        rows.addAll(onMenu);
        rows.addAll(offMenu);
        return rows;
    }
}
