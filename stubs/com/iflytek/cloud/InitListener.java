// Stand-in for iFlytek's InitListener (com.iflytek.cloud, not served by Maven Central).
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 means the engine is ready. */
    void onInit(int code);
}
