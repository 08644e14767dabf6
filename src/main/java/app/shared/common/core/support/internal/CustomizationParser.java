package app.shared.common.core.support.internal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;

import java.util.List;

/**
 * Reads a stored customization list; entry 0 is the deal itself, the others are the chosen items.
 */
public class CustomizationParser {

    // Malformed JSON gives null instead of an exception.
    public static List<CustomizationDetailData> parse(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<CustomizationDetailData>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
