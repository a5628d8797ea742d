package com.zenneto.gm.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.zenneto.gm.sdk.floatview.FloatView;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.ui.browser.BrowserActivity;
import com.zenneto.gm.sdk.utils.CPResourceUtil;
import com.zenneto.gm.sdk.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import sdk.game.core.internal.data.SdkData;

public class CoreTest extends SdkTestBase {

    @Test
    public void sdkStartReadsTheManifest() {
        assertEquals("zenneto pangzhua", SdkData.channel + " " + SdkData.author);
    }

    @Test
    public void loginStatusAndLogOut() throws Exception {
        Calls calls = new Calls();
        PzManager.getLoginStatus(calls);
        login("status");
        PzManager.getLoginStatus(calls);
        assertEquals("[error token为空,请重新登录, success " + SdkData.token + " " + SdkData.uid + "]", calls.toString());
        gameScreen.pause().resume();
        PzManager.logOut(calls);
        assertEquals("success", calls.get(2));
        assertEquals("", SdkData.token + SdkData.uid + SdkData.account);
        assertEquals(View.GONE, FloatView.instance.getVisibility());
    }

    private BrowserActivity browser(String url) {
        BrowserActivity.start(game, "用户中心", url);
        return open(BrowserActivity.class);
    }

    @Test
    public void browserPageLinksAndBack() {
        BrowserActivity page = browser("http://127.0.0.1/a");
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("用户中心", ((TextView) page.findViewById(CPResourceUtil.getId("titleView"))).getText());
        assertEquals("http://127.0.0.1/a", web.getLastLoadedUrl());
        for (String url : new String[]{"tel://10086", "http://127.0.0.1/b"}) {
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, (WebResourceRequest) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url))));
        }
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " tel://10086", outside.getAction() + " " + outside.getDataString());
        assertEquals("http://127.0.0.1/b", web.getLastLoadedUrl());
        assertEquals(SdkData.referer, web.getLastAdditionalHttpHeaders().get("Referer"));

        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private void alert(BrowserActivity page, String message) {
        shadowOf(page.webView).getWebChromeClient().onJsAlert(page.webView, "", message, new JsResult(result -> { }));
    }

    @Test
    public void deregistration() throws Exception {
        login("leaving");
        gameScreen.pause().resume();
        Calls calls = new Calls();
        PzManager.logoffAccount(calls);
        BrowserActivity page = browser(SdkData.referer + "center");
        alert(page, "服务器繁忙");
        assertFalse(page.isFinishing());
        alert(page, "注销成功");
        assertEquals("[error 服务器繁忙, success]", calls.toString());
        assertEquals("", SdkData.token + SdkData.uid + new SPUtils(game).getString(SPUtils.ZENNETO_PRE_TOKEN, null));
        assertEquals(View.GONE, FloatView.instance.getVisibility());
        assertTrue(page.isFinishing());

        PzManager.logoffAccount(null);
        SdkData.token = "kept";
        alert(browser("http://127.0.0.1/c"), "服务器繁忙");
        assertEquals("服务器繁忙 kept", ShadowToast.getTextOfLatestToast() + " " + SdkData.token);
    }
}
