/*
 * Plays one scripted session and prints every callback: init, login, pay, a role push and the
 * floating ball. It then repeats the login and role push through the QuickSDK adapter and
 * notifiers. It uses SdkTestBase's static helpers but not its setup. Game therefore runs
 * PzSdk.init, and play starts the server itself.
 */
package example;

import static com.zenneto.gm.sdk.SdkTestBase.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.net.Uri;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.pangzhuagame.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.zenneto.gm.sdk.floatview.FloatView;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.init.PzSdk;
import com.zenneto.gm.sdk.ui.usercenter.pay.PzPayActivity;
import com.zenneto.gm.sdk.utils.CPResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sdk.game.core.internal.data.SdkData;
import sdkserver.SdkServer;

/** An example game and host: it starts each SDK screen asked for, types as a player and prints each answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGame.Game.class)
public class ExampleGame {

    public static class Game extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            PzSdk.init(this);
        }
    }

    /**
     * Wraps Calls so each recorded answer is also printed as "call -> answer", for example "login
     * -> success".
     */
    private static Calls said(String call) {
        return new Calls() {
            @Override
            public boolean add(String answer) {
                System.out.println(call + " -> " + answer);
                return super.add(answer);
            }
        };
    }

    @Test
    public void play() throws Exception {
        SdkServer.start(Uri.parse(SdkData.referer).getPort());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = said("init");
        // Init shows an AlertDialog here; the next line accepts it with the positive button, and
        // the wait expects exactly one init answer.
        PzManager.init(screen, "1001", "game-key", "{}", true, true, calls);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> calls.size() == 1);

        PzManager.login(said("login"));
        enter("player1", "secret");
        await(() -> !SdkData.token.isEmpty());

        PzManager.pay(screen, "order-1", "s1", "6", "hero-1", "", said("pay"));
        open(PzPayActivity.class).findViewById(CPResourceUtil.getId("pay")).performClick();
        PzManager.pushRoleInfo("hero", "hero-1", "10", "0", "s1", "一区", said("pushRoleInfo"));
        // The role push needs the token from the login above; the server records it only once that
        // token is known.
        await(() -> SdkServer.roles.size() == 1);

        PzManager.openFloatingView(screen);
        System.out.println("ball shown: " + FloatView.instance.isShown());

        Calls host = said("host");
        // Each setter returns the same instance, so one chained line registers host for login,
        // logout and account switch.
        QuickSDK.getInstance().setLoginNotifier(host).setLogoutNotifier(host).setSwitchAccountNotifier(host);
        // The adapter opens the same login screen, so enter types into it, and the wait ends once
        // host records any answer.
        UserAdapter.getInstance().login(screen);
        enter("player1", "secret");
        await(() -> !host.isEmpty());
        GameRoleInfo hero = new GameRoleInfo();
        hero.setGameRoleName("hero");
        hero.setGameRoleID("hero-1");
        hero.setServerName("一区");
        UserAdapter.getInstance().setGameRoleInfo(screen, hero, false);
        // The second recorded role comes from setGameRoleInfo, so index 1 is the one the adapter
        // pushed.
        await(() -> SdkServer.roles.size() == 2);
        System.out.println("role pushed: " + SdkServer.roles.get(1));
        UserAdapter.getInstance().logout(screen);
    }
}
