/*
 * Fragment base whose jumpActivity starts the given activity, adding extras only when non-null;
 * requireContext throws if the fragment is not attached.
 */
package com.lorretec;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public void jumpActivity(Class cls, Bundle extras) {
        Intent intent = new Intent(requireContext(), cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }
}
