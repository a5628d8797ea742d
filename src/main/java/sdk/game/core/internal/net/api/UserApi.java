/*
 * Account and payment requests to the SDK server. Each is an Http.post whose answer counts as
 * success only when code is 0; otherwise the server's msg is passed on. login and getUserInfo also
 * write the session into SdkData, while pushRoleInfo and pay only report the outcome. Every call
 * except login sends SdkData.token, so a login or autoLogin must have set it first.
 */
package sdk.game.core.internal.net.api;

import sdk.game.core.internal.data.SdkData;
import sdk.game.core.internal.net.Http;

import com.zenneto.gm.sdk.listener.AccountListener;
import com.zenneto.gm.sdk.listener.PayListener;
import com.zenneto.gm.sdk.listener.PushRoleListener;
import com.zenneto.gm.sdk.listener.UserInfoListener;

public class UserApi {

    public static void getUserInfo(final UserInfoListener listener) {
        Http.post("userinfo", answer -> {
            if (answer.optInt("code") == 0) {
                // Replaces SdkData.uid with the server's value and leaves the token unchanged.
                SdkData.uid = answer.optString("uid");
                listener.success(SdkData.uid);
            } else {
                // For a network failure, msg is the local network-error text put in by Http.
                listener.error(answer.optString("msg"));
            }
        }, "token", SdkData.token);
    }

    public static void pushRoleInfo(String userId, String charName, String charId, String level, String vipLevel,
                                    String serverId, String serverName, final PushRoleListener listener) {
        Http.post("role", answer -> {
            if (answer.optInt("code") == 0) {
                listener.success();
            } else {
                listener.error(answer.optString("msg"));
            }
        }, "token", SdkData.token, "uid", userId, "charName", charName, "charId", charId, "level", level,
                "vipLevel", vipLevel, "serverId", serverId, "serverName", serverName);
    }

    /**
     * The password is sent only in the form body and is not kept anywhere in this class.
     */
    public static void login(final String account, String password, final AccountListener listener) {
        Http.post("login", answer -> {
            if (answer.optInt("code") == 0) {
                SdkData.token = answer.optString("token");
                SdkData.uid = answer.optString("uid");
                // The account comes from the caller's input, whereas autoLogin takes it from the
                // server's answer.
                SdkData.account = account;
                listener.success(SdkData.token, SdkData.uid);
            } else {
                listener.error(answer.optString("msg"));
            }
        }, "account", account, "password", password);
    }

    /**
     * Field names change on the wire: orderId is sent as orderid, extInfo as extinfo, and charId
     * as charid.
     */
    public static void pay(String orderId, String server, String money, String extInfo, String charId,
                           final PayListener listener) {
        Http.post("pay", answer -> {
            if (answer.optInt("code") == 0) {
                listener.success();
            } else {
                listener.error(answer.optString("msg"));
            }
        }, "token", SdkData.token, "orderid", orderId, "server", server, "money", money, "extinfo", extInfo,
                "charid", charId);
    }
}
