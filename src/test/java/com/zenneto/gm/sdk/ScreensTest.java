/*
 * Tests the SDK's own screens: the login form, the pay screen, the floating ball following the
 * game's screens, and the user centre with account switching.
 */
package com.zenneto.gm.sdk;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.zenneto.gm.sdk.floatview.FloatView;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.ui.browser.BrowserActivity;
import com.zenneto.gm.sdk.ui.login.PzLoginActivity;
import com.zenneto.gm.sdk.ui.usercenter.ball.PzBallActivity;
import com.zenneto.gm.sdk.ui.usercenter.pay.PzPayActivity;
import com.zenneto.gm.sdk.utils.CPResourceUtil;
import com.zenneto.gm.sdk.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdk.game.core.internal.data.SdkData;
import sdkserver.SdkServer;

public class ScreensTest extends SdkTestBase {
    private final Calls calls = new Calls();

    @Test
    public void loginScreen() throws Exception {
        PzManager.login(calls);
        // An empty account never reaches the server; only the prompt toast appears.
        enter("", "secret");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        PzManager.login(calls);
        PzLoginActivity screen = enter("player", "secret");
        await(() -> !calls.isEmpty());
        SPUtils stored = new SPUtils(game);
        // The callback receives exactly the token and uid stored in preferences.
        assertEquals("[success " + stored.getString(SPUtils.ZENNETO_PRE_TOKEN, "") + " " + stored.getString(SPUtils.ZENNETO_UID, "")
                + "]", calls.toString());
        assertTrue(screen.isFinishing());

        PzManager.login(calls);
        screen = enter("player", "wrong");
        await(() -> calls.size() == 2);
        assertEquals("error 账号或密码错误", calls.get(1));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login shows the server's message and leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    private PzPayActivity pay(String orderId) {
        // Opens the pay screen for the given order with fixed server, amount, role and extra info,
        // then taps pay.
        PzManager.pay(game, orderId, "s1", "6", "c1", "x", calls);
        PzPayActivity screen = open(PzPayActivity.class);
        screen.findViewById(CPResourceUtil.getId("pay")).performClick();
        return screen;
    }

    @Test
    public void payScreen() throws Exception {
        // Paying before login fails immediately with the not-logged-in error, which is why two
        // callbacks are awaited after the first real payment.
        PzManager.pay(game, "o1", "s1", "6", "c1", "x", calls);
        login("payer");
        PzPayActivity screen = pay("o1");
        assertEquals("支付金额: 6", ((TextView) screen.findViewById(CPResourceUtil.getId("money"))).getText().toString());
        await(() -> calls.size() == 2);
        assertTrue(screen.isFinishing());
        // Marking the order as paid on the test server turns the same flow into a success.
        SdkServer.markPaid("o2");
        pay("o2");
        await(() -> calls.size() == 3);
        assertEquals("[error 您暂未登录,请先登录, error 订单未支付, success]", calls.toString());
    }

    @Test
    public void ballFollowsTheGameScreens() throws Exception {
        // Before login, resuming the game screen creates no ball.
        gameScreen.pause().resume();
        assertNull(FloatView.instance);
        login("ball");
        gameScreen.pause().resume();
        FloatView ball = FloatView.instance;
        assertSame(game.findViewById(android.R.id.content), ball.getParent());
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Pausing the game hides the ball, and opening the browser does not bring it back.
        gameScreen.pause();
        assertEquals(View.GONE, ball.getVisibility());
        BrowserActivity.start(game, "", "http://127.0.0.1/");
        open(BrowserActivity.class);
        assertEquals(View.GONE, ball.getVisibility());
        // Explicit open and close calls control visibility regardless of which screen is showing.
        PzManager.openFloatingView(game);
        assertEquals(View.VISIBLE, ball.getVisibility());
        PzManager.closeFloatingView(game);
        assertEquals(View.GONE, ball.getVisibility());
    }

    @Test
    public void userCentreAndSwitchAccount() throws Exception {
        login("centre");
        String token = SdkData.token;
        PzManager.setChangeAccountListener(calls);
        PzManager.openFloatingView(game);
        FloatView.instance.performClick();
        PzBallActivity centre = open(PzBallActivity.class);
        centre.findViewById(CPResourceUtil.getId("center")).performClick();
        // The user-centre URL carries the token from the login.
        assertEquals(SdkData.referer + "center?token=" + token, open(BrowserActivity.class).url);
        // Switching account notifies the listener, clears the token in memory and in storage, and
        // hides the ball.
        centre.findViewById(CPResourceUtil.getId("change")).performClick();
        assertEquals("[success]", calls.toString());
        assertEquals("", SdkData.token + new SPUtils(game).getString(SPUtils.ZENNETO_PRE_TOKEN, ""));
        assertEquals(View.GONE, FloatView.instance.getVisibility());
    }
}
