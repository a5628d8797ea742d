package com.zenneto.gm.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.zenneto.gm.sdk.init.PzManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import sdk.game.core.internal.data.SdkData;
import sdkserver.SdkServer;

public class ApiTest extends SdkTestBase {
    private final Calls calls = new Calls();

    private void init(boolean showPack) {
        PzManager.init(game, "1", "key", "data", true, showPack, calls);
    }

    private static void agree() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void initBringsBackAStoredLogin() throws Exception {
        login("back");
        String token = SdkData.token;
        SdkData.token = "";
        init(false);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !calls.isEmpty());
        assertEquals("[success] " + token, calls + " " + SdkData.token);
        assertFalse(loading.isShowing());
    }

    @Test
    public void initShowsTheAgreementOnceOnly() throws Exception {
        init(true);
        agree();
        await(() -> !calls.isEmpty());
        assertEquals("[error]", calls.toString());
        init(true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void newerVersionShowsTheUpgradeDialog() throws Exception {
        SdkServer.newestVersion = 2;
        init(false);
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        SdkServer.newestVersion = 1;
        agree();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(SdkData.referer + "download", download.getDataString());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void userInfoAsksTheServerForAnEmptyUid() throws Exception {
        login("info");
        String uid = SdkData.uid;
        SdkData.uid = "";
        PzManager.getUserInfo(calls);
        await(() -> uid.equals(SdkData.uid));
        SdkData.uid = "";
        SdkData.token = "stale";
        PzManager.getUserInfo(calls);
        await(() -> calls.size() == 2);
        assertEquals("[success " + uid + ", error 登录已失效,请重新登录]", calls.toString());
    }

    @Test
    public void rolePushIsRecordedUnderTheUserId() throws Exception {
        login("role");
        PzManager.pushRoleInfo("hero", "c1", "10", "2", "s1", "一区", calls);
        await(() -> !calls.isEmpty());
        Map<String, String> role = SdkServer.roles.get(SdkServer.roles.size() - 1);
        assertEquals(SdkData.uid + " hero 一区", role.get("uid") + " " + role.get("charName") + " " + role.get("serverName"));
        SdkData.token = "stale";
        PzManager.pushRoleInfo("hero", "c1", "10", "2", "s1", "一区", calls);
        await(() -> calls.size() == 2);
        assertEquals("[success, error 登录已失效,请重新登录]", calls.toString());
    }
}
