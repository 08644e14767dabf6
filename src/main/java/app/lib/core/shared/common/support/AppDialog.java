package app.lib.core.shared.common.support;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet the product screens show their choices in.
 */
public class AppDialog extends BottomSheetDialog {

    public AppDialog(Context context) {
        super(context);
    }
}
