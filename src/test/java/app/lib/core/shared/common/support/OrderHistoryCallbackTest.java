/*
 * Checks OrderHistoryCallback, which posts each Result to an EventSink and, on success, copies the
 * response's nextPage into the shared OrderHistoryPager. Also checks ProductIdExtractor, which
 * maps an order to its product ids or null. Each test idles the main looper before reading the
 * sink.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.order.OrderHistoryList;
import com.sydevan.me.data.model.order.OrderHistoryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryCallbackTest {

    @Test
    public void successPostsDataAndMovesPagerOn() {
        OrderHistoryPager pager = new OrderHistoryPager();
        EventSink<Result<OrderHistoryResponse>> sink = new EventSink<>();
        OrderHistoryResponse page = new OrderHistoryResponse();
        page.nextPage = 3;

        new OrderHistoryCallback(pager, sink).onResponse(new Result<>(page));
        // Runs the queued main-thread tasks so the posted result is in the sink before it is read.
        ShadowLooper.idleMainLooper();

        assertSame(page, sink.getValue().getData());
        // The pager now holds the page number the response named, ready for the next request.
        assertEquals(3, pager.nextPage);
    }

    @Test
    public void failedResponseKeepsNextPage() {
        OrderHistoryPager pager = new OrderHistoryPager();
        pager.nextPage = 2;
        EventSink<Result<OrderHistoryResponse>> sink = new EventSink<>();
        // A Result with null data counts as unsuccessful. The sink receives that same object, and
        // the pager keeps page 2.
        Result<OrderHistoryResponse> failed = new Result<>(null);

        new OrderHistoryCallback(pager, sink).onResponse(failed);
        ShadowLooper.idleMainLooper();

        assertSame(failed, sink.getValue());
        assertFalse(sink.getValue().isSuccessful());
        assertEquals(2, pager.nextPage);
    }

    @Test
    public void extractorGivesIdsOrNull() {
        OrderHistoryList order = new OrderHistoryList();
        order.productIds = Arrays.asList(11, 12);
        // A non-empty list comes back equal, while an empty list and a null list both give null.
        assertEquals(Arrays.asList(11, 12), ProductIdExtractor.INSTANCE.apply(order));
        order.productIds = new ArrayList<>();
        assertNull(ProductIdExtractor.INSTANCE.apply(order));
        order.productIds = null;
        assertNull(ProductIdExtractor.INSTANCE.apply(order));
    }
}
