// Stand-in for the AliAgent SDK entry point (com.alibaba.aliagentsdk, not served): this build has
// no Alibaba IoT agent, so the device-credential check fails and a connect attempt fails.
package com.alibaba.aliagentsdk;

import android.content.Context;

import com.alibaba.aliagentsdk.api.IAliAgent;
import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt;
import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;

public class AliAgentSdk {
    /** The stand-in's own error code for "no AliAgent SDK in this build". */
    public static final int ERROR_NO_SDK = -1;
    private static final String NO_SDK = "AliAgent SDK not available";

    private static final AliAgentSdk INSTANCE = new AliAgentSdk();

    private Context context;

    private AliAgentSdk() {}

    public static AliAgentSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        this.context = context;
    }

    public IAliAgent getAgent() {
        return new IAliAgent() {
            private IConnectCallback connectCallback;

            @Override
            public void setLpConnectedCallback(IConnectCallback callback) {
                connectCallback = callback;
            }

            @Override
            public void customBtImpl(IJustDataTransportAliBt bt) {}

            @Override
            public void checkFgsState(IFgsStateCheckCallback callback) {
                callback.onFgsCheckError(NO_SDK, ERROR_NO_SDK);
            }

            @Override
            public void connectLp() {
                if (connectCallback != null) connectCallback.onIotConnectFailure(NO_SDK, ERROR_NO_SDK);
            }

            @Override
            public void disconnectLp() {}
        };
    }
}
