// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.CommonCallback (the push SDK is
// not served): the answer to one push-service request.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
