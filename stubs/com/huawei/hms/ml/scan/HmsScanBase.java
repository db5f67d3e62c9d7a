// Stand-in for Huawei HMS ScanKit's com.huawei.hms.ml.scan.HmsScanBase (ScanKit is not served):
// the code types, as bit flags; 0 means every type.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
}
