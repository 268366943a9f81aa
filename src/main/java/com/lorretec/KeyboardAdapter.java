/*
 * Adapts KeyItem data for the keyboard grid. Only view type 1 is registered, and convert fills its
 * keyName text with the item's label. Items of any other type are left unbound.
 */
package com.lorretec;

import com.github.tvbox.osc.R$id;
import com.github.tvbox.osc.R$layout;

import java.util.List;

public final class KeyboardAdapter extends MultiTypeAdapter {


    public KeyboardAdapter(List data) {
        super(data);
        addItemType(1, R$layout.item_keyboard);
    }

    @Override
    public final void convert(ItemViewHolder helper, Object obj) {
        KeyItem item = (KeyItem) obj;
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R$id.keyName, item.label);
                break;
        }
    }
}
