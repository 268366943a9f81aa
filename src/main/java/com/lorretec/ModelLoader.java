/*
 * Tells whether it handles a model, and builds LoadData for that model at a size.
 */
package com.lorretec;

public interface ModelLoader {
    LoadData buildLoadData(Object model, int width, int height, Options options);

    boolean handles(Object model);
}
