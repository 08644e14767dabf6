/*
 * Runs the deal detail screen: it reads the product, category and mode from its arguments, loads
 * the deal through a ProductDetailViewModel, and then builds one tab and one DealListFragment page
 * for each bundle option. All pages share one DealOptionsHelper, which holds the selection state
 * that pricing, validation and the cart request read. Pages report back through the
 * DealListFragment.Callback methods, which redraw the tab views, the price and the header in
 * updateTotals and move on to the next tab once a step is complete. Choosing a size applies a
 * configurable option and reloads the details for that item through observeDealData. Tapping add
 * to cart turns the selections into a JSON bundle request plus customization rows, starts
 * background save and cart operations, and closes the screen through the host.
 */
package com.sydevan.me.ui.productdetail.deal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CustomizationTable;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.pizza.PizzaBundle;
import com.sydevan.me.data.model.pizza.Variation;
import com.sydevan.me.ui.productdetail.ProductHeaderFragment;
import com.sydevan.me.ui.productdetail.deal.adapter.DealSizeChooseAdapter;
import com.sydevan.me.util.GlideWrapper;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.pizzahut.ksa.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Scheduler;

import app.shared.common.core.support.internal.AddDealToCartAction;
import app.shared.common.core.support.internal.AddDealToCartDone;
import app.shared.common.core.support.internal.AddDealToCartFailed;
import app.shared.common.core.support.internal.AnalyticsTracker;
import app.lib.core.shared.common.support.AppDialog;
import app.lib.core.shared.common.support.AppUtils;
import app.lib.core.shared.common.support.AppUtils2;
import app.lib.core.shared.common.support.AsyncOperation;
import app.lib.core.shared.common.support.CallableOperation;
import app.shared.common.core.support.internal.BaseHost;
import app.lib.core.shared.common.support.CartPresenter;
import app.shared.common.core.support.internal.CartPresenterFactory;
import app.lib.core.shared.common.support.CartService;
import app.shared.common.core.support.internal.ConfigManager;
import app.shared.common.core.support.internal.CustomizationParser;
import app.shared.common.core.support.internal.DealAppBarOffsetListener;
import app.shared.common.core.support.internal.DealItemObserver;
import app.shared.common.core.support.internal.DealOptionsHelper;
import app.shared.common.core.support.internal.DealPageChangeCallback;
import app.shared.common.core.support.internal.DealPagerAdapter;
import app.shared.common.core.support.internal.DealSelection;
import app.shared.common.core.support.internal.FlyToTabAnimatorListener;
import app.shared.common.core.support.internal.LoadDealItemAction;
import app.shared.common.core.support.internal.LoadDealItemDone;
import app.shared.common.core.support.internal.LoadDealItemFailed;
import app.shared.common.core.support.internal.LocaleHelper;
import app.shared.common.core.support.internal.PizzaProductHelper;
import app.lib.core.shared.common.support.PreferenceStore;
import app.lib.core.shared.common.support.PrefsWriter;
import app.shared.common.core.support.internal.ProductDetailObserver;
import app.shared.common.core.support.internal.ProductDetailViewModel;
import app.shared.common.core.support.internal.ProductDetailViewModelFactory;
import app.lib.core.shared.common.support.ProductDialogs;
import app.lib.core.shared.common.support.RepositoryLock;
import app.lib.core.shared.common.support.ResourceCompat;
import app.lib.core.shared.common.support.SmoothInterpolator;
import app.lib.core.shared.common.support.WorkSchedulers;
import app.core.common.support.shared.util.ResourceProvider;
import app.shared.common.core.support.internal.SaveDealCustomizationAction;
import app.shared.common.core.support.internal.SaveDealCustomizationDone;
import app.shared.common.core.support.internal.SaveDealCustomizationFailed;
import app.shared.common.core.support.internal.SaveDealSelectionAction;
import app.shared.common.core.support.internal.SaveDealSelectionDone;
import app.shared.common.core.support.internal.SaveDealSelectionFailed;
import app.shared.common.core.support.internal.ScaleDownAnimatorListener;
import app.shared.common.core.support.internal.SelectionCheckRunnable;
import app.shared.common.core.support.internal.SupportDataObserver;
import app.shared.common.core.support.internal.TabsLaidOutRunnable;
import app.shared.common.core.support.internal.UpdateDealInCartAction;
import app.shared.common.core.support.internal.UpdateDealInCartDone;
import app.shared.common.core.support.internal.UpdateDealInCartFailed;

/**
 * Can attach only to a context that implements DealDetailHost. It listens to its own tab layout
 * and is the callback target of every DealListFragment page it creates in setupBundleTabs.
 */
public class DealProductDetailFragment extends ProductHeaderFragment implements TabLayout.OnTabSelectedListener, DealListFragment.Callback {

