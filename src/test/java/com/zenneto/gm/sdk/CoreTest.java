package com.zenneto.gm.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zenneto.gm.sdk.floatview.FloatView;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.ui.browser.BrowserActivity;
import com.zenneto.gm.sdk.utils.CPResourceUtil;
import com.zenneto.gm.sdk.utils.SPUtils;
import com.zenneto.gm.sdk.weight.TitleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import sdk.game.core.internal.data.SdkData;

public class CoreTest extends SdkTestBase {

    @Test
    public void sdkStartReadsTheManifest() {
        assertEquals("zenneto", SdkData.channel);
        assertEquals("pangzhua", SdkData.author);
        assertTrue(SdkData.referer.startsWith("http://"));
    }

    @Test
    public void loginStatusAndLogOut() throws Exception {
        Calls status = new Calls();
        PzManager.getLoginStatus(status);
        assertEquals("[error token为空,请重新登录]", status.toString());
        Calls login = login("status");
        PzManager.getLoginStatus(status);
        assertEquals(login.get(0), status.get(1));

        gameScreen.pause().resume();
        Calls logout = new Calls();
        PzManager.logOut(logout);
        assertEquals("[success]", logout.toString());
        assertEquals("", SdkData.token + SdkData.uid + SdkData.account);
        assertEquals(View.GONE, FloatView.instance.getVisibility());
    }

    private BrowserActivity browser(String url) {
        BrowserActivity.start(game, "用户中心", url);
        return open(BrowserActivity.class);
    }

    private boolean follow(BrowserActivity page, String url) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        return shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, request);
    }

    @Test
    public void browserPageLinksAndBack() {
        BrowserActivity page = browser("http://127.0.0.1/a");
        assertEquals("用户中心", ((TitleView) page.findViewById(CPResourceUtil.getId("titleView"))).getText().toString());
        assertEquals("http://127.0.0.1/a", shadowOf(page.webView).getLastLoadedUrl());

        assertTrue(follow(page, "weixin://pay?x=1"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("weixin://pay?x=1", outside.getDataString());

        assertTrue(follow(page, "http://127.0.0.1/b"));
        assertEquals("http://127.0.0.1/b", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(SdkData.referer, shadowOf(page.webView).getLastAdditionalHttpHeaders().get("Referer"));

        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(page.webView).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private void alert(BrowserActivity page, String message) {
        WebView view = page.webView;
        shadowOf(view).getWebChromeClient().onJsAlert(view, "", message, new JsResult(result -> { }));
    }

    @Test
    public void deregistrationWithListener() throws Exception {
        login("leaving");
        gameScreen.pause().resume();
        Calls calls = new Calls();
        PzManager.logoffAccount(calls);
        BrowserActivity page = browser(SdkData.referer + "center");

        alert(page, "服务器繁忙");
        assertEquals("[error 服务器繁忙]", calls.toString());
        assertFalse(page.isFinishing());

        alert(page, "注销成功");
        assertEquals("success", calls.get(1));
        assertEquals("", SdkData.token + SdkData.uid);
        assertEquals("", new SPUtils(game).getString(SPUtils.ZENNETO_PRE_TOKEN, null));
        assertEquals(View.GONE, FloatView.instance.getVisibility());
        assertTrue(page.isFinishing());
    }

    @Test
    public void deregistrationErrorWithoutListenerIsAToast() {
        SdkData.token = "kept";
        alert(browser("http://127.0.0.1/c"), "服务器繁忙");
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals("kept", SdkData.token);
    }
}
