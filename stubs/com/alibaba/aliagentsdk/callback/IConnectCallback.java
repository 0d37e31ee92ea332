// Stand-in for the AliAgent SDK's IConnectCallback (com.alibaba.aliagentsdk, not served).
package com.alibaba.aliagentsdk.callback;

public interface IConnectCallback {
    void onIotConnected();

    void onIotDisconnected();

    void onIotConnectFailure(String msg, int error);
}
