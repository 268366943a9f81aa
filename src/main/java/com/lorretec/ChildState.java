package com.lorretec;

import android.graphics.Canvas;
import android.graphics.Paint;

/** The displayer danmaku items are measured against and drawn on. */
public class ChildState {
    public int width, height, density, maxCacheWidth = 2048, maxCacheHeight = 2048;
    public boolean hardwareAccelerated;
    public float end;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void update() { end = height; }

    // Draws the item's lines (or its text) top-down, each line paintHeight / count tall.
    public void drawNode(LayoutNode node, Canvas canvas, float x, float y, boolean fromWorker) {
        String[] lines = node.lines != null ? node.lines : new String[] {node.text};
        float lineHeight = node.paintHeight / lines.length;
        for (String line : lines) {
            y += lineHeight;
            canvas.drawText(line, x, y - paint.descent(), paint);
        }
    }
}
