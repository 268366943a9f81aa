/*
 * Once the image header is decoded, sets a target size from the image's real size and the
 * requested bounds before any pixels are decoded.
 */
package com.lorretec;

import android.graphics.ImageDecoder;
import android.util.Size;

/** Scales the decoded image to fit width x height, keeping its aspect ratio. */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int width;
    private final int height;

    public HeaderDecodedListener(int width, int height, Options options) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        Size size = info.getSize();
        // A zero or negative bound leaves the decoder at the image's own size.
        if (width > 0 && height > 0) {
            // The smaller ratio keeps both sides within bounds: 4000x3000 into 1000x1000 gives
            // min(0.25, 0.333) = 0.25, so 1000x750; a smaller image is scaled up.
            float scale = Math.min((float) width / size.getWidth(), (float) height / size.getHeight());
            decoder.setTargetSize(Math.round(scale * size.getWidth()), Math.round(scale * size.getHeight()));
        }
    }
}
