// Stand-in for the LoadSir library's Callback: a load state whose view is the layout onCreateView names.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    protected abstract int onCreateView();

    public View getRootView(Context context) {
        return View.inflate(context, onCreateView(), null);
    }
}
