package com.zenneto.gm.sdk.utils;

import sdk.game.core.internal.net.api.InitApi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenneto.gm.sdk.listener.EmptyListener;

public class DialogUtils {
    /**
     * Only one loading dialog is tracked; a second loadingStart overwrites this reference without
     * dismissing the first dialog.
     */
    private static ProgressDialog loading;

    public static void loadingStart(Context context, String message) {
        loading = ProgressDialog.show(context, null, message);
    }

    /**
     * Clearing the reference makes any later call a no-op until loadingStart runs again.
     */
    public static void loadingEnd() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * The dialog cannot be cancelled and has only an agree button, so the listener runs only after
     * the user accepts.
     */
    public static void showPactDialog(final Context context, final EmptyListener listener) {
        new AlertDialog.Builder(context).setTitle("用户协议")
                .setMessage("请阅读并同意用户协议。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Agreement is saved under ZENNETO_FIRSTSHOW before the listener runs.
                    new SPUtils(context).putBoolean(SPUtils.ZENNETO_FIRSTSHOW, true);
                    listener.notice();
                }).show();
    }

    /**
     * Opens InitApi.updateUrl through an ACTION_VIEW intent, using the URL stored by the last
     * successful checkUpdate; the dialog cannot be cancelled.
     */
    public static void showUpApp(final Context context) {
        new AlertDialog.Builder(context).setTitle("发现新版本")
                .setMessage("请更新后继续游戏。")
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(InitApi.updateUrl)))).show();
    }
}
