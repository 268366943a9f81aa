/*
 * Ends a failed home load: hides the loading view, stores the error text on the home activity and
 * shows it as a toast; wrapper.secondary must be a HomeActivity.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.HomeActivity;

public final class ErrorTask implements Runnable {
    public final Wrapper wrapper;
    public final String text;

    public ErrorTask(int kind, Wrapper wrapper, String text) {
        this.wrapper = wrapper;
        this.text = text;
    }

    @Override
    public void run() {
        HomeActivity activity = (HomeActivity) wrapper.secondary;
        activity.hideLoading();
        activity.errorText = text;
        AppUtils.showToast(text);
    }
}
