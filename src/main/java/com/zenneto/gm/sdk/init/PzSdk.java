/*
 * Application-level setup. It copies the channel, author and server from the manifest into SdkData
 * and registers lifecycle callbacks that drive the floating ball. Each resumed activity gets the
 * ball attached while a token exists, and any activity that pauses or stops hides it. Two static
 * lists take part: finishActivitys tracks each created activity, and activities in activitys are
 * exempt from the ball show and hide. Both lists drop an activity when it is destroyed.
 */
package com.zenneto.gm.sdk.init;

import sdk.game.core.internal.data.SdkData;
import sdk.game.core.internal.floating.FloatHelper;
import sdk.game.core.internal.floating.FloatManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenneto.gm.sdk.floatview.FloatView;
import com.zenneto.gm.sdk.ui.usercenter.ball.PzBallActivity;
import com.zenneto.gm.sdk.utils.ManifestUtil;

import java.util.ArrayList;

public class PzSdk {

    public static Application context;
    public static ArrayList<Activity> activitys = new ArrayList<>();
    /**
     * Holds Activity references, so each entry must be removed in onActivityDestroyed.
     */
    public static ArrayList<Activity> finishActivitys = new ArrayList<>();
    public static void init(Application context) {
        PzSdk.context = context;
        SdkData.channel = ManifestUtil.getChannel(context);
        SdkData.author = ManifestUtil.getAuthor(context);
        // Becomes the Referer header that BrowserActivity sends on in-page navigation.
        SdkData.referer = ManifestUtil.getServer(context);
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // finishActivitys holds each live activity; it is pruned on destroy.
                if (!finishActivitys.contains(activity)) {
                    finishActivitys.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.e("弹窗测试", "onActivityResumed ");


                // Activities in activitys never get the ball attached on resume.
                if (!activitys.contains(activity)) {
                    Log.e("弹窗测试", "onActivityResumed1 ");
                    // isLogin is recomputed from the token on every resume, so clearing the token
                    // stops the ball from showing on the next resume.
                    if (TextUtils.isEmpty(SdkData.token)) {
                        SdkData.isLogin = false;
                    } else {
                        SdkData.isLogin = true;
                    }
                    if (SdkData.isLogin) {
                        Log.e("弹窗测试", "onActivityResumed2 ");
                        // getInstance builds the shared view with the first caller's context and
                        // reuses it afterward.
                        FloatView.getInstance(activity).setVisibility(View.VISIBLE);
                        FloatHelper floatHelper = FloatManager.floatHelper;
                        // The helper may not exist before the first attach, hence the null check.
                        if (floatHelper != null) {
                            floatHelper.refresh();
                        }
                        Log.e("弹窗测试", "onActivityResumed3 ");
                       // The listener is set before attach, so a click opens the ball screen over
                       // the activity that just resumed.
                       FloatManager.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startActivity(new Intent(activity, PzBallActivity.class));
                            }
                        });
                        Log.e("弹窗测试", "onActivityResumed4 ");
                        FloatManager.attach(activity);
                        Log.e("弹窗测试", "onActivityResumed5 ");
                    }

                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activitys.contains(activity)) {

                } else {
                    // The ball is hidden whenever a non-exempt activity pauses; only the next
                    // resume shows it again.
                    FloatManager.hide();

                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activitys.contains(activity)) {

                } else {
                    FloatManager.hide();
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Dropping the destroyed activity from both lists keeps the static lists from
                // holding it.
                activitys.remove(activity);
                finishActivitys.remove(activity);
            }
        });
    }

}
