/*
 * Wraps the private preference file "zenneto_sdk" with typed get and put calls. Each put uses
 * apply, so the new value is visible to reads in this process immediately while the disk write
 * happens later in the background.
 */
package com.zenneto.gm.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * Set to true once the user agrees in the agreement dialog.
     */
    public static final String ZENNETO_FIRSTSHOW = "ZENNETO_FIRSTSHOW";
    public static final String ZENNETO_PRE_TOKEN = "ZENNETO_PRE_TOKEN";
    public static final String ZENNETO_UID = "ZENNETO_UID";

    private final SharedPreferences preferences;

    public SPUtils(Context context) {
        preferences = context.getSharedPreferences("zenneto_sdk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
