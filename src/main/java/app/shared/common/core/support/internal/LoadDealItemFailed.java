package app.shared.common.core.support.internal;

import rx.functions.Action1;

public final class LoadDealItemFailed implements Action1<Throwable> {

    public static final LoadDealItemFailed INSTANCE = new LoadDealItemFailed();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
