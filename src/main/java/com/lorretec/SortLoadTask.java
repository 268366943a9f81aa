package com.lorretec;

import com.github.catvod.crawler.Spider;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.bean.SourceBean;

public final class SortLoadTask
        implements Runnable {
    public final CategoryLoader owner;
    public final SourceBean sourceBean;
    public final MovieSort.SortData sortData;
    public final int page;

    @Override
    public final void run() {
        CategoryLoader loader = this.owner;
        SourceBean bean = this.sourceBean;
        MovieSort.SortData data = this.sortData;
        int i = this.page;
        try {
            Spider csp = ApiConfig.get().getCSP(sourceBean);
            // The page number is passed as a string. Failures are only printed, so no result is
            // posted for that page.
            loader.postResult(loader.resultData, csp.categoryContent(data.id, "" + i, true, data.filterSelect), bean.getKey());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public SortLoadTask(CategoryLoader owner, SourceBean sourceBean, MovieSort.SortData sortData, int i) {
        this.owner = owner;
        this.sourceBean = sourceBean;
        this.sortData = sortData;
        this.page = i;
    }
}
