// Stand-in for the channel SDK's init callback (see com.mxsdk.KLSDK).
package com.mxsdk.listener;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
