/*
 * Checks that AppUtils2.parseDeepLinkIntent turns a link into an Intent. The linkType extra names
 * the route, and the product_id, category_id and storeid extras carry the query values. Routes are
 * found by substring, and the link is lowercased before parsing, so query keys and values arrive
 * lowercased too.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static int type(String link) {
        // -1 is the default, so it marks an intent with no linkType extra.
        return AppUtils2.parseDeepLinkIntent(link).getIntExtra("linkType", -1);
    }

    @Test
    public void productLinkGivesIdsAndExtras() {
        // the whole link is lowercased first
        Intent intent = AppUtils2.parseDeepLinkIntent("PizzaHutKSA://product?subMenuId=7&productId=42&storeId=S1");
        // productId becomes product_id and subMenuId becomes category_id. storeId keeps its value,
        // lowercased to "s1".
        assertEquals(3, intent.getIntExtra("linkType", -1));
        assertEquals(42, intent.getIntExtra("product_id", -1));
        assertEquals(7, intent.getIntExtra("category_id", -1));
        assertEquals("s1", intent.getStringExtra("storeid"));
    }

    @Test
    public void routesAndUnknownLinks() {
        assertEquals(4, type("pizzahutksa://cart"));
        assertEquals(1, type("pizzahutksa://home"));
        // A home link carrying autoApplyCoupon gets its own type, 9 instead of 1.
        assertEquals(9, type("pizzahutksa://home?autoApplyCoupon=SAVE10"));
        assertEquals(6, type("pizzahutksa://orderhistory"));
        assertEquals(7, type("pizzahutksa://trackorder"));
        assertEquals(8, type("pizzahutksa://offers"));
        assertEquals(10, type("pizzahutksa://checkout"));
        assertEquals(5, type("pizzahutksa://customize?productid=4"));
        assertEquals(12, type("pizzahutksa://highlight"));
        // A link outside the app's scheme gets type 14.
        assertEquals(14, type("https://example.com/cart"));
        // contains, not prefix; the first route tested wins
        assertEquals(4, type("x?a=pizzahutksa://offers&b=pizzahutksa://cart"));

        Intent addToCart = AppUtils2.parseDeepLinkIntent("pizzahutksa://addtocart?productid=15&submenuid=3");
        assertEquals(11, addToCart.getIntExtra("linkType", -1));
        assertEquals(15, addToCart.getIntExtra("product_id", -1));
        // addtocart parses productid but leaves category_id at 0. A submenu link sets product_id
        // to 1 and category_id to its submenuid.
        assertEquals(0, addToCart.getIntExtra("category_id", -1));
        Intent subMenu = AppUtils2.parseDeepLinkIntent("pizzahutksa://submenu?submenuid=8");
        assertEquals(2, subMenu.getIntExtra("linkType", -1));
        assertEquals(1, subMenu.getIntExtra("product_id", -1));
        assertEquals(8, subMenu.getIntExtra("category_id", -1));
    }

    @Test
    public void nonNumericIdThrows() {
        // Non-numeric ids throw NumberFormatException rather than falling back to a default.
        assertThrows(NumberFormatException.class, () -> type("pizzahutksa://product?submenuid=abc"));
        assertThrows(NumberFormatException.class, () -> type("pizzahutksa://addtocart?productid=x1"));
    }
}
