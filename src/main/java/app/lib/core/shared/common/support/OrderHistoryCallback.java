/*
 * Network callback for order-history requests. On success it posts a fresh Result wrapping the
 * response data to the sink, then stores the response's next page on the pager. On failure it
 * posts the original response and leaves the pager unchanged.
 */
package app.lib.core.shared.common.support;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.order.OrderHistoryResponse;

public class OrderHistoryCallback extends NetworkCallback<OrderHistoryResponse> {

    public final OrderHistoryPager pagination;
    public final EventSink liveData;

    public OrderHistoryCallback(OrderHistoryPager pagination, EventSink liveData) {
        this.pagination = pagination;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Result<OrderHistoryResponse> response) {
        if (response.isSuccessful()) {
            liveData.post(new Result<>(response.getData()));
            pagination.nextPage = response.getData().getNextPage();
        } else {
            liveData.post(response);
        }
    }

}
