// Stand-in for the channel SDK's user callback (see com.mxsdk.KLSDK).
package com.mxsdk.listener;

public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
