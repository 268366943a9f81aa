package com.lorretec;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.github.tvbox.osc.R$id;
import com.github.tvbox.osc.ui.activity.FastSearchActivity;

// Kind 0 is the board's header row, kind 1 a hot search term that opens the search for it.
public final class HotSearchProvider extends ItemProvider {
    public final int kind;

    public HotSearchProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemViewType() {
        return kind;
    }

    public void bind(ItemViewHolder holder, String item) {
        holder.setText(R$id.title, item);
    }

    @Override
    public void onClick(ItemViewHolder holder, View view, Object item, int position) {
        if (kind == 0) return;
        Context context = view.getContext();
        context.startActivity(new Intent(context, FastSearchActivity.class).putExtra("title", (String) item));
    }
}
