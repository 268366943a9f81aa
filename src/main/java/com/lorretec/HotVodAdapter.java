/*
 * Binds each Movie.Video to a hot-list cell. The stored home_rec setting decides the rate label:
 * it shows the source name, a fixed label, or nothing. Note, name and poster come from the item
 * itself.
 */
package com.lorretec;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.R$drawable;
import com.github.tvbox.osc.R$id;
import com.github.tvbox.osc.R$layout;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.ArrayList;

public final class HotVodAdapter extends SingleTypeAdapter {
    public HotVodAdapter() {
        super(R$layout.item_user_hot_vod, new ArrayList<>());
    }

    @Override
    public final void convert(ItemViewHolder helper, Object obj) {
        Movie.Video item = (Movie.Video) obj;
        TextView tvRate = (TextView) helper.getView(R$id.tvRate);
        Integer defaultValue = 0;
        // home_rec value 2 shows the name of the item's source and hides the label when ApiConfig
        // has no such source. Value 0 shows the fixed label, and any other value hides it.
        if (CoreUtils.buildReadInt("home_rec", defaultValue) == 2) {
            SourceBean source = ApiConfig.get().getSource(item.sourceKey);
            if (source!=null){
                tvRate.setText(source.getName());
                tvRate.setVisibility(View.VISIBLE);
            }else {
                tvRate.setVisibility(View.GONE);
            }
        } else if (CoreUtils.buildReadInt("home_rec", defaultValue) == 0) {
            // The label text means "Douban trending".
            tvRate.setText("豆瓣热播");
        } else {
            tvRate.setVisibility(View.GONE);
        }
        TextView tvNote = (TextView) helper.getView(R$id.tvNote);
        // A null or empty note hides the view, so a reused cell shows no stale note.
        if (item.note != null && !item.note.isEmpty()) {
            tvNote.setText(item.note);
            tvNote.setVisibility(View.VISIBLE);
        } else {
            tvNote.setVisibility(View.GONE);
        }
        helper.setText(R$id.tvName, item.name);
        ImageView ivThumb = (ImageView) helper.getView(R$id.ivThumb);
        // A null or empty pic shows the placeholder drawable. Otherwise the URL goes through
        // UrlHelper.fixUrl before loading.
        if (!TextUtils.isEmpty(item.pic)) {
            ImageHelper.load(UrlHelper.fixUrl(item.pic), ivThumb);
        } else {
            ivThumb.setImageResource(R$drawable.img_loading_placeholder);
        }
    }
}
