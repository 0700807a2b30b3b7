// Stand-in for the channel SDK's login callback (see com.mxsdk.KLSDK).
package com.mxsdk.listener;

public interface IDdtListener<T> {
    void onSuccess(T t);
}
