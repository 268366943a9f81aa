/*
 * Adapts Uri models for a delegate ModelLoader. handles accepts only http and https schemes, and
 * buildLoadData turns the Uri into a StringUrl of its text, then passes width, height and options
 * to the delegate unchanged.
 */
package com.lorretec;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader implements ModelLoader {
    public final ModelLoader delegate;
    public static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList("http", "https")));

    public HttpUriLoader(ModelLoader concreteLoader) {
        delegate = concreteLoader;
    }
    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Any model that is not a Uri fails here with ClassCastException.
        Uri uri = (Uri) model;
        StringUrl stringUrl = new StringUrl(uri.toString());
        return delegate.buildLoadData(stringUrl, width, height, options);
    }
    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // A Uri without a scheme gives null, which the set does not contain, so that Uri is
        // rejected.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }
}
