package app.shared.common.core.support.internal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CustomizationTable;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.ProductLinks;

import java.util.concurrent.Callable;

import app.lib.core.shared.common.support.CallableOperation;
import app.lib.core.shared.common.support.RepositoryLock;
import app.lib.core.shared.common.support.WorkSchedulers;
import rx.functions.Actions;

/**
 * Loads the products of the detail screen from the menu and tracks what the customer does there.
 */
public class ProductDetailViewModel extends ViewModel {

    public final RepositoryLock repository;
    // the customization saved for a loaded product, posted only when one exists
    public final MutableLiveData<CustomizationTable> supportData = new MutableLiveData<>();

    public ProductDetailViewModel(RepositoryLock repository) {
        this.repository = repository;
    }

    /**
     * Loads the product on the background scheduler. A saved customization is posted to
     * supportData before the product, so it is known when the product arrives; a product missing
     * from the menu arrives as null.
     */
    public LiveData<ProductDbDto> getProductDetails(final int id, int catId) {
        final MutableLiveData<ProductDbDto> details = new MutableLiveData<>();
        new CallableOperation(new Callable<Object>() {
            @Override
            public Object call() {
                CustomizationTable saved = repository.getCustomization(id);
                if (saved != null) {
                    supportData.postValue(saved);
                }
                details.postValue(repository.getProduct(id));
                return null;
            }
        }).runOn(WorkSchedulers.background).start(Actions.empty(), Throwable::printStackTrace);
        return details;
    }

    public void trackReset(ProductDbDto product) {
        AnalyticsTracker.track("deal_reset product=" + product.getName());
    }

    public void trackSelection(boolean isChange, boolean isSelected, boolean isCountChange, ProductLinks link, ProductDbDto product) {
        AnalyticsTracker.track("deal_selection product=" + product.getName() + " item=" + link.getTitle()
                + " change=" + isChange + " selected=" + isSelected + " count=" + isCountChange);
    }

    public void trackItemChange(ProductLinks link, ProductDbDto product, Object previous, Object extra) {
        int quantity = link.getDealListHelperUtil() == null ? 0 : link.getDealListHelperUtil().selection.quantity;
        AnalyticsTracker.track("deal_item_change product=" + product.getName() + " item=" + link.getTitle() + " qty=" + quantity);
    }

    public void trackCustomization(String message, String customization, ProductLinks link, ConfigurableProductOption option, String source) {
        AnalyticsTracker.track("deal_customization item=" + link.getTitle() + " message=" + message
                + " customization=" + customization + " source=" + source);
    }

    public void trackLoadTime(long sessionId, long durationMillis, String screen) {
        AnalyticsTracker.track("load_time session=" + sessionId + " ms=" + durationMillis + " screen=" + screen);
    }
}
