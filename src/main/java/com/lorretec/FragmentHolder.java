/*
 * Immutable holder of a single Fragment reference, nothing more.
 */
package com.lorretec;

import androidx.fragment.app.Fragment;

public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
