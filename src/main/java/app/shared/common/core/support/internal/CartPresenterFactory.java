/*
 * ViewModel factory that hands every presenter it builds the CartService it was constructed with.
 */
package app.shared.common.core.support.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.lib.core.shared.common.support.CartPresenter;
import app.lib.core.shared.common.support.CartService;

public class CartPresenterFactory implements ViewModelProvider.Factory {

    public final CartService cartService;

    public CartPresenterFactory(CartService cartService) {
        this.cartService = cartService;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not read; each call builds a new CartPresenter, and the unchecked cast
        // returns it as T.
        return (T) new CartPresenter(cartService);
    }
}
