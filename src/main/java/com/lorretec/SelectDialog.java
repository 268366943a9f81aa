/*
 * A dialog that shows a selectable list in a TvRecyclerView. The constructor picks the content
 * layout, and the two-argument form also switches the adapter to its large layout. setAdapterData
 * builds a new adapter holding a copy of the given data and the selected index on every call, then
 * moves the list to that index. applyLayoutWidth and setDialogTitle work on views that exist only
 * after the content view is set.
 */
package com.lorretec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.github.tvbox.osc.R$id;
import com.github.tvbox.osc.R$layout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectDialog extends BaseDialog {
    public boolean useLargeLayout = false;
    public void applyLayoutWidth(){
        View rootLayout = findViewById(R$id.rootLayout);
        // The width is 620 mm converted to px by AutoSizeUtils; the height wraps its content, and
        // the root view's existing layout params are replaced.
        int width = AutoSizeUtils.mm2px(AppUtils.getApp(),620f);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(width,FrameLayout.LayoutParams.WRAP_CONTENT));
    }
    public void setDialogTitle(String title){
        TextView textView = findViewById(R$id.title);
        textView.setText(title);
    }
    public SelectDialog(Context context) {
        super(context);
        setContentView(R$layout.dialog_select);
    }
    public SelectDialog(Context context,int dialogId) {
        super(context);
        // This flag is read when each adapter is built, so it must be set before setAdapterData is
        // called.
        useLargeLayout = true;
        setContentView(R$layout.dialog_select2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    // 设置列表数据并选中指定项
    public void setAdapterData(SelectListener listener, DiffUtil.ItemCallback diffCallback,
                               List data, int select) {
        // A new adapter is built on every call, so selection state from an earlier adapter is not
        // carried over.
        SelectAdapter mAdapter = new SelectAdapter(listener, diffCallback, useLargeLayout);
        ArrayList items = mAdapter.data;
        items.clear();
        items.addAll(data);
        mAdapter.selectedIndex = select;
        mAdapter.notifyDataSetChanged();

        TvRecyclerView tvRecyclerView = findViewById(R$id.list);
        tvRecyclerView.setAdapter(mAdapter);
        tvRecyclerView.setSelectedPosition(select);
        // No scroll is posted for -1 or 0; any other index is scrolled to by a task that runs
        // later on the UI thread, once the list has handled the new adapter.
        if (select != -1 && select != 0) {
            tvRecyclerView.post(new SelectScrollTask(tvRecyclerView, select));
        }
    }
}
