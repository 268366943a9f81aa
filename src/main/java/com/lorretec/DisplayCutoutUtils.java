/*
 * Static helpers that set a window's display cutout layout mode and look up a child view by id.
 */
package com.lorretec;

import android.view.View;
import android.view.WindowManager;

public abstract class DisplayCutoutUtils {
    public static void enableCutoutMode(WindowManager.LayoutParams layoutParams) {
        // The short-edges mode lets the window extend into the cutout.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /**
     * View.requireViewById throws instead of returning null when no view has the id.
     */
    public static View requireView(int id, View view) {
        return view.requireViewById(id);
    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        // The mode value is written exactly as given, with no check on its range.
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
