// Stand-in for the AliAgent SDK's IAliAgent (com.alibaba.aliagentsdk, not served by Maven Central).
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;

public interface IAliAgent {
    void setLpConnectedCallback(IConnectCallback callback);

    void customBtImpl(IJustDataTransportAliBt bt);

    void checkFgsState(IFgsStateCheckCallback callback);

    void connectLp();

    void disconnectLp();
}
