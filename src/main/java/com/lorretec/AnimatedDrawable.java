package com.lorretec;

import android.graphics.Bitmap;

/** An animation whose frame loader holds its first frame and the transformation applied to frames. */
public class AnimatedDrawable {
    public final State state = new State();

    public AnimatedDrawable(Bitmap firstFrame) {
        state.frameLoader.firstFrame = firstFrame;
    }

    public static final class State {
        public final FrameLoader frameLoader = new FrameLoader();
    }

    public static final class FrameLoader {
        public Bitmap firstFrame;
        public ResourceTransform transformation;

        public void setFrameTransformation(ResourceTransform transformation, Bitmap firstFrame) {
            this.transformation = transformation;
            this.firstFrame = firstFrame;
        }
    }
}
