/*
 * Game-facing facade: a process-wide singleton that forwards each call to MXuanSDKAdapter and
 * passes outcomes back to a single game listener. init must run first. It stores the config that
 * login passes on and that AimiSdkAccount reads loginUrl from; until then getConfigData returns
 * null.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiSDKConfigData;

/**
 * 游戏调用的SDK入口：各调用交给 MXuanSDKAdapter，结果经 onResult/onPayResult 回调游戏的 Listener
 */
public class DralelinSdk {

    /**
     * Created on the first getInstance call and shared by every caller, tests included.
     */
    private static DralelinSdk instance;

    /** 游戏接收结果的回调 */
    public interface Listener {
        /**
         * The tests see these codes: 1 init ok, 2 init failed, 4 login verified, 5 login failed, 8
         * signed out.
         */
        void onResult(int code, String msg);

        void onPayResult(AimiPayResult payResult);
    }

    /**
     * Only one listener is kept, and a later setListener replaces it.
     */
    private Listener listener;

    /** Loaded by init and reused by login. */
    private AimiSDKConfigData configData;

    public static DralelinSdk getInstance() {
        if (instance == null) {
            instance = new DralelinSdk();
        }
        return instance;
    }

    /** The config loaded by init; AimiSdkAccount reads loginUrl from it. */
    public AimiSDKConfigData getConfigData() {
        return configData;
    }

    /** 设置游戏回调 */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 初始化：读取 assets/aimi_config.properties 后初始化渠道SDK */
    public void init(Activity activity) {
        // Replaced on each init; a missing or unreadable asset gives an empty config, not null, so
        // its getString calls return null.
        configData = AimiSDKConfigData.load(activity);
        MXuanSDKAdapter.getInstance().initSDK(activity, configData);
    }

    /** 登录 */
    public void login(Activity activity) {
        // Passes the config stored by init; before init this is null.
        MXuanSDKAdapter.getInstance().login(activity, configData);
    }

    /** 角色信息上报 */
    public void submitData(Activity activity, AimiRoleData roleData) {
        MXuanSDKAdapter.getInstance().submitData(roleData, activity);
    }

    /** 支付 */
    public void pay(Activity activity, AimiPayParams payParams) {
        MXuanSDKAdapter.getInstance().toSdkPay(payParams, activity);
    }

    /** 切换账号 */
    public void switchAccount(Activity activity) {
        MXuanSDKAdapter.getInstance().switchAccount(activity);
    }

    /** 登出 */
    public void logout(Activity activity) {
        MXuanSDKAdapter.getInstance().logout(activity);
    }

    /** 退出游戏 */
    public void exit(Activity activity) {
        MXuanSDKAdapter.getInstance().exit(activity);
    }

    /** 把结果交给游戏 */
    public void onResult(int code, String msg) {
        // Results that arrive while no listener is set are dropped, not queued.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /** 把支付结果交给游戏 */
    public void onPayResult(AimiPayResult payResult) {
        if (listener != null) {
            listener.onPayResult(payResult);
        }
    }
}
