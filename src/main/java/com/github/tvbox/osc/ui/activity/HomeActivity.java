/*
 * Home screen that shows the spinner and then loads the config on a new thread, since loadConfig
 * may read the network or a file; the Wrapper built around this activity receives the load's error
 * or success call.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;

import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.ApiConfig;
import com.lorretec.Wrapper;

public class HomeActivity extends BaseActivity {
    public boolean configLoaded;
    public boolean spiderEmpty;
    public boolean homeShown;
    public String errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        Wrapper callback = new Wrapper(this);
        new Thread(() -> ApiConfig.get().loadConfig(callback)).start();
    }
}
