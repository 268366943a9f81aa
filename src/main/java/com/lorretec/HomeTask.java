package com.lorretec;

import com.github.tvbox.osc.ui.activity.HomeActivity;

// Kind 0 shows home after the config loaded; kind 1 shows it without one (no config address set).
public final class HomeTask implements Runnable {
    public final Wrapper wrapper;
    public final int kind;

    public HomeTask(Wrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        HomeActivity activity = (HomeActivity) wrapper.secondary;
        activity.hideLoading();
        activity.homeShown = true;
        if (kind == 1) AppUtils.showToast("请先设置配置地址");
    }
}
