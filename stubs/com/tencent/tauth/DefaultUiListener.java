// Stand-in for the QQ SDK's DefaultUiListener (com.tencent.tauth, not served): a listener that
// ignores every answer unless a subclass overrides it.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {}

    @Override
    public void onError(UiError error) {}

    @Override
    public void onCancel() {}

    @Override
    public void onWarning(int code) {}
}
