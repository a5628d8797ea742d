/*
 * Tests PzManager's core calls against the test server: initialization with a stored login, the
 * agreement and update dialogs, user info, role upload, manifest reading, login status and logout,
 * the in-SDK browser, and deregistration driven by page alerts. calls records each listener
 * callback as text, so most checks compare its list form.
 */
package com.zenneto.gm.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.Map;

import sdk.game.core.internal.data.SdkData;
import sdkserver.SdkServer;

public class CoreTest extends SdkTestBase {
    private final Calls calls = new Calls();

    private void init(boolean showPack) {
        // Game id, key and data are fixed; only the showPack flag varies.
        PzManager.init(game, "1", "key", "data", true, showPack, calls);
    }

    /**
     * Presses the positive button of the most recent dialog, whether that is the agreement or the
     * update prompt.
     */
    private static void agree() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void initBringsBackAStoredLogin() throws Exception {
        login("back");
        String token = SdkData.token;
        // With the in-memory token cleared, a matching token afterwards can only have come from
        // init checking the stored one.
        SdkData.token = "";
        init(false);
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !calls.isEmpty());
        assertEquals("[success] " + token, calls + " " + SdkData.token);
        // The loading dialog must be dismissed and still be the latest dialog, proving no other
        // dialog appeared.
        assertFalse(loading.isShowing() || loading != ShadowDialog.getLatestDialog());
    }

    @Test
    public void initShowsTheAgreementOnceOnly() throws Exception {
        init(true);
        agree();
        await(() -> !calls.isEmpty());
        // The first init shows the agreement, and once the user agrees it ends in a single error
        // callback.
        assertEquals("[error]", calls.toString());
        init(true);
        // The second init skips the agreement because it was stored, so the latest dialog is the
        // loading spinner.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void newerVersionShowsTheUpgradeDialog() throws Exception {
        // A newest version on the server above the app's makes init replace the spinner with the
        // update dialog.
        SdkServer.newestVersion = 2;
        init(false);
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // Reset immediately so that later inits see the default version again.
        SdkServer.newestVersion = 1;
        agree();
        // Idling the main looper runs the click's work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(SdkData.referer + "download", download.getDataString());
        // Init reports nothing to its listener while the update is pending.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void userInfoAsksTheServerForAnEmptyUid() throws Exception {
        login("info");
        String uid = SdkData.uid;
        SdkData.uid = "";
        PzManager.getUserInfo(calls);
        // The server restores the same uid from the token.
        await(() -> uid.equals(SdkData.uid));
        SdkData.uid = "";
        // A stale token makes the server refuse with its login-expired message.
        SdkData.token = "stale";
        PzManager.getUserInfo(calls);
        await(() -> calls.size() == 2);
        assertEquals("[success " + uid + ", error 登录已失效]", calls.toString());
    }

    @Test
    public void rolePushIsRecordedUnderTheUserId() throws Exception {
        login("role");
        PzManager.pushRoleInfo("hero", "c1", "10", "2", "s1", "一区", calls);
        await(() -> !calls.isEmpty());
        Map<String, String> role = SdkServer.roles.get(SdkServer.roles.size() - 1);
        // PzManager.pushRoleInfo takes no uid, yet the stored role carries the session's uid.
        assertEquals(SdkData.uid + " hero 一区", role.get("uid") + " " + role.get("charName") + " " + role.get("serverName"));
        SdkData.token = "stale";
        PzManager.pushRoleInfo("hero", "c1", "10", "2", "s1", "一区", calls);
        await(() -> calls.size() == 2);
        assertEquals("[success, error 登录已失效]", calls.toString());
    }

    @Test
    public void sdkStartReadsTheManifest() {
        assertEquals("zenneto pangzhua", SdkData.channel + " " + SdkData.author);
    }

    @Test
    public void loginStatusAndLogOut() throws Exception {
        // Before any login, the status call reports an error for the empty token.
        PzManager.getLoginStatus(calls);
        login("status");
        PzManager.getLoginStatus(calls);
        assertEquals("[error token为空,请重新登录, success " + SdkData.token + " " + SdkData.uid + "]", calls.toString());
        // Pausing and resuming the game screen puts the ball up, which logOut must hide again.
        gameScreen.pause().resume();
        PzManager.logOut(calls);
        assertEquals("success", calls.get(2));
        // Logout clears the token, uid and account in SdkData.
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
            // A dynamic proxy implements WebResourceRequest and returns the parsed URL from any
            // method; both URLs must be intercepted.
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, (WebResourceRequest) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url))));
        }
        Intent outside = shadowOf(page).getNextStartedActivity();
        // A non-web scheme leaves as an ACTION_VIEW intent, while the web address loads in the
        // same WebView with SdkData.referer as the Referer header.
        assertEquals(Intent.ACTION_VIEW + " tel://10086", outside.getAction() + " " + outside.getDataString());
        assertEquals("http://127.0.0.1/b", web.getLastLoadedUrl());
        assertEquals(SdkData.referer, web.getLastAdditionalHttpHeaders().get("Referer"));

        // With history, back navigates within the page; without history, back finishes the screen.
        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private void alert(BrowserActivity page, String message) {
        // Feeds a JavaScript alert to the page's chrome client with a result that does nothing.
        shadowOf(page.webView).getWebChromeClient().onJsAlert(page.webView, "", message, new JsResult(result -> { }));
    }

    @Test
    public void deregistration() throws Exception {
        login("leaving");
        gameScreen.pause().resume();
        // logoffAccount sets up deregistration; alerts on the next user-centre page decide the
        // outcome.
        PzManager.logoffAccount(calls);
        BrowserActivity page = browser(SdkData.referer + "center");
        alert(page, "服务器繁忙");
        // A failure alert keeps the page open and reports an error.
        assertFalse(page.isFinishing());
        alert(page, "注销成功");
        assertEquals("[error 服务器繁忙, success]", calls.toString());
        // A success alert clears the token, the uid and the stored token, hides the ball and
        // closes the page.
        assertEquals("", SdkData.token + SdkData.uid + new SPUtils(game).getString(SPUtils.ZENNETO_PRE_TOKEN, null));
        assertEquals(View.GONE, FloatView.instance.getVisibility());
        assertTrue(page.isFinishing());

        // With no listener set, an alert on another page is only shown as a toast and the token is
        // kept.
        PzManager.logoffAccount(null);
        SdkData.token = "kept";
        alert(browser("http://127.0.0.1/c"), "服务器繁忙");
        assertEquals("服务器繁忙 kept", ShadowToast.getTextOfLatestToast() + " " + SdkData.token);
    }
}
