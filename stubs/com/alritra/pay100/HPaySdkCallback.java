// Stand-in for the HPay billing SDK (not available here): the pay answer's callback.
package com.alritra.pay100;

public interface HPaySdkCallback {
    void payResult(HPaySdkResult r);
}
