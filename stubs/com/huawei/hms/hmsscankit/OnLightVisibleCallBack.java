// Stand-in for Huawei HMS ScanKit's com.huawei.hms.hmsscankit.OnLightVisibleCallBack (ScanKit is
// not served): told whether the torch button should show (the scene got dark or light).
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {

    void onVisibleChanged(boolean visible);
}
