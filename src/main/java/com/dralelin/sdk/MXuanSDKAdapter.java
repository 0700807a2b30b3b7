/*
 * Connects the game-facing DralelinSdk layer to the KLSDK channel SDK. Init, login, role
 * reporting, payment, account switch and exit are passed to KLSDK, and its callbacks are turned
 * into DralelinSdk.onResult or onPayResult codes. The singleton holds state that these calls
 * share: appId and appKey parsed in initSDK and reused by login and payment, the channel uid and
 * token stored on login and cleared by the user listener, and the current order id. initSDK must
 * succeed first, because login is refused until its Success callback sets isInitSuccess. After a
 * successful channel login, the credentials go to AimiSdkAccount for a server-side check.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.AimiStringUtils;
import com.mxsdk.KLSDK;
import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.IKLExitListener;
import com.mxsdk.listener.InitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

import java.util.HashMap;
import java.util.Map;

/**
 * 梦轩SDK适配器
 */
public class MXuanSDKAdapter {

    private static final String TAG = "MTZXSDK";

    private static MXuanSDKAdapter instance;

    /**
     * Stays 0 until initSDK parses a valid integer; login and toSdkPay both send this value.
     */
    private int appId = 0;
    private String appKey = "";
    // 当前支付订单号，取自支付参数
    private String orderId = "";
    // 渠道用户UID
    private String uid = "";
    // 渠道用户gameToken
    private String gametoken = "";

    /**
     * 是否SDK初始化成功
     */
    private boolean isInitSuccess = false;

    /**
     * Set by initSDK and login; the login callback passes this field to getLoginApi.
     */
    Activity context;

    /**
     * Creates the instance on the first call; every later call returns the same object.
     */
    public static MXuanSDKAdapter getInstance() {
        if (instance == null) {
            instance = new MXuanSDKAdapter();
        }
        return instance;
    }

    /**
     * 登出：调用 KLSDK switchAccount，结果通过 UserApiListenerInfo.onLogout 回调。
     */
    protected void logout(Activity activity) {
        // Makes the same KLSDK call as switchAccount and clears no local state here; uid and
        // gametoken are cleared only when userListener.onLogout fires.
        Log.e(TAG, "梦轩SDK登出（调用 switchAccount，结果回调 setUserListener.onLogout）");
        KLSDK.getInstance().switchAccount();
    }

    /**
     * SDK初始化
     */
    protected void initSDK(Activity activity, AimiSDKConfigData configData) {
        this.context = activity;
        String appIdStr = configData.getString("appId");
        String appKeyStr = configData.getString("appKey");
        // A missing value reports code 2 and returns before any KLSDK call, so isInitSuccess stays
        // false and login will be refused.
        if (AimiStringUtils.isEmpty(appIdStr) || AimiStringUtils.isEmpty(appKeyStr)) {
            Log.e(TAG, "梦轩 appId/appKey 为空，请在 assets/aimi_config.properties 中配置 appId、appKey");
            DralelinSdk.getInstance().onResult(2, "SDK初始化失败");
            return;
        }
        // For example " 1001 " trims to 1001, while "10a" throws and reports the same failure code
        // 2.
        try {
            // appId 必须为整数
            appId = Integer.parseInt(appIdStr.trim());
        } catch (NumberFormatException ex) {
            Log.e(TAG, "梦轩 appId 必须为整数，当前值=" + appIdStr);
            DralelinSdk.getInstance().onResult(2, "SDK初始化失败");
            return;
        }
        appKey = appKeyStr.trim();

        // 设置用户监听：登出/切换账号回调
        KLSDK.getInstance().setUserListener(userListener);

        // The user listener is registered just before this call, whatever the init outcome. The
        // result arrives asynchronously, and isInitSuccess changes only in these callbacks, so a
        // login made before Success arrives is rejected with code 5.
        KLSDK.getInstance().initInterface(activity, appId, appKey, new InitListener() {
            @Override
            public void Success(String msg) {
                isInitSuccess = true;
                Log.e(TAG, "梦轩SDK初始化成功，msg=" + msg);
                DralelinSdk.getInstance().onResult(1, "初始化成功");
            }

            @Override
            public void fail(String msg) {
                // Resetting the flag means a repeated init that fails blocks login again.
                isInitSuccess = false;
                Log.e(TAG, "梦轩SDK初始化失败，msg=" + msg + "（请检查 assets/ddt.properties 的 agent）");
                DralelinSdk.getInstance().onResult(2, "SDK初始化失败");
            }
        });
    }

    /**
     * SDK切换登录
     */
    protected void switchAccount(Activity activity) {
        Log.e(TAG, "梦轩SDK切换账号");
        KLSDK.getInstance().switchAccount();
    }

