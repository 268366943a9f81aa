/*
 * Builds the search screen in code as a vertical column: the term from the intent, a horizontal
 * filter row, and a six-column grid of 36 keys, A to Z then 0 to 9. Filter labels come from the
 * checked sources, shown by their config name, or by their key when the loaded config has no such
 * source. The focus listener stores the text of whichever view gains focus into filter.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.SourceBean;
import com.lorretec.ApiConfig;
import com.lorretec.AppUtils;
import com.lorretec.KeyItem;
import com.lorretec.KeyboardAdapter;
import com.lorretec.RecycleViewAdapter;
import com.lorretec.SearchChildAttachListener;

import java.util.ArrayList;

// The searched term, a letter keyboard and a row of result filters: "全部显示" plus each source checked for search.
public class FastSearchActivity extends BaseActivity {
    public String filter;
    public RecyclerView keyboardList;
    public RecyclerView filterList;
    /**
     * Only gaining focus updates filter, so it keeps the last focused label; before any view gains
     * focus it stays null.
     */
    public final View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
        if (hasFocus) filter = ((TextView) v).getText().toString();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<KeyItem> keys = new ArrayList<>();
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()) keys.add(new KeyItem(1, String.valueOf(c)));
        keyboardList = new RecyclerView(this);
        // With 36 keys and 6 columns the grid fills exactly six rows.
        keyboardList.setLayoutManager(new GridLayoutManager(this, 6));
        keyboardList.setAdapter(new KeyboardAdapter(keys));
        ArrayList<String> filters = new ArrayList<>();
        filters.add("全部显示");
        // Labels follow the iteration order of the checked-sources key set, after "全部显示", which
        // always stays first.
        for (String key : AppUtils.Companion.loadCheckedSources().keySet()) {
            SourceBean source = ApiConfig.get().getSource(key);
            filters.add(source != null ? source.getName() : key);
        }
        filterList = new RecyclerView(this);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.addOnChildAttachStateChangeListener(new SearchChildAttachListener(this));
        filterList.setAdapter(new RecycleViewAdapter(filters));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView term = new TextView(this);
        term.setText(getIntent().getStringExtra("title"));
        root.addView(term);
        root.addView(filterList);
        root.addView(keyboardList);
        setContentView(root);
    }
}
