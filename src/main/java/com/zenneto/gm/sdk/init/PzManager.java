/*
 * The static entry point a game calls. init stores the game identity in SdkData, runs auto login
 * and then an update check, and reports the result. login and pay start SDK activities, and the
 * status, logout and user-info calls read or clear SdkData. Listeners are kept in static fields so
 * that code running after these methods return can report back. init must run before login,
 * because login starts its activity from the context that init stored.
 */
package com.zenneto.gm.sdk.init;

import sdk.game.core.internal.data.SdkData;
import sdk.game.core.internal.floating.FloatManager;
import sdk.game.core.internal.net.api.InitApi;
import sdk.game.core.internal.net.api.UserApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenneto.gm.sdk.listener.AccountListener;
import com.zenneto.gm.sdk.listener.BooleanListener;
import com.zenneto.gm.sdk.listener.EmptyListener;
import com.zenneto.gm.sdk.listener.InitListener;
import com.zenneto.gm.sdk.listener.LogoutListener;
import com.zenneto.gm.sdk.listener.PayListener;
import com.zenneto.gm.sdk.listener.PushRoleListener;
import com.zenneto.gm.sdk.listener.UserInfoListener;
import com.zenneto.gm.sdk.ui.login.PzLoginActivity;
import com.zenneto.gm.sdk.ui.usercenter.ball.PzBallActivity;
import com.zenneto.gm.sdk.ui.usercenter.pay.PzPayActivity;
import com.zenneto.gm.sdk.utils.DialogUtils;
import com.zenneto.gm.sdk.utils.SPUtils;

public class PzManager {

    /**
     * Set by init. It stays null until init runs, so login needs init to have been called first.
     */
    public static Context context;
    public static AccountListener accountListener;
    private static PayListener payListener;
    public static LogoutListener logofflistener;
    public static LogoutListener changeAccountListener;

    public static void init(Activity context, String gameId, String gameKey, String gameData, final Boolean showLoading, final Boolean showPack, final InitListener listener) {
        PzManager.context = context;
        SdkData.gameId = gameId;
        Log.e("TAG", "init: " + context.getRequestedOrientation());
        SdkData.gameKey = gameKey;
        SdkData.gameData = gameData;
        // Created before the async calls so the callback below can read the first-show flag.
        final SPUtils spUtils = new SPUtils(context);

        if (PzManager.context != null) {
            if (showLoading) {
                DialogUtils.loadingStart(context, "正在初始化,请稍后......");
            }
            InitApi.autoLogin(new BooleanListener() {
                @Override
                public void result(final Boolean login) {
                    // The flag is read with a default of false, so the pact dialog is shown until
                    // something stores true under that key. The update check runs only after the
                    // dialog's notice callback.
                    if (showPack && !spUtils.getBoolean(SPUtils.ZENNETO_FIRSTSHOW, false)) {
                        DialogUtils.showPactDialog(context, new EmptyListener() {
                            @Override
                            public void notice() {
                                InitApi.checkUpdate(context, new InitListener() {
                                    @Override
                                    public void error() {
                                        // The update check's error callback is the only path here
                                        // that finishes init, and the auto-login result decides
                                        // success or error. For example, auto login true followed
                                        // by a failed or empty update check gives success.
                                        if (login) {
                                            listener.success();
                                        } else {
                                            listener.error();
                                        }
                                    }

                                    // When an update is found, the update dialog is shown and the
                                    // init listener is not called.
                                    @Override
                                    public void success() {
                                        DialogUtils.showUpApp(context);
                                    }
                                });

                            }
                        });
                    } else {
                        InitApi.checkUpdate(context, new InitListener() {
                            @Override
                            public void error() {
                                if (login) {
                                    listener.success();
                                } else {
                                    listener.error();
                                }
                            }

                            @Override
                            public void success() {
                                DialogUtils.showUpApp(context);
                            }
                        });
                    }
                }
            });


        } else {
            // Reached only when a null context was passed.
            listener.error();
        }

    }

    public static void login(final AccountListener listener) {
        // Kept in a public static field so code outside this method can report the login result.
        PzManager.accountListener = listener;
        context.startActivity(new Intent(context, PzLoginActivity.class));
    }

    public static void getLoginStatus(AccountListener listener) {
        String token = SdkData.token;
        String uid = SdkData.uid;
        // TextUtils.isEmpty treats both null and "" as no session.
        if (TextUtils.isEmpty(token)) {
            listener.error("token为空,请重新登录");
        } else {
            listener.success(token, uid);
        }
    }

    public static void logOut(LogoutListener listener) {
        // Clears only the in-memory fields. Unlike BrowserActivity.clearSession, it leaves the
        // stored token and uid untouched, and the listener always gets success.
        SdkData.token = "";
        SdkData.uid = "";
        SdkData.account = "";
        FloatManager.hide();
        listener.success();
    }

    public static void logoffAccount(LogoutListener listener) {
        // Only registers the listener. BrowserActivity.logout calls it when the web page reports a
        // logoff.
        PzManager.logofflistener = listener;
    }

    public static void setChangeAccountListener(LogoutListener listener) {
        PzManager.changeAccountListener = listener;
    }

    public static void pay(Activity activity, String orderId, String server, String money, String charId, String extInfo, PayListener listener) {
        // Stored before the login check, so getPayListener returns this listener even when the
        // call ends in an error.
        payListener = listener;
        if (TextUtils.isEmpty(SdkData.token)) {
            listener.error("您暂未登录,请先登录");
        } else {
            Intent intent = new Intent(activity, PzPayActivity.class);
            // These extra keys are the contract with the pay screen.
            intent.putExtra("orderid", orderId);
            intent.putExtra("server", server);
            intent.putExtra("money", money);
            intent.putExtra("extinfo", extInfo);
            intent.putExtra("charid", charId);
            activity.startActivity(intent);
        }

    }

    public static PayListener getPayListener() {
        return payListener;
    }

    public static void getUserInfo(UserInfoListener listener) {
        String uid = SdkData.uid;
        // UserApi is queried only when uid is exactly ""; any other value, null included, goes
        // straight to success.
        if (uid != null && uid.isEmpty()) {
            UserApi.getUserInfo(listener);
        } else {
            listener.success(SdkData.uid);
        }
    }

    public static void pushRoleInfo(String charName, String charId, String level, String vipLevel, String serverId, String serverName, final PushRoleListener listener) {
        // The user id is resolved first, and its error is forwarded unchanged to the role
        // listener.
        getUserInfo(new UserInfoListener() {
            @Override
            public void success(String userId) {
                UserApi.pushRoleInfo(userId,charName,charId,level,vipLevel,serverId,serverName,listener);
            }

            @Override
            public void error(String message) {
                listener.error(message);
            }
        });
    }
    public static void openFloatingView(Activity activity) {
        System.out.println("显示浮窗");
        Log.e("弹窗测试", "弹窗测试LOGE ");
        // The click listener is set before attach, and each click opens the ball screen from this
        // activity.
        FloatManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PzBallActivity.class));
            }
        });
        FloatManager.attach(activity);
    }

    /**
     * Only logs; it shows nothing.
     */
    public static void openFloatingView() {
        Log.e("弹窗测试", "弹窗测试LOGE ");
        System.out.println("弹窗测试sout");
    }

    public static void closeFloatingView(Activity activity) {
        Log.e("弹窗测试", "隐藏浮窗 ");
        System.out.println("隐藏浮窗");
        // The activity argument is not used; the hide is global.
        FloatManager.hide();
    }
}
