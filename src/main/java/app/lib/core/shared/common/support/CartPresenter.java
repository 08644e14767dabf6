package app.lib.core.shared.common.support;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.ProductLinks;

/**
 * The cart side of a product screen: the cart service and the deal item last loaded.
 */
public class CartPresenter extends ViewModel {

    public final CartService cartService;
    public final MutableLiveData<ProductLinks> dealItemData = new MutableLiveData<>();

    public CartPresenter(CartService cartService) {
        this.cartService = cartService;
    }
}
