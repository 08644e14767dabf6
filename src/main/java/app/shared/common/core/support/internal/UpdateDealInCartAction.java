/*
 * When called, builds a cart item from the product, its details, the selection and the helper
 * through AddDealToCartAction.buildCartItem, and has the cart repository put it in place of the
 * given cartTable entry.
 */
package app.shared.common.core.support.internal;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import java.util.concurrent.Callable;

import app.lib.core.shared.common.support.CartService;

/**
 * Replaces the edited cart entry with the submitted deal.
 */
public class UpdateDealInCartAction implements Callable<Object> {

    public final CartService cartService;
    public final ProductDbDto product;
    public final ProductDbDto productDetails;
    public final CartTable cartTable;
    public final DealSelection selection;
    public final DealOptionsHelper helper;

    public UpdateDealInCartAction(CartService cartService, ProductDbDto product, ProductDbDto productDetails, CartTable cartTable, DealSelection selection, DealOptionsHelper helper) {
        this.cartService = cartService;
        this.product = product;
        this.productDetails = productDetails;
        this.cartTable = cartTable;
        this.selection = selection;
        this.helper = helper;
    }

    @Override
    public Object call() {
        // The add path's builder is reused, so an edited entry takes the same shape as a newly
        // added one; the helper's totals are read when call runs.
        cartService.repository.replace(cartTable, AddDealToCartAction.buildCartItem(product, productDetails, selection, helper));
        return null;
    }
}
