package com.lorretec;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** The settings page; its reset and cache dialogs answer through CacheClearListener. */
public class SettingsFragment extends Fragment {
    public Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }
}
