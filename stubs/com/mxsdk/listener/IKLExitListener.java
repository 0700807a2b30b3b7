// Stand-in for the channel SDK's exit callback (see com.mxsdk.KLSDK).
package com.mxsdk.listener;

public interface IKLExitListener {
    void exitSuccess(String msg);

    void fail(String msg);
}
