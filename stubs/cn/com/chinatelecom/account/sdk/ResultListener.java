// Stand-in for the China Telecom account SDK's cn.com.chinatelecom.account.sdk.ResultListener (the
// SDK is not served): gets the JSON answer of one request ({"result":0,...} on success).
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {

    void onResult(String resultJson);
}