    /**
     * SDK登录
     */
    protected void login(Activity activity, AimiSDKConfigData configData) {
        if (!isInitSuccess) {
            Log.e(TAG, "梦轩SDK未初始化成功，忽略本次登录");
            DralelinSdk.getInstance().onResult(5, "SDK未初始化");
            return;
        }
        this.context = activity;
        Log.e(TAG, "梦轩SDK调起登录");
        // Sends the appId and appKey stored by initSDK.
        KLSDK.getInstance().login(activity, appId, appKey, new IDdtListener<LoginMessageInfo>() {
            @Override
            public void onSuccess(LoginMessageInfo loginInfo) {
                // A null bean is reported as code 5 with the default text.
                if (loginInfo == null) {
                    Log.e(TAG, "梦轩SDK登录返回为空");
                    DralelinSdk.getInstance().onResult(5, "登录失败");
                    return;
                }
                String result = loginInfo.getResult();
                String msg = loginInfo.getMsg();
                String gameToken = loginInfo.getGametoken();
                String time = loginInfo.getTime();
                String uid = loginInfo.getUid();
                String sessid = loginInfo.getSessid();
                Log.e(TAG, "梦轩SDK登录结果 result=" + result + " msg=" + msg + " uid=" + uid + " time=" + time);
                // Only the exact string "success" is accepted. Any other result, including null,
                // fails with the channel's msg, or with the default text when msg is empty.
                if (!"success".equals(result)) {
                    Log.e(TAG, "梦轩SDK登录失败：" + msg);
                    DralelinSdk.getInstance().onResult(5,
                            AimiStringUtils.isEmpty(msg) ? "登录失败" : msg);
                    return;
                }
                // The local uid hides the field. Nulls become "" and are then stored on the
                // instance through MXuanSDKAdapter.this, so toSdkPay can send the uid.
                uid = uid == null ? "" : uid;
                gameToken = gameToken == null ? "" : gameToken;
                MXuanSDKAdapter.this.uid = uid;
                MXuanSDKAdapter.this.gametoken = gameToken;
                // time and sessid are only forwarded, never stored; the type "login" is passed on
                // to AimiSdkAccount.
                getLoginApi(uid, gameToken, time, sessid, context, "login");
            }
        });
    }

