// Stand-in for the AliAgent SDK's ISend2BtCallback (com.alibaba.aliagentsdk, not served); the app
// receives it in sendData and calls none of its members.
package com.alibaba.aliagentsdk.callback;

public interface ISend2BtCallback {
}
