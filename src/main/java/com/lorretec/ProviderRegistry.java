/*
 * Keeps providers by their view type; registering a second provider for the same type replaces the
 * first.
 */
package com.lorretec;

import android.util.SparseArray;

public final class ProviderRegistry {
    public final SparseArray<ItemProvider> providers = new SparseArray<>();

    public void register(ItemProvider provider) {
        providers.put(provider.getItemViewType(), provider);
    }
}
