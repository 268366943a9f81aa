package com.lorretec;

import com.github.tvbox.osc.player.controller.VodController;

/** Moves the focus into the controller's bottom bar once it is shown. */
public final class DelayedTask implements Runnable {
    public final Wrapper wrapper;

    public DelayedTask(Wrapper wrapper, int kind) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        ((VodController) wrapper.secondary).bottomRoot.requestFocus();
    }
}
