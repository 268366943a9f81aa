package com.lorretec;

import android.os.Bundle;

public class RecommendFragment extends BaseFragment {
    public static int PAGE_TYPE = 0;
    public final CategoryLoader loader = new CategoryLoader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader.resultData.observe(this, new SwitchObserver(this, 1));
    }
}
