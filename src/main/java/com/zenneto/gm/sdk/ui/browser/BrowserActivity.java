/*
 * A web screen that gets its title and URL from intent extras and lets the page drive logout
 * through JavaScript alerts. An alert with the fixed logoff-success text counts as success, and
 * any other text counts as an error message. Links with app schemes go out as view intents, and
 * other links are reloaded here with a Referer header. Back steps through web history before
 * closing the screen.
 */
package com.zenneto.gm.sdk.ui.browser;

import sdk.game.core.internal.data.SdkData;
import sdk.game.core.internal.floating.FloatManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenneto.gm.sdk.base.PzBaseActivity;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.init.PzSdk;
import com.zenneto.gm.sdk.utils.CPResourceUtil;
import com.zenneto.gm.sdk.utils.SPUtils;
import com.zenneto.gm.sdk.utils.ToastUtils;
import com.zenneto.gm.sdk.weight.TitleView;

import java.util.HashMap;
import java.util.Map;

public class BrowserActivity extends PzBaseActivity {

    public WebView webView;
    /**
     * Starts as the intent's URL and is overwritten on each intercepted navigation.
     */
    public String url;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and this
        // method does not add it.
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("zenneto_activity_browser"));
        TitleView titleView = findViewById(CPResourceUtil.getId("titleView"));
        final String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        titleView.setText(title);
        webView = findViewById(CPResourceUtil.getId("webview"));
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
        
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true with a cancelled result means the WebView shows no dialog of its
                // own.
                if (message == null) {
                    result.cancel();
                } else {
                    // The success text is mapped to null, because logout treats an empty message
                    // as a successful logoff.
                    if (TextUtils.equals(message, "注销成功")) {
                        logout(null);
                    } else {
                        logout(message);
                    }
                    result.cancel();
                }
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //5.0之后android版本不允许混合加载https和http，即webview不能加载http  如果此时后端没有改的话就open操作加载http
                    //这段代码强制允许
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                // Any SSL error aborts that load; the mixed-content change applies only to later
                // loads.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Below API 21 the previous url value is reused.
                    url = request.getUrl().toString();
                }
                try {
                    // If no app handles the scheme, startActivity throws, and returning false
                    // leaves the WebView to load it.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("alipay://") || url.startsWith("mailto://") || url.startsWith("tel://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }

                // Other links are reloaded with the configured Referer, and returning true marks
                // the navigation as handled here.
                Map<String, String> header = new HashMap<>();
                header.put("Referer", SdkData.referer);
                view.loadUrl(url, header);
                return true;
            }


        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** Ends the session: token, uid and account cleared, in memory and stored, and the ball hidden. */
    public static void clearSession(Context context) {
        SdkData.token = "";
        SdkData.uid = "";
        SdkData.account = "";
        SPUtils spUtils = new SPUtils(context);
        // Stored values are overwritten with "" rather than removed.
        spUtils.putString(SPUtils.ZENNETO_PRE_TOKEN, "");
        spUtils.putString(SPUtils.ZENNETO_UID, "");
        FloatManager.hide();
    }

    public final void logout(String message) {

        // With no listener, an error message is only toasted. A success clears the session,
        // finishes every activity in the task and ends the process.
        if (PzManager.logofflistener==null){
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showL(BrowserActivity.this, message);
            } else {
                clearSession(this);
                finishAffinity();
                System.exit(0);
            }
        }else {
            // With a listener, success clears the session, notifies the listener and finishes each
            // exempt activity, and an error is forwarded as is.
            if (TextUtils.isEmpty(message)) {
                clearSession(this);
                PzManager.logofflistener.success();
                // finish() does not remove entries; the destroy callback prunes the list after
                // finish returns, so the loop's size stays stable.
                for (int i = 0; i < PzSdk.activitys.size(); i++) {
                    PzSdk.activitys.get(i).finish();
                }
            }else {
                PzManager.logofflistener.error(message);
            }
        }

    }
}
