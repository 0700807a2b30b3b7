// Stand-in for the channel SDK's result callback (see com.mxsdk.KLSDK).
package com.mxsdk.listener;

public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
