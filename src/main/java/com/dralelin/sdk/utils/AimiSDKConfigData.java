package com.dralelin.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK配置，取自 assets/aimi_config.properties
 */
public class AimiSDKConfigData {

    private static final String TAG = "AimiSDKConfigData";

    private final Properties properties;

    public AimiSDKConfigData(Properties properties) {
        this.properties = properties;
    }

    /**
     * Reads assets/aimi_config.properties; a missing or unreadable file gives an empty config.
     */
    public static AimiSDKConfigData load(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("aimi_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "读取 aimi_config.properties 失败：" + e);
        }
        return new AimiSDKConfigData(properties);
    }

    /**
     * Returns the value of key, or null when it is not set.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }
}
