package com.lorretec;

/** Background cleanup; kind 1 empties the app database's tables. */
public final class CleanupTask implements Runnable {
    public final int kind;

    public CleanupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AppDataManager.get().clearAllTables();
        }
    }
}