    /**
     * 提交数据
     */
    protected void submitData(AimiRoleData submitData, Activity activity) {
        // Maps roleType "1", "2", "3" to a scene; any other value, including null, is logged and
        // the method returns without calling KLSDK.
        String scene;
        if ("1".equals(submitData.getRoleType())) {
            scene = "createRole";
        } else if ("2".equals(submitData.getRoleType())) {
            scene = "enterServer";
        } else if ("3".equals(submitData.getRoleType())) {
            scene = "levelUp";
        } else {
            Log.e(TAG, "梦轩SDK角色上报类型不识别：" + submitData.getRoleType());
            return;
        }
        // nvl turns every null field into "", so RoleData never receives null.
        RoleData roleData = new RoleData();
        roleData.setScene_Id(scene);
        roleData.setRoleid(nvl(submitData.getRoleId()));
        roleData.setRolename(nvl(submitData.getRoleName()));
        roleData.setRolelevel(nvl(submitData.getLevel()));
        roleData.setZoneid(nvl(submitData.getServerId()));
        roleData.setZonename(nvl(submitData.getServerName()));
        roleData.setBalance(nvl(submitData.getBalance()));
        roleData.setVip(nvl(submitData.getVip()));
        roleData.setPartyname(nvl(submitData.getPartyName()));
        roleData.setRolectime(nvl(submitData.getRoleCreateTime()));
        // The level-change time is in seconds. For type "3", 12345678 ms divided by 1000 gives
        // "12345".
        if ("1".equals(submitData.getRoleType())) {
            // 创建角色：等级变更时间设为角色创建时间
            roleData.setRolelevelmtime(nvl(submitData.getRoleCreateTime()));
        } else if ("3".equals(submitData.getRoleType())) {
            // 角色升级：等级变更时间设为当前时间
            roleData.setRolelevelmtime(String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            // 进入游戏：缺省为0
            roleData.setRolelevelmtime("0");
        }
        KLSDK.getInstance().setExtData(activity, roleData);
        Log.e(TAG, "梦轩SDK提交角色信息 scene=" + scene + " roleId=" + roleData.getRoleid() + " roleLevel=" + roleData.getRolelevel() + " zoneId=" + roleData.getZoneid());
    }

    /**
     * SDK支付，支付回调 即 支付成功，通知发货
     */
    protected void toSdkPay(AimiPayParams payParams, Activity activity) {

        // 取支付参数中的订单号
        orderId = payParams.getOrderid();
        // orderId has already been overwritten before this check, so even a rejected request
        // replaces the stored id. An empty amount reports code 11 with no KLSDK call.
        if (AimiStringUtils.isEmpty(payParams.getAmount())) {
            Log.e(TAG, "梦轩SDK支付金额为空");
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付失败,金额为空"));
            return;
        }

        PaymentInfo paymentInfo = new PaymentInfo();
        // These are the values from initSDK, or 0 and "" if init never parsed them.
        paymentInfo.setAppid(appId);
        paymentInfo.setAppKey(appKey);
        paymentInfo.setAgent("");
        paymentInfo.setAmount(payParams.getAmount());
        // The same order id is sent as both billno and extrainfo.
        paymentInfo.setBillno(orderId);
        paymentInfo.setExtrainfo(payParams.getOrderid());
        paymentInfo.setSubject(payParams.getProductname());
        paymentInfo.setIstest("1");
        paymentInfo.setRoleid(nvl(payParams.getRoleid()));
        paymentInfo.setRolename(nvl(payParams.getRolename()));
        paymentInfo.setRolelevel(nvl(payParams.getLevel()));
        paymentInfo.setServerid(nvl(payParams.getServerid()));
        // This is the uid saved at login, or "" before login or after a logout.
        paymentInfo.setUid(!AimiStringUtils.isEmpty(uid) ? uid : "");

        // The callback reads the orderId field when it fires, so if another toSdkPay runs first,
        // the result carries the newer id.
        KLSDK.getInstance().payment(activity, paymentInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // Any non-null result is reported as code 10 with orderId as the external trade
                // number; a null result is reported as code 11.
                if (result != null) {
                    AimiPayResult payResult = new AimiPayResult(10, "支付成功");
                    payResult.setExternalTradeNo(orderId);
                    DralelinSdk.getInstance().onPayResult(payResult);
                    Log.e(TAG, "梦轩SDK支付界面关闭，orderId=" + orderId + "，结果=" + result);
                } else {
                    Log.e(TAG, "梦轩SDK支付异常，orderId=" + orderId);
                    AimiPayResult payResult = new AimiPayResult(11, "支付失败");
                    payResult.setExternalTradeNo(orderId);
                    DralelinSdk.getInstance().onPayResult(payResult);
                }
            }
        });
        // Runs as soon as payment returns, which may be before the callback.
        Log.e(TAG, "梦轩SDK发起支付 orderId=" + orderId + " amount=" + payParams.getAmount() + "元");
    }

    /**
     * 渠道登录成功后，将 uid/token/time/sessid 交给后台登录校验
     */
    private void getLoginApi(String uid, String gameToken, String time, String sessid, Activity activity, final String type) {
        // Nulls become "", so the map never holds null under the keys uid, token, time and sessid.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("uid", uid == null ? "" : uid);
        parameter.put("token", gameToken == null ? "" : gameToken);
        parameter.put("time", time == null ? "" : time);
        parameter.put("sessid", sessid == null ? "" : sessid);
        // AimiSdkAccount handles the server check and its result; this method returns nothing.
        AimiSdkAccount.getInstance().getSDKLoginApi(parameter, activity, type);
    }

    /**
     * SDK退出
     */
    protected void exit(Activity activity) {
        Log.e(TAG, "调用梦轩SDK退出===");
        // exitSuccess ends the whole process with System.exit(0), while fail only logs and the
        // game keeps running.
        KLSDK.getInstance().exit(activity, new IKLExitListener() {
            @Override
            public void exitSuccess(String msg) {
                Log.e(TAG, "梦轩SDK确认退出游戏，msg=" + msg);
                System.exit(0);
            }

            @Override
            public void fail(String msg) {
                Log.e(TAG, "梦轩SDK取消退出游戏，msg=" + msg);
            }
        });
    }

    /**
     * 渠道用户监听：onLogout 为登出/切换账号后的回调，清空本地登录信息并通知登出。
     */
    private UserApiListenerInfo userListener = new UserApiListenerInfo() {
        // Fires after both logout and switchAccount, since both call KLSDK switchAccount. It
        // clears uid and gametoken, so a later payment sends an empty uid, and then reports code
        // 8.
        @Override
        public void onLogout(Object object) {
            Log.e(TAG, "梦轩SDK登出/切换账号回调，类型=" + (object == null ? "" : String.valueOf(object)));
            MXuanSDKAdapter.this.uid = "";
            MXuanSDKAdapter.this.gametoken = "";
            DralelinSdk.getInstance().onResult(8, "登出成功");
        }
    };

    /**
     * Returns "" for null, otherwise the same string.
     */
    private static String nvl(String s) {
        return s == null ? "" : s;
    }

}
