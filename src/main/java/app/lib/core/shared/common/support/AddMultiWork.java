/*
 * Builds a cart line from the request, named after the calculator's category, and appends it
 * through CartService. The same deal added twice therefore gives two separate lines.
 */
package app.lib.core.shared.common.support;

import java.util.concurrent.Callable;

/**
 * Adds the deal to the cart as a new line.
 */
public class AddMultiWork implements Callable<Object> {

    public final CartService cartService;
    public final PriceCalculator calculator;
    public final CartRequest request;

    public AddMultiWork(CartService cartService, PriceCalculator calculator, CartRequest request) {
        this.cartService = cartService;
        this.calculator = calculator;
        this.request = request;
    }

    @Override
    public Object call() {
        cartService.addCartItem(request.toCartItem(calculator.getCategory()));
        return null;
    }
}
