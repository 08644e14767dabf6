package app.shared.common.core.support.internal;

import android.util.Log;

import rx.functions.Action0;

public final class LoadDealItemDone implements Action0 {

    public static final LoadDealItemDone INSTANCE = new LoadDealItemDone();

    @Override
    public void call() {
        Log.d(DealOptionsHelper.TAG, "LoadDealItemAction done");
    }
}
