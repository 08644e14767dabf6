/*
 * Runs SearchResultTask synchronously against a real CartService and ProductRepository, then idles
 * the main looper so the result posted to the EventSink can be read. The tests check how the task
 * turns the response's product list into display rows. A repeated product id is kept only once, a
 * product already in the cart comes first with its quantity, and a product found on the menu takes
 * its first category and localized service names. An empty list posts the response with no rows,
 * and a null response or Result posts nothing.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.pizzahut.ksa.R;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.search.SearchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.shared.common.core.support.internal.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTaskTest {

    /**
     * Built per test method, since JUnit creates a new instance for each one.
     */
    private final CartService cart = new CartService(ConfigManager.getInstance());
    private final ProductRepository repository = new ProductRepository(cart, new RepositoryLock(ConfigManager.getInstance()));
    /**
     * Receives the event wrapping the response; each test reads it back with getValue.
     */
    private final EventSink<Event<SearchResponse>> sink = new EventSink<>();

    private SearchResponse search(String products) {
        SearchResponse response = new Gson().fromJson("{\"mProductList\":[" + products + "]}", SearchResponse.class);
        new SearchResultTask(repository, new Result<>(response), sink).run();
        // The sink is read only after this idle, as the task's result arrives through the main
        // looper.
        ShadowLooper.idleMainLooper();
        return response;
    }

    @Test
    public void rowsAreMarkedFromCartAndMenu() {
        // The cart state is saved here and restored in the finally block once the search has run.
        List<CartTable> before = cart.repository.cartState.getValue();
        CartTable entry = new CartTable();
        entry.productId = 555;
        entry.quantity = 2;
        // Product 555 is put in the cart with quantity 2.
        cart.addCartItem(entry);
        SearchResponse response;
        try {
            // Four products with ids 777, 100, 555 and 100 again. The later 100 is dropped,
            // leaving three rows.
            response = search("{\"id\":777,\"categories\":[9]},"
                    + "{\"id\":100,\"categories\":[7,8],\"services\":[\"DELIVERY\",\"STORE\"]},"
                    + "{\"id\":555,\"categories\":[9]},"
                    + "{\"id\":100,\"categories\":[7]}");
        } finally {
            cart.repository.cartState.onNext(before);
        }

        assertSame(response, sink.getValue().peekContent());
        List<ProductItem> rows = response.mProductUiDtos;
        assertEquals(3, rows.size());
        // The product in the cart moves to the front and carries its cart quantity.
        assertEquals(555, rows.get(0).product.getId());
        assertEquals(2, rows.get(0).cartQuantity);
        assertSame(response.mProductList.get(1), rows.get(1).product);
        // The first 100 is on the menu. Its category becomes 7, the first in its list, and
        // DELIVERY and STORE map to the delivery and self-pickup strings.
        assertTrue(rows.get(1).onMenu);
        assertEquals(7, rows.get(1).product.getCatId());
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.delivery),
                RuntimeEnvironment.getApplication().getString(R.string.self_pickup)), rows.get(1).product.mServiceModeList);
        // 777 comes last and, like 555, is not marked as on the menu.
        assertEquals(777, rows.get(2).product.getId());
        assertFalse(rows.get(2).onMenu || rows.get(0).onMenu);
    }

    @Test
    public void emptyOrMissingProductsPostResponseUnchanged() {
        // An empty list posts the response unchanged and builds no rows.
        SearchResponse response = search("");
        assertSame(response, sink.getValue().peekContent());
        assertNull(response.mProductUiDtos);

        EventSink<Event<SearchResponse>> quiet = new EventSink<>();
        // A Result holding null and a null Result both post nothing.
        new SearchResultTask(repository, new Result<>(null), quiet).run();
        new SearchResultTask(repository, null, quiet).run();
        ShadowLooper.idleMainLooper();
        assertNull(quiet.getValue());
    }

    @Test
    public void productWithoutCategoriesFailsTheSearch() {
        try {
            // A product with an empty category list makes run throw, and nothing reaches the sink.
            search("{\"id\":100,\"categories\":[]}");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        assertNull(sink.getValue());
    }
}
