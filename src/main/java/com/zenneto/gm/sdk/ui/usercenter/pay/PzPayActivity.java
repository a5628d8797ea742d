/*
 * Payment screen driven by the extras of the intent that launched it. It shows the amount, and the
 * pay button sends the order id, server, amount, extra info and character id through UserApi.pay.
 * Both success and failure are forwarded to PzManager.getPayListener(), and both close the screen.
 */
package com.zenneto.gm.sdk.ui.usercenter.pay;

import sdk.game.core.internal.net.api.UserApi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenneto.gm.sdk.base.PzBaseActivity;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.listener.PayListener;
import com.zenneto.gm.sdk.utils.CPResourceUtil;

public class PzPayActivity extends PzBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("zenneto_activity_pay"));
        final Intent intent = getIntent();
        TextView money = findViewById(CPResourceUtil.getId("money"));
        money.setText("支付金额: " + intent.getStringExtra("money"));
        // The extras are read again from the same intent on every tap, so each tap sends its own
        // request with identical values.
        findViewById(CPResourceUtil.getId("pay")).setOnClickListener(v -> UserApi.pay(intent.getStringExtra("orderid"),
                intent.getStringExtra("server"), intent.getStringExtra("money"), intent.getStringExtra("extinfo"),
                intent.getStringExtra("charid"), new PayListener() {
                    @Override
                    public void success() {
                        PzManager.getPayListener().success();
                        finish();
                    }

                    @Override
                    public void error(String message) {
                        PzManager.getPayListener().error(message);
                        // The screen also closes on failure, so retrying a payment requires
                        // launching the screen again.
                        finish();
                    }
                }));
    }
}
