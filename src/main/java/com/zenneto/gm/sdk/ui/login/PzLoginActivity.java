/*
 * Login screen that reads an account and password and sends them to UserApi.login. On success it
 * stores the token and uid in the SDK preferences, where InitApi.autoLogin later finds the token,
 * then passes both to PzManager.accountListener and closes. On failure it shows the server's
 * message as a toast, forwards the message, and stays open so the user can try again.
 */
package com.zenneto.gm.sdk.ui.login;

import sdk.game.core.internal.net.api.UserApi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenneto.gm.sdk.base.PzBaseActivity;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.listener.AccountListener;
import com.zenneto.gm.sdk.utils.CPResourceUtil;
import com.zenneto.gm.sdk.utils.SPUtils;
import com.zenneto.gm.sdk.utils.ToastUtils;

public class PzLoginActivity extends PzBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("zenneto_activity_login"));
        final EditText account = findViewById(CPResourceUtil.getId("account"));
        final EditText password = findViewById(CPResourceUtil.getId("password"));
        findViewById(CPResourceUtil.getId("login")).setOnClickListener(v -> {
            String name = account.getText().toString();
            String pwd = password.getText().toString();
            // Both fields are required; if either is empty, the click ends here with no network
            // request.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                ToastUtils.showL(this, "请输入账号和密码");
                return;
            }
            // Both callbacks run on the main thread, because Http.post delivers its answer on the
            // main looper, so toasts and finish can be called directly.
            UserApi.login(name, pwd, new AccountListener() {
                @Override
                public void success(String token, String uid) {
                    // The preferences are written before the listener is notified, so the token is
                    // already saved by the time the listener runs.
                    SPUtils spUtils = new SPUtils(PzLoginActivity.this);
                    spUtils.putString(SPUtils.ZENNETO_PRE_TOKEN, token);
                    spUtils.putString(SPUtils.ZENNETO_UID, uid);
                    PzManager.accountListener.success(token, uid);
                    finish();
                }

                @Override
                public void error(String message) {
                    ToastUtils.showL(PzLoginActivity.this, message);
                    PzManager.accountListener.error(message);
                }
            });
        });
    }
}
