// Stand-in for the crash-report SDK's upload-result listener.
package com.tencent.bugly.proguard;

public interface ah {
    void a(boolean success, String message);
}
