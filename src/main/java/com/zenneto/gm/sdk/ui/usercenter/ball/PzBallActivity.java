/*
 * Floating-ball menu with two actions. The first opens the user-centre page in BrowserActivity
 * with the current session token in the query string. The second switches account: it clears the
 * browser session, notifies PzManager.changeAccountListener if one is set, and closes the menu.
 */
package com.zenneto.gm.sdk.ui.usercenter.ball;

import sdk.game.core.internal.data.SdkData;

import android.os.Bundle;

import com.zenneto.gm.sdk.base.PzBaseActivity;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.ui.browser.BrowserActivity;
import com.zenneto.gm.sdk.utils.CPResourceUtil;

public class PzBallActivity extends PzBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("zenneto_activity_ball"));
        // The URL is built when the button is clicked, so it always carries the token current at
        // that moment.
        findViewById(CPResourceUtil.getId("center")).setOnClickListener(v ->
                BrowserActivity.start(this, "用户中心", SdkData.referer + "center?token=" + SdkData.token));
        findViewById(CPResourceUtil.getId("change")).setOnClickListener(v -> {
            BrowserActivity.clearSession(this);
            // A listener is optional; without one, switching account only clears the browser
            // session and closes the menu.
            if (PzManager.changeAccountListener != null) {
                PzManager.changeAccountListener.success();
            }
            finish();
        });
    }
}
