// Stand-in for the AliAgent SDK's IBtDataUploadCallback (com.alibaba.aliagentsdk, not served).
package com.alibaba.aliagentsdk.callback;

public interface IBtDataUploadCallback {
    /** Data from the watch, handed to the SDK for the cloud. */
    void onDataUpload(byte[] data);
}
