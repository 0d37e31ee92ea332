// Stand-in for Huawei Scan Kit's HmsScan (not served by Maven Central): one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }
}
