/*
 * Shows a deal detail fragment chosen from the launch intent's deep link and acts as that
 * fragment's host. When the fragment asks it to close, it removes whatever sits in the main
 * container. Deal item changes the fragment reports are only logged.
 */
package com.sydevan.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pizzahut.ksa.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

import app.lib.core.shared.common.support.AppUtils2;

/**
 * The launcher. A deep link in the start intent is parsed, and product, customize and highlight
 * links (linkType 3, 5 and 12) open the deal detail for their product and category.
 */
public class MainActivity extends AppCompatActivity implements DealProductDetailFragment.DealDetailHost {

    public static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Uri data = getIntent().getData();
        // The savedInstanceState check keeps a recreated activity, for example after rotation,
        // from adding a second detail, since the fragment manager restores the first one.
        if (savedInstanceState == null && data != null) {
            Intent link = AppUtils2.parseDeepLinkIntent(data.toString());
            // A link without linkType reads as 14, which matches none of the opening types, so
            // nothing is shown.
            int linkType = link.getIntExtra("linkType", 14);
            if (linkType == 3 || linkType == 5 || linkType == 12) {
                // Missing ids fall back to 0, and the fourth argument is true only for customize
                // links (type 5).
                Fragment detail = DealProductDetailFragment.newInstance(link.getIntExtra("product_id", 0),
                        link.getIntExtra("category_id", 0), "", linkType == 5, "");
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_container, detail).commit();
            }
        }
    }

    @Override
    public void closeDetail() {
        // Looking up by container id removes whichever fragment is shown there; with none shown,
        // nothing happens.
        Fragment detail = getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
        if (detail != null) {
            getSupportFragmentManager().beginTransaction().remove(detail).commit();
        }
    }

    @Override
    public void onDealItemAdded(ProductLinks link, boolean added, ProductDbDto product) {
        Log.d(TAG, "deal item added: " + link.getTitle() + " to " + product.getName());
    }

    @Override
    public void onDealItemRemoved(ProductLinks link, boolean removed, ProductDbDto product) {
        Log.d(TAG, "deal item removed: " + link.getTitle() + " from " + product.getName());
    }
}
