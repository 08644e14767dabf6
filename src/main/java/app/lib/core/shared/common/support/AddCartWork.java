/*
 * Builds a new cart line from the request, named after the calculator's category, and swaps it for
 * cartItem through the shared CartRepository. If cartItem is no longer in the cart, replace
 * appends the new line instead.
 */
package app.lib.core.shared.common.support;

import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import java.util.concurrent.Callable;

/**
 * Puts the changed deal in the place of the cart line it was opened from.
 */
public class AddCartWork implements Callable<Object> {

    public final CartService cartService;
    public final PriceCalculator calculator;
    public final CartTable cartItem;
    public final CartRequest request;

    public AddCartWork(CartService cartService, PriceCalculator calculator, CartTable cartItem, CartRequest request) {
        this.cartService = cartService;
        this.calculator = calculator;
        this.cartItem = cartItem;
        this.request = request;
    }

    @Override
    public Object call() {
        // Returns null, since the value only signals completion.
        cartService.repository.replace(cartItem, request.toCartItem(calculator.getCategory()));
        return null;
    }
}
