/*
 * Robolectric tests for AddDealToCartListener on a real MainActivity. SubCategoryPDPFragment is
 * given counted products and wired through DealCallback to a button in a shown AppDialog. After a
 * click, each test checks the cart listener count right away. It then polls for the cart subject
 * and preferences, which are updated later.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import android.widget.Button;

import com.google.gson.Gson;
import com.sydevan.me.MainActivity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;
import com.sydevan.me.data.model.SubCategoryListHelperUtil;
import com.sydevan.me.data.model.menu.CategoryModel;
import com.sydevan.me.ui.productdetail.subcategory.SubCategoryPDPFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.shared.common.core.support.internal.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class AddDealToCartListenerTest {

    private final CartRepository cart = CartRepository.INSTANCE;
    private SubCategoryPDPFragment fragment;
    private AppDialog dialog;
    private Button addButton;
    private int added;

    @Before
    public void setUp() {
        // Clears the PreferenceStore instance and empties the cart subject, both shared across
        // tests.
        PreferenceStore.instance = null;
        cart.cartState.onNext(new ArrayList<>());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = new SubCategoryPDPFragment();
        // commitNow attaches the fragment at once, so its onCreate has built cartPresenter before
        // any click.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "deal").commitNow();
        CategoryModel category = new Gson().fromJson(
                "{id:40,name:'Two pizzas',subcategories:[{id:1,selected:0},{id:2,selected:1}]}", CategoryModel.class);
        fragment.defaultCategory = category;
        fragment.priceCalculator.defaultCategory = category;
        fragment.screenSource = "menu";
        // Counts onItemAdded calls; each test expects exactly one per click.
        fragment.cartListener = () -> added++;
        dialog = new AppDialog(activity);
        addButton = new Button(activity);
        dialog.setContentView(addButton);
        dialog.show();
        addButton.setOnClickListener(new AddDealToCartListener(new SubCategoryPDPFragment.DealCallback(fragment), dialog));
    }

    /** A product counted on the page: its item request is keyed by its id, at 20 + 5 a unit. */
    static ProductDbDto product(int id, int count, String json) {
        ProductDbDto product = new Gson().fromJson("{id:" + id + ",catId:40,typeId:2,image:'p.png'}", ProductDbDto.class);
        product.subCategoryListHelperUtil = new SubCategoryListHelperUtil();
        product.subCategoryListHelperUtil.counter.count = count;
        product.subCategoryListHelperUtil.cartRequest.json = json;
        CustomizationDetailData detail = new CustomizationDetailData();
        detail.setDefaultPrice(20f);
        detail.setExtraPrice(5f);
        product.subCategoryListHelperUtil.cartRequest.customization = detail;
        product.subCategoryListHelperUtil.cartRequest.baseCustomization = new CustomizationDetailData();
        return product;
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s. Each pass idles the main looper so posted work
     * runs. It asserts once more at the end, so a timeout fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void addsTheDealOnceFromTheCountedProducts() throws Exception {
        fragment.selectedProducts.add(product(101, 1, "{'101':{name:'Margherita'}}"));
        fragment.selectedProducts.add(product(102, 2, "{'102':{name:'Pepperoni'}}"));
        // A count of 0 leaves product 103 out of the request, so only two sub items are expected.
        fragment.selectedProducts.add(product(103, 0, "{'103':{}}"));
        addButton.performClick();

        assertEquals(1, added);
        assertFalse(dialog.isShowing());
        // Price 75 = (20 + 5) × 1 for 101 plus (20 + 5) × 2 for 102; the line quantity 3 = 1 + 2.
        assertTrue(AnalyticsTracker.events.get(AnalyticsTracker.events.size() - 1)
                .startsWith("add_to_cart category=Two pizzas price=75.0"));
        await(() -> cart.cartState.getValue().size() == 1
                && PreferenceStore.getInstance().preferences.contains(AddDealWork.CATEGORY_DEAL_KEY + 40));
        CartTable line = cart.cartState.getValue().get(0);
        assertTrue(line.isDeal);
        assertEquals(3, line.quantity);
        assertEquals(75f, line.price, 0f);
        JSONObject request = new JSONObject(line.json);
        assertEquals(40, request.getInt("catId"));
        JSONArray subItems = request.getJSONArray("subItem");
        assertEquals(2, subItems.length());
        // The sub item is the product's own request object under its id, plus qty, catId, typeId,
        // id and price 25 = (20 + 5) × 1.
        assertEquals("{\"name\":\"Margherita\",\"qty\":1,\"catId\":40,\"typeId\":2,\"id\":101,\"price\":25}",
                subItems.getJSONObject(0).toString());
        assertEquals(2, subItems.getJSONObject(1).getInt("qty"));
        assertEquals(50, subItems.getJSONObject(1).getInt("price"));
        assertTrue(line.customizationData.contains("Select second pizza"));
    }

    @Test
    public void fromTheCartReplacesItsLineAndAMissingIdKeyEndsTheRequest() throws Exception {
        CartTable old = new CartTable();
        // Two lines are added so that the line being changed sits at index 1.
        cart.add(new CartTable());
        cart.add(old);
        fragment.isFromCart = true;
        fragment.cartItem = old;
        fragment.selectedProducts.add(product(101, 1, "{'101':{}}"));
        // Product 102's request has no '102' key. The assertions below expect only 101 in the
        // request, with 103 left out as well.
        fragment.selectedProducts.add(product(102, 2, "{'999':{}}"));
        fragment.selectedProducts.add(product(103, 1, "{'103':{}}"));
        addButton.performClick();

        assertEquals(1, added);
        // Waits until index 1 holds a new object: the old line is replaced in place, and the cart
        // keeps two lines.
        await(() -> cart.cartState.getValue().get(1) != old);
        List<CartTable> lines = cart.cartState.getValue();
        assertEquals(2, lines.size());
        // Quantity 1 counts only product 101, the single sub item kept before the request ended.
        assertEquals(1, lines.get(1).quantity);
        assertEquals(1, new JSONObject(lines.get(1).json).getJSONArray("subItem").length());
    }
}
