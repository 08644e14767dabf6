package app.shared.common.core.support.internal;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.concurrent.Callable;

import app.lib.core.shared.common.support.CartService;
import app.lib.core.shared.common.support.PreferenceStore;
import app.lib.core.shared.common.support.RepositoryLock;

/**
 * Saves the submitted request as the product's last selection. An edit of a cart entry is not a
 * new selection, so in edit mode the saved one stays.
 */
public class SaveDealSelectionAction implements Callable<Object> {

    public final CartService cartService;
    public final ProductDbDto product;
    public final DealSelection selection;
    public final boolean isEditMode;

    public SaveDealSelectionAction(CartService cartService, ProductDbDto product, DealSelection selection, boolean isEditMode) {
        this.cartService = cartService;
        this.product = product;
        this.selection = selection;
        this.isEditMode = isEditMode;
    }

    @Override
    public Object call() {
        if (!isEditMode && selection.confirmed) {
            PreferenceStore.getInstance().storeString(selection.bundleJson, RepositoryLock.SELECTION_KEY + product.getId());
        }
        return null;
    }
}
