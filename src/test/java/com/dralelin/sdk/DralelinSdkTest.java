/*
 * Robolectric tests that drive DralelinSdk through the KLSDK class and a local login-check server.
 * Each listener callback is recorded in results as code:msg, or as code:msg:tradeNo for payments.
 * DralelinSdk and KLSDK are getInstance singletons, so their state carries across tests, such as
 * KLSDK's signed-in uid and the static KLSDK.paid flag. Login checks finish asynchronously on the
 * UI thread, so they are awaited by polling while the main looper is idled.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.server.LoginCheckServer;
import com.mxsdk.KLSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DralelinSdkTest {

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list; setUp
     * points the shared singleton's listener at it.
     */
    private final List<String> results = new ArrayList<>();
    private final DralelinSdk sdk = DralelinSdk.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setListener(new DralelinSdk.Listener() {
            public void onResult(int code, String msg) { results.add(code + ":" + msg); }
            public void onPayResult(AimiPayResult r) { results.add(r.getCode() + ":" + r.getMsg() + ":" + r.getExternalTradeNo()); }
        });
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been recorded yet.
     */
    private String last() {
        return results.get(results.size() - 1);
    }

    /** Waits, bounded, for the background login check to post its result to the UI thread. */
    private String awaitLogin() throws InterruptedException {
        // Waits up to 100 rounds of 50 ms, about 5 seconds, and stops once a callback arrives. On
        // timeout it still returns the last older entry, which then fails the caller's assertion.
        int before = results.size();
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(50);
            // Idling runs the runnable posted by runOnUiThread; sleeping alone would not deliver
            // it, because Robolectric's main looper only runs when told to.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last();
    }

    private void initWith(String appId) {
        Properties properties = new Properties();
        properties.setProperty("appId", appId);
        properties.setProperty("appKey", "key");
        // Skips DralelinSdk.init and its asset config; the tests expect appId 10a and 0 both to
        // make init report 2.
        MXuanSDKAdapter.getInstance().initSDK(activity, new AimiSDKConfigData(properties));
    }

    @Test
    public void initWithShippedConfigGivesOneAndBadAppIdTwo() {
        // Uses the aimi_config.properties asset, which must hold a valid appId and appKey for code
        // 1.
        sdk.init(activity);
        assertEquals("1:初始化成功", last());
        initWith("10a");
        assertEquals("2:SDK初始化失败", last());
    }

    @Test
    public void loginIsCheckedAndSwitchAccountOrLogoutSignsOut() throws Exception {
        // Port 18080 must be free, and the asset's loginUrl must point at this server's /login for
        // code 4.
        HttpServer server = LoginCheckServer.start(18080);
        try {
            sdk.init(activity);
            sdk.login(activity);
            String first = awaitLogin();
            // The server echoes uid, which KLSDK makes from a random UUID with its dashes removed:
            // 32 lowercase hex digits.
            assertTrue(first, first.matches("4:[0-9a-f]{32}"));
            // KLSDK.switchAccount clears its uid, so the next login gets a new one;
            // assertNotEquals checks this.
            sdk.switchAccount(activity);
            assertEquals("8:登出成功", last());
            sdk.login(activity);
            String second = awaitLogin();
            assertTrue(second.startsWith("4:"));
            assertNotEquals(first, second);
            sdk.logout(activity);
            assertEquals("8:登出成功", last());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void loginFailsBeforeInitAndWithoutServer() throws Exception {
        // After a failed init, the test expects login to report 5 straight away, without any
        // network call.
        initWith("0");
        assertEquals("2:SDK初始化失败", last());
        sdk.login(activity);
        assertEquals("5:SDK未初始化", last());
        sdk.init(activity);
        sdk.login(activity);
        // No server is started in this test, so the expected result is the background check's
        // failure 5.
        assertEquals("5:登录校验失败", awaitLogin());
    }

    @Test
    public void roleReportReachesKlsdkOnlyForKnownTypes() {
        String[] scenes = {"createRole", "enterServer", "levelUp"};
        // Type 4 is outside the known 1 to 3, so no KLSDK log line may appear.
        for (int type = 1; type <= 4; type++) {
            // Cleared each round so only this report's log lines are compared.
            ShadowLog.clear();
            AimiRoleData role = new AimiRoleData();
            role.setRoleType(String.valueOf(type));
            role.setRoleId("r1");
            role.setLevel("10");
            List<String> received = new ArrayList<>();
            sdk.submitData(activity, role);
            ShadowLog.getLogsForTag("KLSDK").forEach(log -> received.add(log.msg));
            assertEquals(type > 3 ? List.of() : List.of("收到角色上报 scene="
                    + scenes[type - 1] + " roleId=r1 roleLevel=10 zoneId="), received);
        }
    }

    @Test
    public void payIsUnpaidPaidOrRefusedForEmptyAmount() {
        AimiPayParams params = new AimiPayParams();
        params.setOrderid("o1");
        params.setAmount("6");
        sdk.pay(activity, params);
        // The first pay ran with paid false, so KLSDK answered null and the game got 11. paid is
        // static, so finally resets it to keep it from affecting other tests.
        KLSDK.paid = true;
        try {
            sdk.pay(activity, params);
            params.setAmount("");
            sdk.pay(activity, params);
        } finally {
            KLSDK.paid = false;
        }
        // The three payments in order: unpaid with trade number o1, paid with o1, then an empty
        // amount refused with a null trade number.
        assertEquals(List.of("11:支付失败:o1", "10:支付成功:o1", "11:支付失败,金额为空:null"), results);
    }

    @Test
    public void exitCancelKeepsTheGameRunning() {
        sdk.exit(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出游戏？", shadowOf(dialog).getMessage().toString());
        // The negative button calls the exit listener's fail with 取消; idling flushes the posted
        // work, then the adapter's log line is looked up under tag MTZXSDK.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MTZXSDK").stream().anyMatch(log -> log.msg.equals("梦轩SDK取消退出游戏，msg=取消")));
    }
}
