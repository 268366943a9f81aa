package com.github.tvbox.osc.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.Crypto;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.CoreUtils;
import com.lorretec.KvStore;
import com.lorretec.SecretPrefs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class App extends Application {
    public static App instance;
    public VodInfo vodInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CoreUtils.fastKV = new KvStore(new File(getFilesDir(), "fastkv/settings.kv"), 1);
        // The cipher key lives in its own preferences; when they lack it (first start, or after a
        // reset) the store's copy is taken, else a new one is made.
        SharedPreferences prefs = SecretPrefs.of("crypto.KEY_256").prefs;
        String key = prefs.getString("cipher_key", "");
        if (key.isEmpty()) {
            key = new String(CoreUtils.fastKV.readBytes("cipher_key", KvStore.DEFAULT_FLAGS), StandardCharsets.UTF_8);
            if (key.isEmpty()) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
            prefs.edit().putString("cipher_key", key).commit();
        }
        CoreUtils.crypto = new Crypto(Base64.decode(key, Base64.NO_WRAP));
    }
}
