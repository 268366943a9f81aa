/*
 * Handles a settings dialog button by wiping app data. The which value fixed at construction picks
 * either a full reset or an interface-cache clear. Both paths end by showing a toast and
 * restarting the app from the owning fragment.
 */
package com.lorretec;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;



import java.io.File;

public final class CacheClearListener implements DialogInterface.OnClickListener {

    public final int which;
    public final SettingsFragment owner;

    public CacheClearListener(SettingsFragment owner, int i) {
        this.which = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Value 0 does the full reset; any other value only clears the stored interface cache and
        // the downloaded csp.jar.
        switch (this.which) {
            case 0: {
                // The external cache directory is only touched while external storage reports
                // mounted.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    StorageUtils.deleteContents(AppUtils.getApp().getExternalCacheDir());
                }
                StorageUtils.deleteContents(AppUtils.getApp().getCacheDir());
                StorageUtils.deleteContents(AppUtils.getApp().getFilesDir());
                // shared_prefs sits beside the files directory, so its path is built from that
                // directory's parent.
                StorageUtils.deleteContents(new File(AppUtils.getApp().getFilesDir().getParent(), "shared_prefs"));
                KvStore store = CoreUtils.fastKV;
                // A reset requires CoreUtils.fastKV to be set, and a null store ends in an exception
                // here.
                if (store == null) {
                    Checks.throwUninitialized("fastKV");
                    throw null;
                }
                // Holding the store's lock around the reset and the file removal makes the pair
                // one step for any code that also synchronizes on the store; files are removed
                // only when writeMode is not 0.
                synchronized (store) {
                    store.resetData();
                    if (store.writeMode != 0) {
                        store.removeFiles();
                    }
                }
                CacheStore.INSTANCE.remove(null, null);
                new Thread(new CleanupTask(1)).start();
                AppUtils.showToast("重置App完毕");
                ApiConfig.release();
                // The reset restarts from the fragment's context and lets a failure propagate,
                // unlike the default branch below.
                AppUtils.restartApp(this.owner.getContext());
                return;
            }
            default: {
                CacheStore.INSTANCE.remove(null, null);
                CoreUtils.deleteFileQuietly(new File(AppUtils.getApp().getFilesDir().getAbsolutePath() + "/csp.jar"));
                AppUtils.showToast("接口缓存清理完毕");
                Activity activity = this.owner.hostActivity;
                // A failed restart is ignored, after the toast has already been shown.
                try {
                    AppUtils.restartApp(activity);
                } catch (Exception unused) {
                }
                return;
            }
        }
    }
}
