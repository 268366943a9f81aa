// Stand-in for the crash-report SDK's user-info record; f is the time it was last uploaded.
package com.tencent.bugly.crashreport.biz;

public class UserInfoBean {
    public long f;
}
