/*
 * Listens for fragment show and hide events under the key given to the constructor. On show it
 * marks the host fragment's activity as active, and on hide it clears the event's tag.
 */
package com.lorretec;

import com.github.tvbox.osc.base.BaseActivity;

public final class ActiveFragmentCallback extends FragmentStateListener {
    public final FragmentHolder host;

    public ActiveFragmentCallback(FragmentHolder fragmentHolder, String str) {
        super(str, "wp");
        this.host = fragmentHolder;
    }

    @Override // com.lorretec.FragmentStateListener
    public final void onDestroyed() {
    }

    @Override // com.lorretec.FragmentStateListener
    public final void onFragmentHidden(FragmentEvent event) {
        FragmentTags.clear(event.tag);
    }

    @Override // com.lorretec.FragmentStateListener
    public final void onFragmentShown(FragmentEvent event) {
        FragmentHolder fragmentHolder = this.host;
        // Skips the activity update when the fragment is detached, being removed or has no
        // activity, because requireActivity would throw without one.
        if (fragmentHolder.fragment.isDetached() || fragmentHolder.fragment.isRemoving() || fragmentHolder.fragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) fragmentHolder.fragment.requireActivity()).setActive(true);
    }
}
