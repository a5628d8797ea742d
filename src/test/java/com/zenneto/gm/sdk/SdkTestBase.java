/*
 * Sets up each test the way a game's Application would start the SDK, then adds the local server
 * and one plain game Activity. Static SDK state is cleared and PzSdk is initialised against the
 * Robolectric application. The server is started on the port taken from SdkData.referer, and the
 * built Activity becomes PzManager.context. Calls records every listener answer as a string so
 * tests can check them. await, open and enter drive the screens, and login chains them into one
 * sign-in.
 */
package com.zenneto.gm.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.zenneto.gm.sdk.floatview.FloatView;
import com.zenneto.gm.sdk.init.PzManager;
import com.zenneto.gm.sdk.init.PzSdk;
import com.zenneto.gm.sdk.listener.*;
import com.zenneto.gm.sdk.ui.login.PzLoginActivity;
import com.zenneto.gm.sdk.utils.CPResourceUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import sdk.game.core.internal.data.SdkData;
import sdk.game.core.internal.floating.FloatManager;
import sdkserver.SdkServer;

/** Starts the SDK as a game's Application does, the stand-in server, and one game screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected ActivityController<Activity> gameScreen;
    protected Activity game;

    @Before
    public void startSdk() throws Exception {
        // Static SDK fields can outlive a test, so they are cleared before init; login's wait on a
        // non-empty token would pass at once if an old token were left.
        SdkData.token = SdkData.uid = SdkData.account = "";
        FloatView.instance = null;
        FloatManager.floatHelper = null;
        PzManager.logofflistener = PzManager.changeAccountListener = null;
        PzSdk.activitys.clear();
        PzSdk.init(RuntimeEnvironment.getApplication());
        // The port comes from the SDK's own referer URL so requests reach this server;
        // SdkServer.start does nothing once a server is running.
        SdkServer.start(Uri.parse(SdkData.referer).getPort());
        gameScreen = Robolectric.buildActivity(Activity.class).setup();
        // The chained assignment makes the same Activity both the test's game and the SDK's
        // context.
        PzManager.context = game = gameScreen.get();
    }

    /** Every listener of the SDK and notifier of the host, writing down each answer. */
    public static class Calls extends ArrayList<String> implements AccountListener, InitListener, LogoutListener,
            PayListener, PushRoleListener, UserInfoListener, QuickSDK.SwitchAccountNotifier, QuickSDK.LogoutNotifier {
        /**
         * Each answer is the method name followed by its arguments, so success("t", "7") records
         * "success t 7"; one method can serve every interface that declares that signature.
         */
        public void success(String token, String uid) { add("success " + token + " " + uid); }
        public void success(String userId) { add("success " + userId); }
        public void success() { add("success"); }
        public void error(String message) { add("error " + message); }
        public void error() { add("error"); }
        public void onSuccess(UserInfo user) { add("onSuccess " + user.getUID() + " " + user.getToken()); }
        public void onSuccess() { add("onSuccess"); }
        public void onCancel() { add("onCancel"); }
        /**
         * Only the message is recorded; the trace is dropped.
         */
        public void onFailed(String message, String trace) { add("onFailed " + message); }
    }

    /**
     * Polls up to 2000 times with a 5 ms sleep, about 10 seconds, idling the main looper each
     * round so tasks posted to it run; if the condition still fails, the assert fails the test.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Takes the next intent queued by startActivity, checks that it targets type, and builds that
     * Activity through setup; each call uses up one queued intent, and with none queued the
     * getComponent call throws NullPointerException.
     */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the login screen that PzManager.login opened. */
    public static PzLoginActivity enter(String account, String password) {
        // Must follow a call that started the login screen, since open takes the next started
        // intent.
        PzLoginActivity screen = open(PzLoginActivity.class);
        ((EditText) screen.findViewById(CPResourceUtil.getId("account"))).setText(account);
        ((EditText) screen.findViewById(CPResourceUtil.getId("password"))).setText(password);
        // Callers wait for the result themselves, as login does with await.
        screen.findViewById(CPResourceUtil.getId("login")).performClick();
        return screen;
    }

    /**
     * The Calls passed here only records answers; completion is judged by SdkData.token becoming
     * non-empty.
     */
    public static void login(String account) throws InterruptedException {
        PzManager.login(new Calls());
        enter(account, "secret");
        await(() -> !SdkData.token.isEmpty());
    }
}
