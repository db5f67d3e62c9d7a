// Stand-in for Huawei HMS ScanKit's com.huawei.hms.hmsscankit.OnResultCallback (ScanKit is not
// served): gets the codes RemoteView found.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
