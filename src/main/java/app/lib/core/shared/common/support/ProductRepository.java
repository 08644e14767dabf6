package app.lib.core.shared.common.support;

/**
 * Products as the app shows them, with the cart and the menu they are looked up in.
 */
public class ProductRepository {

    public final ProductHelper productHelper;

    public ProductRepository(CartService cartService, RepositoryLock menu) {
        this.productHelper = new ProductHelper(cartService.repository, menu);
    }
}
