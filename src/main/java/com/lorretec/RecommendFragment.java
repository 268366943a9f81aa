/*
 * Observes the category loader's results with a SwitchObserver for as long as this fragment's
 * lifecycle lasts.
 */
package com.lorretec;

import android.os.Bundle;

public class RecommendFragment extends BaseFragment {
    public final CategoryLoader loader = new CategoryLoader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader.resultData.observe(this, new SwitchObserver(this, 1));
    }
}
