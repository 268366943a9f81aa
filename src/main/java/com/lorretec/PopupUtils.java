package com.lorretec;

import java.util.HashMap;

public final class PopupUtils {
    public static final HashMap cache = new HashMap();
}
