// Stand-in for the AliAgent SDK's IJustDataTransportAliBt (com.alibaba.aliagentsdk, not served):
// the app's own Bluetooth transport that the SDK sends through.
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;

public interface IJustDataTransportAliBt {
    void sendData(byte[] data, ISend2BtCallback callback);

    void setBtDataUploadCallback(IBtDataUploadCallback callback);
}
