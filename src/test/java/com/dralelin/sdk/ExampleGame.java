/*
 * A runnable walkthrough of one game session rather than a set of assertions. It prints each
 * listener callback, and every log line through ShadowLog.stream, to standard output. The order is
 * init, login, role report, payment, account switch, a second login, logout, and exit cancelled at
 * the dialog.
 */
package com.dralelin.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.server.LoginCheckServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's part; run it with mvn test -Dtest=ExampleGame. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // Must be listening before login so the check posted to loginUrl gets an answer.
        LoginCheckServer.start(18080);
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DralelinSdk sdk = DralelinSdk.getInstance();
        sdk.setListener(new DralelinSdk.Listener() {
            public void onResult(int code, String msg) { System.out.println("game: " + code + " " + msg); }
            public void onPayResult(AimiPayResult r) { System.out.println("game: pay " + r.getCode() + " " + r.getMsg()); }
        });
        sdk.init(activity);
        sdk.login(activity);
        awaitLoginCheck();
        AimiRoleData role = new AimiRoleData();
        role.setRoleType("1");
        role.setRoleId("10086");
        sdk.submitData(activity, role);
        AimiPayParams pay = new AimiPayParams();
        pay.setOrderid("order-001");
        pay.setAmount("6");
        // KLSDK.paid is still false here, so this payment reports failure 11.
        sdk.pay(activity, pay);
        sdk.switchAccount(activity);
        sdk.login(activity);
        awaitLoginCheck();
        sdk.logout(activity);
        sdk.exit(activity);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Delivers the cancel callback queued by the dialog button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitLoginCheck() throws InterruptedException {
        // A fixed one-second wait rather than polling; a check slower than this posts its result
        // after the idle, and it is not printed here.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
