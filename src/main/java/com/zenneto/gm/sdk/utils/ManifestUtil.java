/*
 * Reads the channel, author and server strings from the application's manifest meta-data. Every
 * failure path returns an empty string: a missing package, a missing meta-data bundle, or a
 * missing key.
 */
package com.zenneto.gm.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {

    public static String getChannel(Context context) {
        return getMetaData(context, "ZENNETO_CHANNEL");
    }

    public static String getAuthor(Context context) {
        return getMetaData(context, "ZENNETO_AUTHOR");
    }

    public static String getServer(Context context) {
        return getMetaData(context, "ZENNETO_SERVER");
    }

    private static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getString also falls back to the empty default when the key holds a value
            // that is not a string, such as a number.
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
