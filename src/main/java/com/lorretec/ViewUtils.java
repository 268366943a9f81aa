/*
 * Static helpers that append literal square brackets to a DateTimeFormatterBuilder and return it
 * for chaining, and that pass keyboard-cluster and autofill settings to a View.
 */
package com.lorretec;

import android.view.View;

import java.time.format.DateTimeFormatterBuilder;

public abstract class ViewUtils {

    public static DateTimeFormatterBuilder appendOpenBracket(DateTimeFormatterBuilder builder) {
        return builder.appendLiteral("[");
    }

    public static DateTimeFormatterBuilder appendCloseBracket(DateTimeFormatterBuilder builder) {
        return builder.appendLiteral("]");
    }

    public static void setClusterForward(int nextId, View view) {
        // This setter and setImportantForAutofill exist only from Android API level 26.
        view.setNextClusterForwardId(nextId);
    }

    public static void setAutofillImportant(int important, View view) {
        view.setImportantForAutofill(important);
    }
}
