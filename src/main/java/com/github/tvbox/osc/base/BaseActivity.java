/*
 * Base screen for the app's activities: it keeps a main-thread handler, an active flag that
 * callers set, and a progress spinner that showLoading and hideLoading toggle.
 */
package com.github.tvbox.osc.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean active;
    public ProgressBar loadingView;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void showLoading() {
        // The spinner is created and laid over the content only on the first call; later calls
        // just make it visible again, and hideLoading does nothing before then.
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }
}
