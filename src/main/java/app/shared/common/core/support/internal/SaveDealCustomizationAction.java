/*
 * A Callable that, when run, packs the product id, the selection's customizations as JSON and the
 * helper's current total into a CustomizationTable and stores the table's own JSON in the
 * preference store.
 */
package app.shared.common.core.support.internal;

import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CustomizationTable;

import java.util.concurrent.Callable;

import app.lib.core.shared.common.support.CartService;
import app.lib.core.shared.common.support.PreferenceStore;
import app.lib.core.shared.common.support.RepositoryLock;

/**
 * Saves the submitted deal as the product's customization (its customization list and total),
 * which the detail screen offers again the next time the product opens.
 */
public class SaveDealCustomizationAction implements Callable<Object> {

    public final CartService cartService;
    public final ProductDbDto product;
    public final DealSelection selection;
    public final DealOptionsHelper helper;

    public SaveDealCustomizationAction(CartService cartService, ProductDbDto product, DealSelection selection, DealOptionsHelper helper) {
        this.cartService = cartService;
        this.product = product;
        this.selection = selection;
        this.helper = helper;
    }

    @Override
    public Object call() {
        CustomizationTable table = new CustomizationTable();
        table.productId = product.getId();
        // The list is turned to JSON on its own, so customizationData holds a JSON string nested
        // inside the stored table's JSON.
        table.customizationData = new Gson().toJson(selection.customizations);
        table.sellingPrice = helper.getTotalPrice();
        // The key is CUSTOMIZATION_KEY with the product id appended, so product 42 is stored under
        // that prefix followed by 42.
        PreferenceStore.getInstance().storeString(new Gson().toJson(table), RepositoryLock.CUSTOMIZATION_KEY + product.getId());
        return null;
    }
}
