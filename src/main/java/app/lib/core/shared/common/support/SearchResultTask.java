/*
 * Turns a search result into UI items and posts the response as an event, holding the repository's
 * productHelper lock throughout. When the response has products, each gets its category id from
 * its first category and a service-mode list. They are then built into UI items with cart, menu
 * and item lookups, and the items are stored back on the response before posting. A response with
 * data but no products is posted unchanged; a null result or null data posts nothing.
 */
package app.lib.core.shared.common.support;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.search.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultTask implements Task {

    public final ProductRepository source;
    public final Result result;
    public final EventSink listener;

    @Override
    public final void run() {
        // The lock covers building the lookups and posting, so other code locking the same helper
        // cannot run in between.
        synchronized (source.productHelper) {
            if (result != null && result.getData() != null && ((SearchResponse) result.getData()).getmProductList() != null && ((SearchResponse) result.getData()).getmProductList().size() > 0) {

                ArrayList<ProductItem> allItems = new ArrayList<>();

                List<ProductDbDto> products = ((SearchResponse) result.getData()).getmProductList();

                for (int i = 0; i < products.size(); i++) {
                    ProductItem productItem = new ProductItem();
                    // The first category becomes the product's category id; an empty category list
                    // throws IndexOutOfBoundsException.
                    products.get(i).setCatId(products.get(i).getCategories().get(0));
                    productItem.product = products.get(i);

                    products.get(i).setmServiceModeList(source.productHelper.toServiceModeList(products.get(i).getServices()));
                    allItems.add(productItem);
                }

                ProductUiBuilder builder = new ProductUiBuilder();

                // The item lookup is built from the items just created, while the cart and menu
                // lookups come from the helper.
                List<ProductItem> entityItems = builder.build(allItems,
                        source.productHelper.buildCartLookup(),
                        source.productHelper.buildMenuLookup(),
                        source.productHelper.buildItemLookup(allItems),
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

                ((SearchResponse) result.getData()).setmProductUiDtos(entityItems);

                listener.post(new Event<>((SearchResponse) result.getData()));
            } else if (result != null && result.getData() != null) {
                listener.post(new Event<>((SearchResponse) result.getData()));
            }
        }
    }

    public SearchResultTask(ProductRepository source, Result result, EventSink listener) {
        this.source = source;
        this.result = result;
        this.listener = listener;
    }
}
