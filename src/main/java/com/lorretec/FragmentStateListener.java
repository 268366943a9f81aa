package com.lorretec;

public abstract class FragmentStateListener {
    public final String tag;
    public final String name;

    public FragmentStateListener(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public abstract void onDestroyed();

    public abstract void onFragmentShown(FragmentEvent event);

    public abstract void onFragmentHidden(FragmentEvent event);
}
