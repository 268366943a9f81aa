/*
 * A runnable that fetches one page of a category from the source's spider and passes the result,
 * the shared resultData and the source key to the owner's postResult.
 */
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
        try {
            Spider csp = ApiConfig.get().getCSP(sourceBean);
            // The page number is sent as decimal text, so page 2 becomes "2".
            owner.postResult(owner.resultData, csp.categoryContent(sortData.id, "" + page, true, sortData.filterSelect), sourceBean.getKey());
        } catch (Throwable throwable) {
            // Any failure, including errors, is only printed, so the owner gets no result for this
            // page.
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
