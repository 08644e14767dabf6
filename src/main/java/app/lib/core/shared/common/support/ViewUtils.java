/*
 * Thin static wrappers over layout inflation and setting text from a string resource.
 */
package app.lib.core.shared.common.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewUtils {

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attach) {
        // Only parent's context is used; root and attach decide where the new view goes, as with
        // LayoutInflater.inflate.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attach);
    }

    public static void setTextRes(TextView view, int stringRes) {
        view.setText(stringRes);
    }
}
