/*
 * Runs the host adapter end to end against the test server: login success and failure, logout,
 * role upload and account switching, checking what reaches the host's notifiers. host collects
 * both login and logout answers in one list, so its indexes count calls across both; switched
 * collects only switch-account answers.
 */
package com.zenneto.gm.sdk;

import static org.junit.Assert.*;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.pangzhuagame.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.zenneto.gm.sdk.floatview.FloatView;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.ui.usercenter.ball.PzBallActivity;
import com.zenneto.gm.sdk.utils.CPResourceUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import sdk.game.core.internal.data.SdkData;
import sdkserver.SdkServer;

public class AdapterTest extends SdkTestBase {
    private final UserAdapter adapter = UserAdapter.getInstance();
    private final Calls host = new Calls();
    private final Calls switched = new Calls();

    @Before
    public void setNotifiers() {
        QuickSDK.getInstance().setLoginNotifier(host).setLogoutNotifier(host).setSwitchAccountNotifier(switched);
    }

    private void adapterLogin(String account, String password) throws Exception {
        // Counting answers before the call lets the wait end on a new answer, so several logins in
        // one test stay in step.
        int answers = host.size();
        adapter.login(game);
        enter(account, password);
        await(() -> host.size() > answers);
    }

    @Test
    public void adapterLogin() throws Exception {
        adapterLogin("host", "secret");
        assertEquals("onSuccess " + SdkData.uid + " " + SdkData.token, host.get(0));
        assertEquals(SdkData.uid, adapter.getUserInfo(game).getUID());
        adapterLogin("host", "wrong");
        // A wrong password reaches the host as onFailed with the server's message.
        assertEquals("onFailed 账号或密码错误", host.get(1));
    }

    @Test
    public void adapterLogout() throws Exception {
        adapterLogin("host", "secret");
        adapter.logout(game);
        // Logout answers at once with no wait, and afterwards the adapter reports no user.
        assertEquals("onSuccess", host.get(1));
        assertNull(adapter.getUserInfo(game));
    }

    @Test
    public void adapterRolePush() throws Exception {
        adapterLogin("hero", "secret");
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleName("hero");
        role.setGameRoleID("r1");
        role.setServerID("s1");
        int roles = SdkServer.roles.size();
        adapter.setGameRoleInfo(game, role, true);
        await(() -> SdkServer.roles.size() > roles);
        Map<String, String> pushed = SdkServer.roles.get(roles);
        // The expected text ends in a space because the level was never set and must arrive as an
        // empty string, not null.
        assertEquals(SdkData.uid + " hero r1 s1 ", pushed.get("uid") + " " + pushed.get("charName") + " "
                + pushed.get("charId") + " " + pushed.get("serverId") + " " + pushed.get("level"));
    }

    @Test
    public void adapterSwitchAccount() throws Exception {
        adapterLogin("first", "secret");
        PzManager.openFloatingView(game);
        FloatView.instance.performClick();
        // The change button on the ball menu starts the switch; the second login is then reported
        // to the switch notifier with the new session and account.
        open(PzBallActivity.class).findViewById(CPResourceUtil.getId("change")).performClick();
        enter("second", "secret");
        await(() -> !switched.isEmpty());
        assertEquals("[onSuccess " + SdkData.uid + " " + SdkData.token + "] second", switched + " " + SdkData.account);
    }
}
