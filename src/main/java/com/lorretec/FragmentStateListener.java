/*
 * Callbacks for a fragment being shown, hidden or destroyed; shown and hidden receive the
 * fragment's event.
 */
package com.lorretec;

public abstract class FragmentStateListener {
    public FragmentStateListener(String tag, String name) {
    }

    public abstract void onDestroyed();

    public abstract void onFragmentShown(FragmentEvent event);

    public abstract void onFragmentHidden(FragmentEvent event);
}
