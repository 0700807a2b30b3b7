/*
 * Stand-in for the 梦轩 channel SDK (sign-in and billing, not to be had here): the members that
 * MXuanSDKAdapter calls. Payments answer unpaid unless a test sets paid.
 */
package com.mxsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.IKLExitListener;
import com.mxsdk.listener.InitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

import java.util.UUID;

public class KLSDK {

    private static final String TAG = "KLSDK";

    private static KLSDK instance;

    /** Set only by tests: payment then passes the PaymentInfo on as paid. */
    public static boolean paid = false;

    private UserApiListenerInfo userListener;
    // The signed-in account, kept until switchAccount.
    private String uid;

    public static KLSDK getInstance() {
        if (instance == null) {
            instance = new KLSDK();
        }
        return instance;
    }

    public void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public void initInterface(Activity activity, int appId, String appKey, InitListener listener) {
        if (appId <= 0 || appKey == null || appKey.isEmpty()) {
            listener.fail("appId/appKey 无效");
        } else {
            listener.Success("init ok");
        }
    }

    public void login(Activity activity, int appId, String appKey, IDdtListener<LoginMessageInfo> listener) {
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onSuccess(new LoginMessageInfo("success", "登录成功", UUID.randomUUID().toString(),
                String.valueOf(System.currentTimeMillis() / 1000), uid, UUID.randomUUID().toString()));
    }

    public void setExtData(Activity activity, RoleData roleData) {
        Log.e(TAG, "收到角色上报 scene=" + roleData.getScene_Id() + " roleId=" + roleData.getRoleid()
                + " roleLevel=" + roleData.getRolelevel() + " zoneId=" + roleData.getZoneid());
    }

    public void payment(Activity activity, PaymentInfo paymentInfo, ApiListenerInfo listener) {
        listener.onSuccess(paid ? paymentInfo : null);
    }

    public void switchAccount() {
        uid = null;
        if (userListener != null) {
            userListener.onLogout("switchAccount");
        }
    }

    public void exit(Activity activity, IKLExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确认退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> listener.exitSuccess("退出"))
                .setNegativeButton("取消", (dialog, which) -> listener.fail("取消"))
                .show();
    }
}
