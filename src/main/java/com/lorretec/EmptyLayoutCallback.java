/*
 * Gives LoadSir the loadsir_empty_layout resource as the view for this Callback state.
 */
package com.lorretec;

import com.github.tvbox.osc.R$layout;
import com.kingja.loadsir.callback.Callback;

public final class EmptyLayoutCallback extends Callback {
    @Override
    public int onCreateView() {
        return R$layout.loadsir_empty_layout;
    }
}
