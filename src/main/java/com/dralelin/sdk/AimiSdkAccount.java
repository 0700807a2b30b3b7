/*
 * Sends a channel sign-in result to the login-check URL in the loaded config and hands the verdict
 * back to the game. getSDKLoginApi builds a URL-encoded form on the caller's thread and posts it
 * on a new background thread. It then switches to the activity's UI thread to call
 * DralelinSdk.onResult: code 4 with the response body, or code 5. DralelinSdk.init must run first,
 * because getConfigData returns null until it does.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 登录校验：把渠道登录信息提交到 loginUrl 的校验服务
 */
public class AimiSdkAccount {

    private static final String TAG = "AimiSdkAccount";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AimiSdkAccount instance;

    public static AimiSdkAccount getInstance() {
        if (instance == null) {
            instance = new AimiSdkAccount();
        }
        return instance;
    }

    /**
     * POSTs parameter and type on a background thread; on the UI thread reports code 4 with the
     * server's body for HTTP 200, otherwise code 5.
     */
    public void getSDKLoginApi(Map<String, String> parameter, Activity activity, String type) {
        // type goes first, then each entry in the map's iteration order; for example, type mx and
        // {uid=a b} give type=mx&uid=a+b. A null key or value makes URLEncoder throw before any
        // request starts.
        StringBuilder form = new StringBuilder("type=" + URLEncoder.encode(type, StandardCharsets.UTF_8));
        for (Map.Entry<String, String> entry : parameter.entrySet()) {
            form.append('&').append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        // Read on the caller's thread; a missing loginUrl key gives null here.
        String loginUrl = DralelinSdk.getInstance().getConfigData().getString("loginUrl");
        // The network call must stay off the UI thread; the result comes back through
        // runOnUiThread below.
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(loginUrl).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and blocks until the status line arrives.
                int status = conn.getResponseCode();
                Log.e(TAG, "登录校验返回 status=" + status);
                // Only exactly 200 counts; any other status, including other 2xx codes, leaves
                // body null and ends as code 5.
                if (status == 200) {
                    body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                Log.e(TAG, "登录校验请求异常：" + e);
            }
            // Copied into an effectively final local so the UI-thread lambda can capture it, since
            // body is reassigned above.
            String answer = body;
            activity.runOnUiThread(() -> {
                if (answer == null) {
                    DralelinSdk.getInstance().onResult(5, "登录校验失败");
                } else {
                    DralelinSdk.getInstance().onResult(4, answer);
                }
            });
        }).start();
    }
}
