package com.lorretec;

import android.view.View;
import android.view.WindowManager;

public abstract class DisplayCutoutUtils {
    public static void enableCutoutMode(WindowManager.LayoutParams layoutParams) {
        // Value 1 is the short-edges mode, so the window may extend into the cutout.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static View requireView(int id, View view) {
        return view.requireViewById(id);
    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
