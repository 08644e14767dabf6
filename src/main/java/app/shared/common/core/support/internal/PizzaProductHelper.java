package app.shared.common.core.support.internal;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.pizza.PizzaBundle;

import java.util.List;

import app.lib.core.shared.common.support.PreferenceStore;

/**
 * Size choices of a product with sizes, and the pizza bundle that pictures each size.
 */
public class PizzaProductHelper {

    public ProductDbDto product;
    public PizzaBundle pizzaBundle = PreferenceStore.getInstance().getPizzaBundle();

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    /**
     * The selected option, or else the first one, which then becomes the selected one. null for
     * an empty list.
     */
    public Option getDefaultOption(List<Option> options) {
        if (options == null || options.isEmpty()) {
            return null;
        }
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getIsSelected() == 1) {
                return options.get(i);
            }
        }
        options.get(0).setIsSelected(1);
        return options.get(0);
    }

    // The item of the first selected option over all groups, or null when none is selected.
    public Item getSelectedItem(List<ConfigurableProductOption> groups) {
        if (groups == null) {
            return null;
        }
        for (int i = 0; i < groups.size(); i++) {
            List<Option> options = groups.get(i).getOptions();
            if (options == null) {
                continue;
            }
            for (int j = 0; j < options.size(); j++) {
                if (options.get(j).getIsSelected() == 1) {
                    return options.get(j).getItem();
                }
            }
        }
        return null;
    }
}
