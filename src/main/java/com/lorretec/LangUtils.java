package com.lorretec;

import java.util.Arrays;

public final class LangUtils {
    /** Drops the stack frames up to and including the last one of the named class. */
    public static void sanitizeStackTrace(String className, Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (name.equals(className) || name.startsWith(className + "$")) last = i;
        }
        t.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
    }
}
