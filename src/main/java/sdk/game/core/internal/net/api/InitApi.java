/*
 * Server calls made during initialization: checking whether a stored token is still valid, and
 * checking for an app update. updateUrl is shared state that DialogUtils.showUpApp reads later.
 */
package sdk.game.core.internal.net.api;

import sdk.game.core.internal.data.SdkData;
import sdk.game.core.internal.net.Http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenneto.gm.sdk.init.PzSdk;
import com.zenneto.gm.sdk.listener.BooleanListener;
import com.zenneto.gm.sdk.listener.InitListener;
import com.zenneto.gm.sdk.utils.DialogUtils;
import com.zenneto.gm.sdk.utils.SPUtils;

public class InitApi {
    public static String updateUrl = "";

    /** Whether the server still accepts the stored token; ends init's loading dialog. */
    public static void autoLogin(final BooleanListener listener) {
        // With no stored token, no request is sent: the loading dialog closes and false is
        // reported immediately.
        String token = new SPUtils(PzSdk.context).getString(SPUtils.ZENNETO_PRE_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            DialogUtils.loadingEnd();
            listener.result(false);
            return;
        }
        Http.post("check", answer -> {
            DialogUtils.loadingEnd();
            // Only code 0 counts as logged in. A reply with no code field also reads as 0 here,
            // because optInt defaults to 0.
            boolean login = answer.optInt("code") == 0;
            if (login) {
                SdkData.token = answer.optString("token");
                SdkData.uid = answer.optString("uid");
                SdkData.account = answer.optString("account");
            }
            listener.result(login);
        }, "token", token);
    }

    public static void checkUpdate(Context context, final InitListener listener) {
        // If the package lookup fails, this stays 0 and 0 is sent as the version.
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Http.post("update", answer -> {
            // Success only stores the URL and notifies the listener; nothing here compares
            // versions or shows a dialog.
            if (answer.optInt("code") == 0) {
                updateUrl = answer.optString("url");
                listener.success();
            } else {
                listener.error();
            }
        }, "gameId", SdkData.gameId, "version", String.valueOf(version));
    }
}
