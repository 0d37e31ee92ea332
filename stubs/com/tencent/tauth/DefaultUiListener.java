// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served): the members ShareDialog calls.
package com.tencent.tauth;

/** All callbacks empty; a listener overrides the ones it handles. */
public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
