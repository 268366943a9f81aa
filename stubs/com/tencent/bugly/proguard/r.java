// Stand-in for the crash-report SDK's user-info store, kept in memory.
package com.tencent.bugly.proguard;

import com.tencent.bugly.crashreport.biz.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class r {
    public final List<UserInfoBean> saved = new ArrayList<>();

    public static void a(r store, UserInfoBean bean, boolean replace) {
        if (replace) store.saved.remove(bean);
        store.saved.add(bean);
    }
}
