/*
 * Holds a default level of zero, and loading the class also fetches a logger named after it.
 */
package com.lorretec;

import java.util.logging.Logger;

public abstract class LogConfig {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        Logger.getLogger(LogConfig.class.getName());
    }
}
