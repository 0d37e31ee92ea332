// Stand-in for the AliAgent SDK's IFgsStateCheckCallback (com.alibaba.aliagentsdk, not served).
package com.alibaba.aliagentsdk.callback;

public interface IFgsStateCheckCallback {
    void onFgsCheckSuccess();

    void onFgsCheckError(String msg, int error);
}
