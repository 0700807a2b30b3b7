/*
 * Holds a fixed code and message for Listener.onPayResult; only the external trade number can
 * change later, and it stays null unless set.
 */
package com.dralelin.sdk.base;

/**
 * 支付结果：10 成功，11 失败
 */
public class AimiPayResult {

    private final int code;
    private final String msg;
    private String externalTradeNo;

    public AimiPayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getExternalTradeNo() { return externalTradeNo; }
    public void setExternalTradeNo(String externalTradeNo) { this.externalTradeNo = externalTradeNo; }
}
