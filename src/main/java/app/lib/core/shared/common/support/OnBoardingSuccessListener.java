/*
 * Shared singleton success listener for a task with no result; on success it only writes an
 * error-level log line tagged OnBoardingActivity.
 */
package app.lib.core.shared.common.support;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public final class OnBoardingSuccessListener implements OnSuccessListener<Void> {
    public static final OnBoardingSuccessListener INSTANCE = new OnBoardingSuccessListener();

    @Override
    public final void onSuccess(Void result) {
        Log.e("OnBoardingActivity", "onSuccess: ");
    }
}
