package app.lib.core.shared.common.support;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pizzahut.ksa.R;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CustomizationTable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import app.shared.common.core.support.internal.ConfigManager;

/**
 * The menu shipped in res/raw/menu.json and the customizations saved per product. Reads are
 * serialized, and every product read is a fresh copy that its screen may change.
 */
public class RepositoryLock {

    public static final String CUSTOMIZATION_KEY = "DEAL_CUSTOMIZATION_";
    public static final String SELECTION_KEY = "DEAL_SELECTION_";

    public final ConfigManager configManager;
    private JsonArray products;

    public RepositoryLock(ConfigManager configManager) {
        this.configManager = configManager;
    }

    // null when the menu has no product with this id
    public synchronized ProductDbDto getProduct(int id) {
        if (products == null) {
            try (Reader reader = new InputStreamReader(App.context.getResources().openRawResource(R.raw.menu), StandardCharsets.UTF_8)) {
                products = new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("products");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        for (JsonElement element : products) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return new Gson().fromJson(element, ProductDbDto.class);
            }
        }
        return null;
    }

    /**
     * The customization last saved for the product, with the request of its last selection, or
     * null when none was saved.
     */
    public synchronized CustomizationTable getCustomization(int productId) {
        String saved = PreferenceStore.getInstance().preferences.getString(CUSTOMIZATION_KEY + productId, null);
        if (saved == null) {
            return null;
        }
        CustomizationTable table = new Gson().fromJson(saved, CustomizationTable.class);
        table.json = PreferenceStore.getInstance().preferences.getString(SELECTION_KEY + productId, null);
        return table;
    }
}
