package com.dralelin.sdk.utils;

/**
 * 字符串工具
 */
public class AimiStringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