    /**
     * These are the argument keys read in onCreate. newInstance fills only the product id,
     * category id, category name, widget name and customize-again entries. The cart table,
     * edit-mode and product-details entries are read only when they are present in the arguments.
     */
    public static final String ARG_PARAM_PRODUCT_ID = "PRODUCT_ID";
    public static final String ARG_PARAM_CATEGORY_ID = "CATEGORY_ID";
    public static final String ARG_PARAM_CART_TABLE = "CART_TABLE";
    public static final String ARG_PARAM_IS_EDIT_MODE = "IS_EDIT_MODE";
    public static final String ARG_PARAM_IS_CUSTOMIZE_AGAIN = "IS_CUSTOMIZE_AGAIN";
    public static final String ARG_PARAM_CATEGORY_NAME = "CATEGORY_NAME";
    public static final String ARG_PARAM_PRODUCT_DETAILS = "PRODUCT_DETAILS";
    public static final String ARG_PARAM_HOME_WIDGET_NAME = "homeWidgetName";
    /**
     * Resting x offset for shakeView, so a shake swings from minus the offset to plus the offset
     * around the view's own position.
     */
    public static final int DEFAULT_OFFSET = 0;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.iv_pizza_image)
    public AppCompatImageView ivPizzaImage;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.ll_bundle_group)
    public LinearLayout llBundleGroup;
    @BindView(R.id.tb_customization)
    public TabLayout tabLayout;
    @BindView(R.id.tv_serve)
    public AppCompatTextView tvServe;
    public ProductDetailViewModel dealViewModel;
    public CartPresenter cartViewModel;
    /**
     * Replaced by a new helper each time setupBundleTabs runs with bundle options. Every page
     * fragment gets this same instance, so it is the shared selection state used by updateTotals,
     * validation and the add-to-cart JSON build.
     */
    public DealOptionsHelper dealOptionsHelper;
    public CustomizationTable customizationTable;
    public ProductDbDto product;
    /**
     * Set only from the arguments. When it is non-null and nothing has changed, add to cart puts a
     * clone of this entry back into the cart instead of rebuilding the request.
     */
    public CartTable cartTable;
    public int categoryId;
    public DealPagerAdapter pagerAdapter;
    public boolean isEditMode;
    public DealDetailHost host;
    /**
     * Set by reset, by updateTotals when an option is selected, and by a size pick from the
     * chooser. Once true, add to cart always rebuilds the request from the current selections.
     */
    public boolean selectionChanged;
    /**
     * Holds the string last passed to setupBundleTabs. A non-empty value lets
     * scheduleSelectionCheck post its check. An empty value sends add to cart down the rebuild
     * path even when nothing changed.
     */
    public String customizationString;
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    public long sessionId;
    public boolean customizeAgain;

    /**
     * Set when a size is picked from the chooser. While it is true, applyCustomizationString
     * ignores the saved option and resets the selection, and setupBundleTabs puts the header back
     * into its incomplete state.
     */
    public boolean isCustomizePending = false;

    /**
     * Non-null only while the size sheet is showing. The dismiss listener clears it, and
     * showSizeChooser checks it so that a second sheet is not opened.
     */
    public AppDialog sizeChooseSheet;
    /**
     * Last size that was applied. applyOptionSelection does nothing when it is given an option
     * with the same id again.
     */
    public Option selectedOption;
    public int productId;
    @BindView(R.id.tv_price_deal)
    public AppCompatTextView tvDealPrice;
    @BindView(R.id.tv_variant)
    public AppCompatTextView tvVariant;
    @BindView(R.id.tv_variant_header)
    public AppCompatTextView tvVariantHeader;
    public String categoryName = "", homeWidgetName = "";
    /**
     * Stays 0 until the first setupBundleTabs or resetSelection after a load, which records it and
     * tracks it once. For example, a start of 1000 ms and tabs built at 1450 ms track 450. Later
     * loads do not track again because the value is no longer 0.
     */
    public long loadDurationMillis;
    /**
     * Reset to the current time on every observeDealData call, so the measured duration runs from
     * the most recent load request.
     */
    public long loadStartMillis;

    /**
     * Packs the two ids through PrefsWriter.createIntBundle, then adds the two names and the
     * customize-again flag. No cart table or edit mode is set here, so an instance built this way
     * runs in add mode.
     */
    public static DealProductDetailFragment newInstance(int pProductId, int pCategoryId, String categoryName, boolean customizeAgain, String homeWidgetName) {
        DealProductDetailFragment fragment = new DealProductDetailFragment();
        Bundle args = PrefsWriter.createIntBundle(ARG_PARAM_PRODUCT_ID, pProductId, ARG_PARAM_CATEGORY_ID, pCategoryId);
        args.putString(ARG_PARAM_CATEGORY_NAME, categoryName);
        args.putString(ARG_PARAM_HOME_WIDGET_NAME, homeWidgetName);
        args.putBoolean(ARG_PARAM_IS_CUSTOMIZE_AGAIN, customizeAgain);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_deal_product_detail;
    }

    /**
     * Throws when the context is not a DealDetailHost. Every later use of host can therefore
     * assume a non-null value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DealDetailHost) {
            host = (DealDetailHost) context;
        } else {
            throw new IllegalStateException(ResourceProvider.getInstance().getString(R.string.host_must_implement_iloginhost));
        }
    }

    /**
     * Each value is read only when its key is present, so a missing key keeps the field default: 0
     * for ids, false for flags, null for the cart table and empty strings for the names.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ARG_PARAM_PRODUCT_ID))
                productId = bundle.getInt(ARG_PARAM_PRODUCT_ID);
            if (bundle.containsKey(ARG_PARAM_CATEGORY_ID))
                categoryId = bundle.getInt(ARG_PARAM_CATEGORY_ID);
            if (bundle.containsKey(ARG_PARAM_CART_TABLE))
                cartTable = bundle.getParcelable(ARG_PARAM_CART_TABLE);
            if (bundle.containsKey(ARG_PARAM_IS_EDIT_MODE))
                isEditMode = bundle.getBoolean(ARG_PARAM_IS_EDIT_MODE);
            if (bundle.containsKey(ARG_PARAM_IS_CUSTOMIZE_AGAIN))
                customizeAgain = bundle.getBoolean(ARG_PARAM_IS_CUSTOMIZE_AGAIN);
            if (bundle.containsKey(ARG_PARAM_PRODUCT_DETAILS))
                productDetails = bundle.getParcelable(ARG_PARAM_PRODUCT_DETAILS);
            if (bundle.containsKey(ARG_PARAM_CATEGORY_NAME))
                categoryName = bundle.getString(ARG_PARAM_CATEGORY_NAME);
            if (getArguments() != null && getArguments().containsKey(ARG_PARAM_HOME_WIDGET_NAME))
                homeWidgetName = getArguments().getString(ARG_PARAM_HOME_WIDGET_NAME);
        }
    }

    /**
     * Handles reset, add to cart, the two change-size buttons and the overlay tap from one bound
     * click listener.
     */
    @OnClick({R.id.nb_reset, R.id.tv_add_to_cart, R.id.tv_change, R.id.tv_change_header, R.id.view_black_overlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nb_reset:
                // Reset works only after setupBundleTabs has created the helper and details exist.
                // Before that, the click does nothing.
                if (productDetails != null && dealOptionsHelper != null) {
                    if (dealOptionsHelper.product != null) {
                        List<BundleProductOptions> options = dealOptionsHelper.product.getBundleProductOptions();
                        if (options != null && options.size() > 0) {
                            for (int i = 0; i < options.size(); i++) {
                                BundleProductOptions bundleProductOptions = options.get(i);
                                if (bundleProductOptions != null && bundleProductOptions.getProductLinksList() != null && bundleProductOptions.getProductLinksList().size() > 0) {
                                    // Each option's links are sorted back into LinkComparator
                                    // order, its addon flag is cleared, and every link's helper
                                    // util is detached. setupBundleTabs(null) below then builds a
                                    // fresh helper, tabs and pages with no saved customization
                                    // string.
                                    Collections.sort(bundleProductOptions.getProductLinksList(), new DealOptionsHelper.LinkComparator());
                                    bundleProductOptions.isAddonSelected = false;
                                    List<ProductLinks> productLinks = bundleProductOptions.getProductLinksList();
                                    for (int j = 0; j < productLinks.size(); j++) {
                                        ProductLinks link = productLinks.get(j);
                                        if (link != null) {
                                            link.setDealListHelperUtil(null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Marking a change here makes the next add to cart rebuild the request instead
                    // of re-adding an unchanged cart entry.
                    selectionChanged = true;
                    updateHeader(true, false, null);
                    setupBundleTabs(null);
                    dealViewModel.trackReset(product == null ? productDetails : product);
                }
                break;
            case R.id.tv_add_to_cart:
                // There are three paths. An unchanged existing cart entry is re-added as a clone.
                // An unchanged selection with a saved customization string adds customizationTable
                // directly. Anything else is either blocked by validation errors or rebuilt from
                // the current selections.
                if (selectionChanged || cartTable == null) {
                    if (selectionChanged || AppUtils2.isEmpty(customizationString)) {
                        // With errors, the background shakes first. The loop then shows and shakes
                        // only the first tab whose option has no links loaded or is not
                        // mandatorily complete, and stops there.
                        if (hasValidationErrors) {
                            shakeView(clBg, 250, 15);
                            // This guard comes after the background shake, so the shake still runs
                            // when the view or the details are gone.
                            if (getActivity() == null || getView() == null || productDetails == null || tabLayout == null || productDetails.getBundleProductOptions() == null)
                                return;

                            List<BundleProductOptions> options = productDetails.getBundleProductOptions();
                            for (int pos = 0; pos < options.size(); pos++) {
                                BundleProductOptions option = options.get(pos);
                                View tv = tabLayout.getTabAt(pos).getCustomView();
                                if (option.getProductLinksList() == null) {
                                    viewPager.setCurrentItem(pos);
                                    shakeView(tv, 250, 15);
                                    break;
                                } else if (!dealOptionsHelper.isOptionComplete(false, option)) {
                                    viewPager.setCurrentItem(pos);
                                    shakeView(tv, 250, 15);
                                    break;
                                }
                            }
                        } else {
                            // Fails fast with a NullPointerException if the presenter has no cart
                            // service, before any preference or JSON work is done.
                            CartService cartService = cartViewModel.cartService;
                            Objects.requireNonNull(cartService);
                            // Stores the cart update time before the background operations start,
                            // not after they finish.
                            PreferenceStore.getInstance().setCartUpdatedAt(System.currentTimeMillis());
                            // The base request carries the deal id, category and type, with price
                            // and qty set to 0 and an empty bundle object filled below. The result
                            // looks like {"id":…,"bundle":{"optionId":{"linkId":{…,"qty":2}}}}. A
                            // JSONException here is only printed.
                            JSONObject request = new JSONObject();
                            try {
                                request.put("id", productDetails.getId());
                                request.put("catId", productDetails.getCatId());
                                request.put("price", 0);
                                request.put("typeId", productDetails.getTypeId());
                                request.put("qty", 0);
                                request.put("bundle", new JSONObject());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The string is parsed again into requestObject further down, and the
                            // bundle is filled on that new object.
                            String requestJson = request.toString();

                            // id of the first selected size option, 0 when none is selected
                            int selectedOptionId = 0;
                            // The labeled break leaves both loops at the first option marked
                            // selected in any configurable group, so later selected options are
                            // ignored.
                            if (product != null && product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0) {
                                optionSearch:
                                for (int i = 0; i < product.getConfigurableProductOptions().size(); i++) {
                                    ConfigurableProductOption configurableOption = product.getConfigurableProductOptions().get(i);
                                    if (configurableOption != null && configurableOption.getOptions() != null && configurableOption.getOptions().size() > 0) {
                                        for (int j = 0; j < configurableOption.getOptions().size(); j++) {
                                            Option candidate = configurableOption.getOptions().get(j);
                                            if (candidate != null && candidate.getIsSelected() == 1) {
                                                selectedOptionId = candidate.getId();
                                                break optionSearch;
                                            }
                                        }
                                    }
                                }
                            }

                            // These are the visible bundle options, because setupBundleTabs sets
                            // the helper's product to productDetails after splitting off the
                            // hidden ones.
                            List<BundleProductOptions> bundleOptions = dealOptionsHelper.product.getBundleProductOptions();
                            DealSelection selection = new DealSelection();
                            float extraPrice = dealOptionsHelper.getExtraPrice();
                            // Total is the special original price plus the helper's extra price.
                            // For example, 40 + 7.5 gives a selling price of 47.5 and an extra
                            // price of 47.5 − 40 = 7.5 in the parent row.
                            float totalPrice = productDetails.getSpecialOriginalPrice() + extraPrice;
                            ArrayList<CustomizationDetailData> customizations = new ArrayList<>();
                            // Two parallel lists start with the same parent row. customizations
                            // then gets a cloned step detail for each chosen link, and
                            // baseCustomizations gets that link's baseDetail unchanged.
                            CustomizationDetailData parentDetail = new CustomizationDetailData();
                            parentDetail.setTitle(productDetails.getName());
                            parentDetail.setSellingPrice(totalPrice);
                            parentDetail.setDefaultPrice(productDetails.getSpecialOriginalPrice());
                            parentDetail.setExtraPrice(totalPrice - productDetails.getSpecialOriginalPrice());
                            parentDetail.setOptionId(selectedOptionId);
                            customizations.add(parentDetail);
                            ArrayList<CustomizationDetailData> baseCustomizations = new ArrayList<>();
                            CustomizationDetailData baseParentDetail = new CustomizationDetailData();
                            baseParentDetail.setTitle(productDetails.getName());
                            baseParentDetail.setSellingPrice(totalPrice);
                            baseParentDetail.setDefaultPrice(productDetails.getSpecialOriginalPrice());
                            baseParentDetail.setExtraPrice(totalPrice - productDetails.getSpecialOriginalPrice());
                            baseParentDetail.setOptionId(selectedOptionId);
                            baseCustomizations.add(baseParentDetail);

                            JSONObject requestObject = null;
                            int totalQty = 0;
                            try {
                                requestObject = new JSONObject(requestJson);
                                JSONObject bundleJson = (JSONObject) requestObject.get("bundle");
                                // hidden options are always sent with one unit of each item
                                for (int i = 0; i < dealOptionsHelper.product.getHideBundleProductOptions().size(); i++) {
                                    BundleProductOptions hiddenOption = dealOptionsHelper.product.getHideBundleProductOptions().get(i);
                                    JSONObject linksJson = new JSONObject();
                                    // Each hidden option is keyed only when it has at least one
                                    // link. Every one of its links is sent with qty 1, whatever
                                    // the user selected.
                                    if (hiddenOption != null && (hiddenOption.getProductLinksList() != null && hiddenOption.getProductLinksList().size() > 0)) {
                                        List<ProductLinks> productLinksList = hiddenOption.getProductLinksList();
                                        for (int j = 0; j < productLinksList.size(); j++) {
                                            ProductLinks link = productLinksList.get(j);
                                            JSONObject linkJson = new JSONObject();
                                            linkJson.put("qty", 1);
                                            linksJson.put(String.valueOf(link.getId()), linkJson);
                                        }
                                        if (linksJson.length() > 0) {
                                            bundleJson.put(String.valueOf(hiddenOption.getId()), linksJson);
                                        }
                                    }
                                }
                                if (bundleOptions != null && bundleOptions.size() > 0) {
                                    for (int i = 0; i < bundleOptions.size(); i++) {
                                        BundleProductOptions bundleOption = bundleOptions.get(i);
                                        JSONObject linksJson = new JSONObject();
                                        if (bundleOption != null && (bundleOption.getProductLinksList() != null && bundleOption.getProductLinksList().size() > 0)) {
                                            List<ProductLinks> productLinksList = bundleOption.getProductLinksList();
                                            for (int j = 0; j < productLinksList.size(); j++) {
                                                ProductLinks link = productLinksList.get(j);
                                                // A link with no quantity is skipped. So is a link
                                                // whose saved customization JSON has no entry under
                                                // its own id. Neither adds to totalQty or to the
                                                // rows. This step expects every link here to have a
                                                // helper util.
                                                if (link.getDealListHelperUtil().selection.quantity <= 0) {
                                                    continue;
                                                }
                                                DealSelection customization = link.getDealListHelperUtil().customization;
                                                JSONObject customizationJson = new JSONObject(customization.bundleJson);
                                                if (!customizationJson.has(String.valueOf(link.getId()))) {
                                                    continue;
                                                }
                                                JSONObject itemJson = (JSONObject) customizationJson.get(String.valueOf(link.getId()));
                                                // The saved item's qty is replaced with the current
                                                // quantity only when the saved JSON already has a
                                                // qty key. Otherwise the item is sent as saved.
                                                if (itemJson.has("qty")) {
                                                    itemJson.put("qty", link.getDealListHelperUtil().selection.quantity);
                                                }
                                                linksJson.put(String.valueOf(link.getId()), itemJson);
                                                // Sums the quantities over all visible options only;
                                                // hidden units are not counted. For example, 2 units
                                                // in one step and 1 in another give a quantity of 3.
                                                totalQty += link.getDealListHelperUtil().selection.quantity;
                                                CustomizationDetailData stepDetail;
                                                try {
                                                    // Cloning keeps the step image and name set below
                                                    // off the saved detail. If cloning fails, the shared
                                                    // detail is changed instead.
                                                    stepDetail = (CustomizationDetailData) customization.detail.clone();
                                                } catch (CloneNotSupportedException e) {
                                                    stepDetail = customization.detail;
                                                    e.printStackTrace();
                                                }
                                                stepDetail.setStepImage(link.getImage());
                                                stepDetail.setStepName(bundleOption.getSubtitle());
                                                customizations.add(stepDetail);
                                                baseCustomizations.add(customization.baseDetail);
                                            }
                                            if (linksJson.length() > 0) {
                                                bundleJson.put(String.valueOf(bundleOption.getId()), linksJson);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            selection.bundleJson = requestObject == null ? "" : requestObject.toString();
                            selection.confirmed = true;
                            selection.quantity = totalQty;
                            selection.customizations = customizations;
                            selection.baseCustomizations = baseCustomizations;

                            // Prefers the loaded size item held in product, and falls back to the
                            // deal details when no item has been loaded.
                            ProductDbDto customizationProduct = product != null ? product : productDetails;
                            AsyncOperation saveCustomization = new CallableOperation(new SaveDealCustomizationAction(cartService, customizationProduct, selection, dealOptionsHelper));
                            Scheduler scheduler = WorkSchedulers.background;
                            // The customization save, the selection save and the cart add or
                            // update are each started on the background scheduler separately. None
                            // of them is chained to another.
                            saveCustomization.runOn(scheduler).start(SaveDealCustomizationDone.INSTANCE, SaveDealCustomizationFailed.INSTANCE);
                            ProductDbDto selectionProduct = product != null ? product : productDetails;
                            new CallableOperation(new SaveDealSelectionAction(cartService, selectionProduct, selection, isEditMode)).runOn(scheduler).start(SaveDealSelectionDone.INSTANCE, SaveDealSelectionFailed.INSTANCE);
                            // Add mode always adds a new cart entry. Edit mode updates the entry
                            // only when a cartTable was passed in; without one, the selections are
                            // saved but the cart is not touched.
                            if (!isEditMode) {
                                new CallableOperation(new AddDealToCartAction(cartService, product, productDetails, selection, dealOptionsHelper)).runOn(scheduler).start(AddDealToCartDone.INSTANCE, AddDealToCartFailed.INSTANCE);
                            } else if (cartTable != null) {
                                new CallableOperation(new UpdateDealInCartAction(cartService, product, productDetails, cartTable, selection, dealOptionsHelper)).runOn(scheduler).start(UpdateDealInCartDone.INSTANCE, UpdateDealInCartFailed.INSTANCE);
                            }
                            // Analytics errors are caught so they cannot stop closeDetail from
                            // running.
                            try {
                                AnalyticsTracker.trackAddToCart(productDetails, dealOptionsHelper.getTotalPrice(), cartService.configManager.appConfig.getCurrency(), "DetailPage", homeWidgetName, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The screen closes right after the operations are started, without
                            // waiting for their results.
                            host.closeDetail();
                        }
                    } else {
                        // An unchanged saved customization is added as it is, and its own selling
                        // price is reported to analytics.
                        cartViewModel.cartService.addCustomizedProduct(productDetails, customizationTable);
                        try {
                            AnalyticsTracker.trackAddToCart(productDetails, customizationTable.getSellingPrice(), ConfigManager.getInstance().appConfig.getCurrency(), "DetailPage", homeWidgetName, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        host.closeDetail();
                    }
                } else {
                    // The cart gets its own copy of the entry. If clone throws, the original
                    // object is passed instead.
                    CartTable itemToAdd = cartTable;
                    try {
                        itemToAdd = (CartTable) itemToAdd.clone();
                    } catch (Exception e) {
                        // the original cart entry is used when it cannot be cloned
                    }
                    cartViewModel.cartService.addCartItem(itemToAdd);
                    host.closeDetail();
                }
                break;
            case R.id.tv_change:
            case R.id.tv_change_header:
                showSizeChooser();
                break;
            case R.id.view_black_overlay:
                // A tap on the dark overlay only hides the overlay.
                viewBlackOverlay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button label depends on edit mode, which is already known because onCreate has run.
        tvAddToCart.setText(getString(isEditMode ? R.string.update_cart : R.string.add_to_cart));

        // view models are looked up in the fragment's store and created through their factory when absent
        ProductDetailViewModelFactory dealFactory = new ProductDetailViewModelFactory(new RepositoryLock(ConfigManager.getInstance()));
        // The first lookup creates each model through its factory and stores it in this fragment's
        // store. Later lookups in the same store return the stored instance.
        dealViewModel = new ViewModelProvider(this, dealFactory).get(ProductDetailViewModel.class);

        CartPresenterFactory cartFactory = new CartPresenterFactory(new CartService(ConfigManager.getInstance()));
        cartViewModel = new ViewModelProvider(this, cartFactory).get(CartPresenter.class);

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        dealViewModel.supportData.observe(getViewLifecycleOwner(), new SupportDataObserver(this));
        // The first load uses the product and category ids from the arguments.
        // applyOptionSelection later reloads with the chosen item's id.
        observeDealData(productId, categoryId);
        tabLayout.setVisibility(View.VISIBLE);
        appBar.addOnOffsetChangedListener(new DealAppBarOffsetListener(this));
        tabSelectedListener = this;
        tabLayout.addOnTabSelectedListener(this);
        // The header starts in the incomplete state, which is the same state updateTotals passes
        // while mandatory steps are still open.
        updateHeader(true, false, null);
    }

    @Override
    public void loadDealItem(ProductLinks item) {
        // Reads the cart service and the live data from the presenter. The service is only checked
        // for null; the load itself does not use it.
        CartService cartService = cartViewModel.cartService;
        MutableLiveData<ProductLinks> dealItemData = cartViewModel.dealItemData;
        Objects.requireNonNull(cartService);
        // The observer is bound to the fragment, not the view, and only the first call registers
        // it, so each loaded link is handled once.
        new CallableOperation(new LoadDealItemAction(item, pagerAdapter, dealOptionsHelper, dealItemData)).runOn(WorkSchedulers.background).start(LoadDealItemDone.INSTANCE, LoadDealItemFailed.INSTANCE);
        if (!dealItemData.hasObservers()) {
            dealItemData.observe(this, new DealItemObserver(this));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the selected tab's position. Null tabs and a missing pager are
        // ignored.
        if (tab != null) {
            if (viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClicked(ProductLinks item) {
        // A positive item height means the item's offset is known, so the image flies to its
        // step's tab. Otherwise, the code only tries to advance to the next tab.
        if (item.getHeight() > 0) {
            BundleProductOptions pBundleOption = item.getDealListHelperUtil().bundleOption;
            // The option is matched by id against the details list. Tabs are built from that same
            // visible list, so the index found is also the tab index. When no id matches, nothing
            // happens.
            for (int i = 0; i < productDetails.getBundleProductOptions().size(); i++) {
                BundleProductOptions bundleProductOptions = productDetails.getBundleProductOptions().get(i);
                if (bundleProductOptions.getId() == pBundleOption.getId()) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    View view = tab.getCustomView();
                    AppCompatImageView image = view.findViewById(R.id.iv_deals_tab_image);
                    animateImageToTab(item, image, i);
                    break;
                }
            }
        } else {
            scrollToNextTab(item);
        }
    }

    @Override
    public void onItemAdded(ProductLinks content, boolean isAdd) {
        // The host is notified first, then selection and item-change analytics are tracked with
        // the loaded size item when there is one.
        host.onDealItemAdded(content, isAdd, productDetails);
        dealViewModel.trackSelection(false, false, true, content, product == null ? productDetails : product);
        dealViewModel.trackItemChange(content, productDetails, null, null);
    }

    @Override
    public void onItemRemoved(ProductLinks content, boolean isRemove) {
        // Mirrors onItemAdded for removals: the host is notified, then the same two tracking calls
        // run.
        host.onDealItemRemoved(content, isRemove, productDetails);
        dealViewModel.trackSelection(false, false, true, content, product == null ? productDetails : product);
        dealViewModel.trackItemChange(content, productDetails, null, null);
    }

    @Override
    public void onItemUpdated(boolean isChange, boolean isSelected, ProductLinks content) {
        // Only the selection is tracked here. The host is not notified.
        dealViewModel.trackSelection(isChange, isSelected, false, content, product == null ? productDetails : product);
    }

    @Override
    public void onGroupComplete(ProductLinks content) {
        // Refreshes the hint for the step the completed item belongs to.
        showRemainingItemsHint(content.getDealListHelperUtil().bundleOption);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onMaxUnitsReached(int units, ProductLinks content) {
        // Shows the unit limit and the item title in the shared format string.
        showMessage(String.format(getString(R.string.format_max_units_allowed_for), String.valueOf(units), content.getTitle()));
    }

    @Override
    public void onCustomizationSelected(String message, String customization, ProductLinks productLinks, ConfigurableProductOption cop) {
        dealViewModel.trackCustomization(message, customization, productLinks, cop, "Listing");
    }

    @Override
    public void onTotalLimitReached(int maxLimit) {
        // The message is formatted with the total limit only.
        showMessage(String.format(getString(R.string.format_max_total_limit_msg), maxLimit));
    }

    // update price and other config
    @Override
    public void updateTotals(boolean isOptionSelected) {
        // Tab views are always redrawn. The header and price change only when an option was
        // selected.
        List<BundleProductOptions> bundleProductOptionsList = productDetails.getBundleProductOptions();
        boolean isExtraConfigurationComplete = true;
        boolean isMandatoryConfigurationComplete = true;
        // The loop walks tabs by option index. This needs one tab for each option in
        // productDetails, as setupBundleTabs builds them.
        for (int pos = 0; pos < bundleProductOptionsList.size(); pos++) {
            BundleProductOptions bsOptions = bundleProductOptionsList.get(pos);
            List<ProductLinks> productLinksList = bsOptions.getProductLinksList();
            TabLayout.Tab tab = tabLayout.getTabAt(pos);

            View view = tab.getCustomView();
            if (productLinksList != null) {
                // the last link with a selected quantity is shown on the tab
                ProductLinks currentLink = null;
                for (int i = 0; i < productLinksList.size(); i++) {
                    ProductLinks link = productLinksList.get(i);
                    if (link != null && link.getDealListHelperUtil() != null
                            && link.getDealListHelperUtil().selection.quantity > 0) {
                        currentLink = link;
                    }
                }
                if (currentLink != null) {
                    bindTabView(view, bsOptions, currentLink);
                } else {
                    bindTabView(view, bsOptions, null);
                }
                // Two flags are kept: mandatory completeness drives the header state, and extra
                // completeness is passed on to it. An option without loaded links counts as
                // incomplete for both.
                if (!dealOptionsHelper.isOptionComplete(false, bsOptions)) {
                    isMandatoryConfigurationComplete = false;
                }
                if (!dealOptionsHelper.isOptionComplete(true, bsOptions)) {
                    isExtraConfigurationComplete = false;
                }
            } else {
                bindTabView(view, bsOptions, null);
                isExtraConfigurationComplete = false;
                isMandatoryConfigurationComplete = false;
            }
        }

        if (isOptionSelected) {
            selectionChanged = true;
            // The header gets the inverse of mandatory completeness, so it stays in the incomplete
            // state until every mandatory step is done.
            updateHeader(!isMandatoryConfigurationComplete, isExtraConfigurationComplete, productDetails.getImage());
            float extraPrice = dealOptionsHelper.getExtraPrice();
            // The price is the same sum as in add to cart. For example, 40 + 7.5 shows 47.5
            // formatted with the configured currency.
            float updatedTotalPrice = productDetails.getSpecialOriginalPrice() + extraPrice;
            setTotalPrice(updatedTotalPrice);
            tvPriceTotal.setText(String.format(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppUtils2.formatPrice(updatedTotalPrice), ConfigManager.getInstance().appConfig.getCurrency()));
        }
    }

    @Override
    public void scheduleSelectionCheck() {
        // true only when every bundle option already has its product links
        boolean allLinksLoaded = false;
        // Reads the helper's product, so this must run after setupBundleTabs has created the
        // helper.
        ProductDbDto helperProduct = dealOptionsHelper.product;
        if (helperProduct != null && helperProduct.getBundleProductOptions() != null) {
            allLinksLoaded = true;
            for (int i = 0; i < helperProduct.getBundleProductOptions().size(); i++) {
                BundleProductOptions options = helperProduct.getBundleProductOptions().get(i);
                if (options == null || options.getProductLinksList() == null) {
                    allLinksLoaded = false;
                    break;
                }
            }
        }
        // The check is posted 100 ms later on the looper of the calling thread. It runs only when
        // there is a saved customization string to apply.
        if (allLinksLoaded && !AppUtils2.isEmpty(customizationString)) {
            new Handler().postDelayed(new SelectionCheckRunnable(this), 100L);
        }
    }

    @Override
    public void propagateFlagToFragments(boolean isAllChosen) {
        // Every page is cast to DealListFragment, given the flag, and told to refresh.
        // pagerAdapter must already be set by setupBundleTabs.
        for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
            DealListFragment fragment = (DealListFragment) pagerAdapter.getFragmentAt(i);
            fragment.allChosen = isAllChosen;
            fragment.refreshList();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void applyCustomizationPrice(CustomizationTable table) {
        // The header is set out of the incomplete state before parsing, so it changes even when
        // the data yields no rows.
        updateHeader(false, false, productDetails.getImage());
        List<CustomizationDetailData> parentItem = CustomizationParser.parse(table.getCustomizationData());
        if (parentItem != null && parentItem.size() > 0) {
            // The first parsed row is the parent row, which add to cart places first. Its selling
            // price becomes the total.
            setTotalPrice(parentItem.get(0).getSellingPrice());
            tvPriceTotal.setText(String.format(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppUtils2.formatPrice(parentItem.get(0).getSellingPrice()), ConfigManager.getInstance().appConfig.getCurrency()));

        }
    }

    /**
     * Adds a 130 dp copy of the item image over the layout at the item's position, shrinks it, and
     * moves it to the step's tab. The scale set starts at once, and its listener is given the move
     * set. The move set's listener gets the flying view and the item.
     */
    public void animateImageToTab(ProductLinks item, AppCompatImageView image, int tabPosition) {
        AppCompatImageView flyingImage = new AppCompatImageView(getContext());
        flyingImage.setId(View.generateViewId());
        flyingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = item.getImage();
        request.thumbnailUrl = item.getImage();
        request.placeholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
        request.errorPlaceholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
        request.crossFade = true;
        request.into(flyingImage);
        container.addView(flyingImage);

        ViewGroup.MarginLayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) flyingImage.getLayoutParams();
        // Top margin is 12 dp plus the tab layout's bottom plus the item height. For example, 36
        // px + 300 px + 400 px puts the copy 736 px from the top at three pixels per dp.
        layoutParams.topMargin = AppUtils.dpToPx(12) + tabLayout.getBottom() + item.getHeight();
        layoutParams.setMarginStart(AppUtils.dpToPx(20));
        layoutParams.setMarginEnd(AppUtils.dpToPx(20));
        layoutParams.width = AppUtils.dpToPx(130);
        layoutParams.height = AppUtils.dpToPx(130);
        flyingImage.setLayoutParams(layoutParams);

        ViewCompat.setElevation(flyingImage, AppUtils.dpToPx(20));

        // Set the initial position of the image
        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned from the container so that only the new view's constraints are added
        // before it is applied back.
        constraintSet.clone(container);

        String locale = PreferenceStore.getInstance().getAppLanguage();
        if (LocaleHelper.instance == null) {
            LocaleHelper.instance = new LocaleHelper();
        }
        // The horizontal anchor depends on the stored app language. "En" pins the start edge; any
        // other value pins the right edge.
        if (locale.equals("En")) {
            // start of the image to start of the parent
            constraintSet.connect(flyingImage.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);

        } else {
            // right of the image to right of the parent
            constraintSet.connect(flyingImage.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        }
        // top of the image to top of the container
        constraintSet.connect(flyingImage.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
        constraintSet.applyTo(container);

        // Get tab coordinates

        float targetX;
        String appLang = Locale.getDefault().getLanguage();
        // The target x is the tab's x minus the tab scroll. For the English default locale it is
        // clamped to 0 through width; for example, x 500 and scroll 200 give 300. In other locales
        // the width is also subtracted: a positive result becomes −160 dp, and anything below
        // −width is clamped to −width.
        if (appLang.equalsIgnoreCase("En")) {
            targetX = tabLayout.getTabAt(tabPosition).view.getX() - tabLayout.getScrollX();
            if (targetX < 0) {
                targetX = 0;
            } else if (targetX > tabLayout.getWidth()) {
                targetX = tabLayout.getWidth();
            }
        } else {
            targetX = tabLayout.getTabAt(tabPosition).view.getX() - tabLayout.getScrollX() - tabLayout.getWidth();
            if (targetX > 0) {
                targetX = -AppUtils.dpToPx(160);
            } else if (targetX < -tabLayout.getWidth()) {
                targetX = -tabLayout.getWidth();
            }
        }

        // Create and start the animation
        ObjectAnimator moveXAnimator = ObjectAnimator.ofFloat(flyingImage, "translationX",
                Locale.getDefault().getLanguage().equalsIgnoreCase("En") ? -AppUtils.dpToPx(46) + targetX : AppUtils.dpToPx(46) + AppUtils.dpToPx(160) + targetX);

        ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(flyingImage, "translationY",
                image.getTop() - item.getHeight() - AppUtils.dpToPx(70));

        // Both axes use 500 ms and play together, so the copy travels in a straight line under the
        // shared interpolator.
        moveXAnimator.setDuration(500);
        moveYAnimator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveXAnimator, moveYAnimator);
        animatorSet.setInterpolator(new SmoothInterpolator());
        animatorSet.addListener(new FlyToTabAnimatorListener(this, flyingImage, item));

        // Scale down animation
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(flyingImage, "scaleY", 1f, 0.3f);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(flyingImage, "scaleX", 1f, 0.3f);

        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.playTogether(scaleDownX, scaleDownY);

        scaleDownSet.addListener(new ScaleDownAnimatorListener(this, animatorSet));
        scaleDownSet.start();
    }

    public View shakeView(View view, int time, int offset) {

        // Swings from −offset to +offset pixels and back. Repeat count 1 in reverse doubles the
        // run; for example, 250 ms with 15 lasts 500 ms between −15 and +15. The same view is
        // returned.
        Animation shake = new TranslateAnimation(DEFAULT_OFFSET - offset, DEFAULT_OFFSET + offset,
                DEFAULT_OFFSET, DEFAULT_OFFSET);
        shake.setDuration(time);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(1);
        view.startAnimation(shake);
        return view;
    }

    public final void applyCustomizationString(String customizationKey, String customizationString) {
        // Both the key and the string must be non-empty, or the size selection is reset.
        if (!AppUtils2.isEmpty(customizationKey) && !AppUtils2.isEmpty(customizationString)) {
            List<CustomizationDetailData> parentItem = CustomizationParser.parse(customizationString);
            if (parentItem != null && parentItem.size() > 0) {
                // The parent row's option id is looked up only in the first configurable group.
                // For example, id 12 against options 10, 12, 14 finds the second one.
                int optionId = parentItem.get(0).getOptionId();
                Option option = null;
                if (product != null && product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0 && product.getConfigurableProductOptions().get(0).getOptions() != null) {
                    List<Option> options = product.getConfigurableProductOptions().get(0).getOptions();
                    for (int j = 0; j < options.size(); j++) {
                        if (optionId == options.get(j).getId()) {
                            option = options.get(j);
                            break;
                        }
                    }
                }

                // A saved option is applied only when no size pick is pending. It is marked as the
                // only selected option in the group, and it is applied without flagging a change.
                if (!isCustomizePending && option != null) {
                    if (product != null && product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0 && product.getConfigurableProductOptions().get(0).getOptions() != null) {
                        List<Option> options = product.getConfigurableProductOptions().get(0).getOptions();
                        for (int j = 0; j < options.size(); j++) {
                            options.get(j).setIsSelected(option.getId() == options.get(j).getId() ? 1 : 0);
                        }
                    }
                    applyOptionSelection(false, option);
                } else {
                    resetSelection();
                }
            }
        } else {
            resetSelection();
        }
    }

    /**
     * Needs product to have at least one configurable group, because a null option is replaced
     * with that group's default. Re-applying the current id does nothing. A null result closes the
     * screen.
     */
    public final void applyOptionSelection(boolean isCustomize, Option option) {

        PizzaProductHelper productHelper = new PizzaProductHelper();
        productHelper.setProduct(product);
        if (option == null) {
            option = productHelper.getDefaultOption(product.getConfigurableProductOptions().get(0).getOptions());
        }

        // Runs when nothing has been applied yet or the id differs from the last one applied.
        // selectedOption is updated before the null check, so a null option is also recorded.
        if (selectedOption == null || !(option != null && selectedOption.getId() == option.getId())) {
            selectedOption = option;
            if (option == null) {
                host.closeDetail();
                return;
            }

            // Only a pick from the chooser marks a change and a pending customize. Saved
            // selections do neither.
            if (isCustomize) {
                selectionChanged = true;
                isCustomizePending = true;
            }
            setAddEnabled(true);

            // With no selected item, only the enable and option updates above take effect.
            Item item = productHelper.getSelectedItem(product.getConfigurableProductOptions());
            if (item != null) {

                PizzaProductHelper helper = new PizzaProductHelper();
                helper.setProduct(product);
                Item selectedItem = helper.getSelectedItem(this.product.getConfigurableProductOptions());
                if (selectedItem != null) {
                    // Shows the item's final special price with the currency part shrunk to the 10
                    // dp dimension.
                    float updatedTotalPrice = selectedItem.getFinalSpecialPrice();
                    tvDealPrice.setText(String.format(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppUtils2.formatPrice(updatedTotalPrice), ConfigManager.getInstance().appConfig.getCurrency()));
                    AppUtils2.setRelativeSize(tvDealPrice, tvDealPrice.getText().toString(), ConfigManager.getInstance().appConfig.getCurrency(), (int) ResourceProvider.getInstance().getDimension(R.dimen.dp_10));
                }
                PizzaBundle pizzaBundle = helper.pizzaBundle;
                Variation variation = null;
                // Uses the first variation whose alternate key contains the option title, and
                // loads its image with its own placeholder.
                for (int i = 0; i < pizzaBundle.getVariations().size(); i++) {
                    if (pizzaBundle.getVariations().get(i).getAlternateKey().contains(option.getTitle())) {
                        variation = pizzaBundle.getVariations().get(i);
                        break;
                    }
                }
                if (variation != null) {
                    String imageUrl = variation.getImage();

                    GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
                    request.url = imageUrl;
                    request.thumbnailUrl = imageUrl;
                    request.placeholder = PrefsWriter.getVariationPlaceholder(ivPizzaImage, variation, ResourceProvider.getInstance());
                    request.errorPlaceholder = PrefsWriter.getVariationPlaceholder(ivPizzaImage, variation, ResourceProvider.getInstance());
                    request.crossFade = true;
                    request.into(ivPizzaImage);
                    tvServe.setText(null);
                }
                else{
                    Glide.with(ivPizzaImage)
                            .load("")
                            .into(ivPizzaImage);
                    tvServe.setText(null);
                }
                String title = option.getTitle();
                tvVariant.setText(title != null ? title : "");
                tvVariantHeader.setText(title != null ? title : "");

                // Reloads the details for the chosen item. This resets the view state and the load
                // timer, and the tabs are rebuilt from the new details.
                observeDealData(item.getId(), product.getCatId());
            }
        }
    }

    public final void observeDealData(int id, int catId) {

        // The view state is reset and the timer restarted before observing. Each call adds a new
        // observer bound to the view lifecycle, and that observer is given the category id.
        resetViewState();
        loadStartMillis = System.currentTimeMillis();
        dealViewModel.getProductDetails(id, catId).observe(getViewLifecycleOwner(), new ProductDetailObserver(this, catId));
    }


    /**
     * Draws a tab with either the last selected link's image and title in the selected color, or
     * the step's own image and title in the offer color with the price hidden.
     */
    public final void bindTabView(View view, BundleProductOptions structuredBundleOption, ProductLinks selectedProduct) {
        AppCompatImageView image = view.findViewById(R.id.iv_deals_tab_image);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        AppCompatTextView tvPrice = view.findViewById(R.id.tv_price);

        if (selectedProduct != null) {
            loadImage(image, selectedProduct.getImage());
            tvTitle.setText(selectedProduct.getTitle());
            tvTitle.setTextColor(ResourceCompat.ColorLoader.getColor(getContext(), R.color.tab_title_selected));

            Objects.requireNonNull(dealOptionsHelper);
            // extra price of the items selected in this step
            List<ProductLinks> productLinksList = structuredBundleOption.getProductLinksList();
            // Sums selling price times quantity for every link in the step that has both a
            // selection and a customization detail. For example, 2 × 3.5 shows +7.0 in green; a
            // total of 0 hides the price.
            float extraPrice = 0.0F;
            if (productLinksList != null) {
                for (int i = 0; i < productLinksList.size(); i++) {
                    ProductLinks link = productLinksList.get(i);
                    if (link != null && link.getDealListHelperUtil() != null
                            && link.getDealListHelperUtil().selection != null && link.getDealListHelperUtil().selection.quantity > 0
                            && link.getDealListHelperUtil().customization != null && link.getDealListHelperUtil().customization.detail != null) {
                        extraPrice += link.getDealListHelperUtil().customization.detail.getSellingPrice() * link.getDealListHelperUtil().selection.quantity;
                        Log.d(DealOptionsHelper.TAG, "getStepExtraPrice: ");
                    }
                }
            }
            if (extraPrice > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                AppUtils2.setPrefixedText(
                        tvPrice,
                        String.format(
                                tvPrice.getContext().getString(R.string.simple_product_price_format),
                                PrefsWriter.appendCurrency(ConfigManager.getInstance().appConfig, new StringBuilder().append(AppUtils2.formatPrice(extraPrice)))),
                        tvPrice.getContext().getString(R.string.plus),
                        tvPrice.getContext().getColor(R.color.cart_dotted_green)
                );
            } else {
                tvPrice.setVisibility(View.GONE);
            }

        } else {
            loadImage(image, structuredBundleOption.getImage());
            tvTitle.setText(structuredBundleOption.getTitle());
            tvPrice.setVisibility(View.GONE);
            tvTitle.setTextColor(ResourceCompat.ColorLoader.getColor(getContext(), R.color.c_offer_title));
        }
    }


    public final void setupBundleTabs(String pCustomizationString) {
        // Load time is tracked only on the first build after the timer starts.
        if (loadDurationMillis == 0) {
            loadDurationMillis = System.currentTimeMillis() - loadStartMillis;
            dealViewModel.trackLoadTime(sessionId, loadDurationMillis, "DetailPage");
        }
        customizationString = pCustomizationString;
        // Without bundle options, no helper, tabs or pages are built. Only the stored string and
        // the pending-header step below apply.
        if (productDetails.getBundleProductOptions() != null) {
            // prepare bundle options helper class
            Objects.requireNonNull(cartViewModel);
            DealOptionsHelper helper = new DealOptionsHelper();
            helper.product = productDetails;
            dealOptionsHelper = helper;

            // hidden options are split off from the visible ones once
            ProductDbDto details = productDetails;
            // The split runs whenever the hidden list is null or empty. It then replaces the
            // bundle options with the visible ones only, so all later indices count visible
            // options.
            if (details.getHideBundleProductOptions() == null || details.getHideBundleProductOptions().size() <= 0) {
                ArrayList<BundleProductOptions> visibleOptions = new ArrayList<>();
                ArrayList<BundleProductOptions> hiddenOptions = new ArrayList<>();
                for (int i = 0; i < details.getBundleProductOptions().size(); i++) {
                    if (details.getBundleProductOptions().get(i).getIsHidden() == 0) {
                        visibleOptions.add(details.getBundleProductOptions().get(i));
                    } else {
                        hiddenOptions.add(details.getBundleProductOptions().get(i));
                    }
                }
                details.setHideBundleProductOptions(hiddenOptions);
                details.setBundleProductOptions(visibleOptions);
            }
            List<BundleProductOptions> optionsToPrepare = productDetails.getBundleProductOptions();
            if (optionsToPrepare != null && optionsToPrepare.size() > 0) {
                for (int i = 0; i < optionsToPrepare.size(); i++) {
                    // Every visible option is prepared on the new helper before the tabs and pages
                    // read it.
                    dealOptionsHelper.prepareOption(optionsToPrepare.get(i));
                }
            }

            bindProductHeader(productDetails);
            // Base and total both restart at the special original price, because no extras are
            // selected yet.
            setBasePrice(productDetails.getSpecialOriginalPrice());
            setTotalPrice(productDetails.getSpecialOriginalPrice());
            // Old tabs are removed so that a rebuild after reset or a reload does not stack tabs.
            tabLayout.removeAllTabs();
            List<BundleProductOptions> bundleProductOptions = productDetails.getBundleProductOptions();
            // create a tab for each bundle option
            if (bundleProductOptions.size() > 0) {
                for (int i = 0; i < bundleProductOptions.size(); i++) {

                    BundleProductOptions bundleOption = bundleProductOptions.get(i);
                    if (bundleOption.getIsHidden() == 0) {
                        String tabTitle = bundleOption.getTitle();
                        String imageUrl = bundleOption.getImage();
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setCustomView(R.layout.deals_custom_tab);
                        View customTabView = tab.getCustomView();
                        if (customTabView != null) {
                            AppCompatTextView textView = customTabView.findViewById(R.id.tv_title);
                            AppCompatImageView imageView = customTabView.findViewById(R.id.iv_deals_tab_image);
                            loadImage(imageView, imageUrl);
                            textView.setText(tabTitle);
                            // Each tab is inserted at its option index, and only the first tab
                            // added is selected.
                            tabLayout.addTab(tab, i, tabLayout.getTabCount() == 0);
                        }
                    }
                }
                // Posted so that it runs after the tab layout has laid out the new tabs.
                tabLayout.post(new TabsLaidOutRunnable(this));
            }
            ArrayList<Fragment> fragments = new ArrayList<>();
            List<BundleProductOptions> structuredBundleOptions = productDetails.getBundleProductOptions();
            // One page is made for each option in the list, with the product, category, position
            // and saved string as arguments.
            for (int i = 0; i < structuredBundleOptions.size(); i++) {
                int id = productDetails.getId();
                int catId = productDetails.getCatId();
                DealListFragment fragment = new DealListFragment();
                Bundle args = PrefsWriter.createIntBundle("ARG_PARAM_PRODUCT_ID", id, "ARG_PARAM_CAT_ID", catId);
                args.putInt("ARG_PARAM_POSITION", i);
                args.putString("ARG_PARAM_CUSTOMIZATION_STRING", pCustomizationString);
                fragment.setArguments(args);
                // Every page gets the same helper, so a selection on one page is visible to the
                // others and to this fragment.
                fragment.optionsHelper = dealOptionsHelper;
                fragments.add(fragment);
            }
            pagerAdapter = new DealPagerAdapter(this, fragments);
            viewPager.setAdapter(pagerAdapter);
            if (fragments.size() > 0)
                viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.registerOnPageChangeCallback(new DealPageChangeCallback(this));
        }
        // A pending size pick puts the header back into the incomplete state after the rebuild.
        if (isCustomizePending) {
            updateHeader(true, false, null);

        }
    }

    public final void showRemainingItemsHint(BundleProductOptions bundleProductOptions) {
        if (getActivity() != null && getView() != null && bundleProductOptions != null && bundleProductOptions.getProductLinksList() != null) {
            // The remaining count is the minimum quantity minus the selected units. For example,
            // minimum 3 with 1 + 1 selected shows a hint for 1 more; nothing selected clears the
            // hint.
            int totalQty = bundleProductOptions.getMinimumQty();
            int selectedQty = 0;
            for (int i = 0; i < bundleProductOptions.getProductLinksList().size(); i++) {
                ProductLinks content = bundleProductOptions.getProductLinksList().get(i);
                if (content != null) {
                    if (content.getDealListHelperUtil() != null) {
                        DealSelection bundleState = content.getDealListHelperUtil().selection;
                        if (bundleState != null && bundleState.quantity > 0) {
                            // A step with a single non-customizable link and a minimum above 1
                            // counts as full once any unit is chosen. For example, minimum 4 with
                            // qty 1 leaves 0 and clears the hint.
                            if (bundleProductOptions.getProductLinksList().size() == 1 && !bundleProductOptions.getProductLinksList().get(0).getDealListHelperUtil().isCustomizable() && bundleProductOptions.getMinimumQty() > 1) {
                                selectedQty = bundleProductOptions.getMinimumQty();
                            } else {
                                selectedQty += bundleState.quantity;
                            }
                        }
                    }
                }
            }
            int remainingQty = totalQty - selectedQty;
            if (selectedQty != 0 && remainingQty > 0) {
                String hint = String.format(
                        getString(R.string.formate_1) + " " +
                                getString(R.string.add_) + " " +
                                getString(R.string.formate_2) + " " +
                                getString(R.string.more_items_complete),
                        bundleProductOptions.getSubtitle(), remainingQty);
                showHint(hint);
            } else {
                showHint(null);
            }
        }
    }

    /**
     * One size sheet opens at a time; the field is cleared when the sheet is dismissed, whether a
     * size was chosen or not. It opens only when product has a first configurable group with options.
     */
    public synchronized void showSizeChooser() {
        if (product != null && product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0
                && product.getConfigurableProductOptions().get(0).getOptions() != null
                && sizeChooseSheet == null) {
            sizeChooseSheet = ProductDialogs.showDealSizeChooser(getContext(), product, new DealSizeChooseAdapter.SizeSelectionListener() {
                @Override
                public void onSizeSelected(Option option) {
                    // A pick from the sheet is applied as a customization, which marks the
                    // selection changed and pending.
                    applyOptionSelection(true, option);
                }
            });
            sizeChooseSheet.setOnDismissListener(dialog -> sizeChooseSheet = null);
        }
    }

    @Override
    public synchronized void scrollToNextTab(ProductLinks item) {
        if (getActivity() != null && getView() != null && item != null && item.getDealListHelperUtil() != null
                && tabLayout != null) {
            // Advances by one tab only when the item's step is mandatorily complete, the helper
            // allows leaving the current tab, and a next page exists. The last tab stays where it
            // is.
            if (dealOptionsHelper.isOptionComplete(false, item.getDealListHelperUtil().bundleOption)) {
                int nextPosition = tabLayout.getSelectedTabPosition() + 1;
                if (nextPosition < pagerAdapter.getItemCount() && dealOptionsHelper.canMoveToNext(tabLayout.getSelectedTabPosition())) {
                    viewPager.setCurrentItem(nextPosition);
                }
            }
        }
    }

    public final void resetSelection() {
        if (product != null && product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0
                && product.getConfigurableProductOptions().get(0).getOptions() != null) {
            // Every option in the first group is cleared, so the chooser opens with no size
            // marked.
            for (int i = 0; i < product.getConfigurableProductOptions().get(0).getOptions().size(); i++) {
                product.getConfigurableProductOptions().get(0).getOptions().get(i).setIsSelected(0);
            }
        }
        showSizeChooser();
        // This step needs a non-null product, because its price is read right after the header is
        // bound.
        bindProductHeader(product);
        setBasePrice(product.getSpecialOriginalPrice());
        if (loadDurationMillis == 0) {
            loadDurationMillis = System.currentTimeMillis() - loadStartMillis;
            dealViewModel.trackLoadTime(sessionId, loadDurationMillis, "DetailPage");
        }
    }

    /**
     * Besides the calls inherited from BaseHost, such as closeDetail, the host is told about each
     * item added or removed, together with the deal details.
     */
    public interface DealDetailHost extends BaseHost {
        void onDealItemAdded(ProductLinks link, boolean added, ProductDbDto product);

        void onDealItemRemoved(ProductLinks link, boolean removed, ProductDbDto product);
    }

}
