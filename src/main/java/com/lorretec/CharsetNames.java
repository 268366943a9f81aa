package com.lorretec;

import org.mozilla.universalchardet.Constants;

/** The Hebrew charsets SpacingProber chooses between: logical (primary) and visual (secondary). */
public final class CharsetNames {
    public static final String primaryCharset = Constants.CHARSET_WINDOWS_1255;
    public static final String secondaryCharset = Constants.CHARSET_ISO_8859_8;
}
