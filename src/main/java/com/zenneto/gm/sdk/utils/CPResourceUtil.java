/*
 * Resolves layout and view resource ids by name against the package of PzSdk.context. A name with
 * no match yields 0, which is what Resources.getIdentifier returns, so PzSdk.context must be set
 * before any screen uses these lookups.
 */
package com.zenneto.gm.sdk.utils;

import com.zenneto.gm.sdk.init.PzSdk;

public class CPResourceUtil {

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        return PzSdk.context.getResources().getIdentifier(name, type, PzSdk.context.getPackageName());
    }
}
