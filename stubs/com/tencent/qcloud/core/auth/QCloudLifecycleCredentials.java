// Stand-in for Tencent Cloud's com.tencent.qcloud.core.auth.QCloudLifecycleCredentials (the COS SDK
// is not served): credentials that stop being valid at some time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    boolean isValid();
}
