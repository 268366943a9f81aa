/*
 * Mutable holder of danmaku display options; text scale starts at 1, and duplicate merging and
 * overlapping start enabled, with the methods here only able to turn those two off.
 */
package com.lorretec;

import java.util.Map;

/** Danmaku display settings handed to the view. */
public final class DanmakuConfig {
    public float strokeWidth, scaleTextSize = 1f;
    public Map<Integer, Integer> maximumLines;
    public boolean duplicateMerging = true, overlapping = true;

    public void setStrokeWidth(float width) { strokeWidth = width; }
    public void setMaximumLines(Map<Integer, Integer> lines) { maximumLines = lines; }
    public void disableDuplicateMerging() { duplicateMerging = false; }
    public void setScaleTextSize(float scale) { scaleTextSize = scale; }
    public void preventOverlapping() { overlapping = false; }
}
