package app.shared.common.core.support.internal;

import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import java.util.concurrent.Callable;

import app.lib.core.shared.common.support.CartService;

/**
 * Adds the submitted deal to the cart as a new entry.
 */
public class AddDealToCartAction implements Callable<Object> {

    public final CartService cartService;
    public final ProductDbDto product;
    public final ProductDbDto productDetails;
    public final DealSelection selection;
    public final DealOptionsHelper helper;

    public AddDealToCartAction(CartService cartService, ProductDbDto product, ProductDbDto productDetails, DealSelection selection, DealOptionsHelper helper) {
        this.cartService = cartService;
        this.product = product;
        this.productDetails = productDetails;
        this.selection = selection;
        this.helper = helper;
    }

    @Override
    public Object call() {
        cartService.addCartItem(buildCartItem(product, productDetails, selection, helper));
        return null;
    }

    /**
     * The entry is the deal product of the chosen size (productDetails) under the name and image
     * of the size product when there is one. It carries the request, the units chosen and the deal
     * total (special price + extras).
     */
    static CartTable buildCartItem(ProductDbDto product, ProductDbDto productDetails, DealSelection selection, DealOptionsHelper helper) {
        ProductDbDto shown = product != null ? product : productDetails;
        CartTable item = new CartTable();
        item.productId = productDetails.getId();
        item.catId = productDetails.getCatId();
        item.name = shown.getName();
        item.image = shown.getImage();
        item.json = selection.bundleJson;
        item.isDeal = true;
        item.quantity = selection.quantity;
        item.price = helper.getTotalPrice();
        item.customizationData = new Gson().toJson(selection.customizations);
        return item;
    }
}
