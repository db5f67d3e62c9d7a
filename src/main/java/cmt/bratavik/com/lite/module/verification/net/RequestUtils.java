/*
 * Builds Retrofit service proxies for the verification module. Most use getWechatVegaRetrofit from
 * the network package's class of the same simple name, written out in full because the names
 * clash; getFaceRecognitionApi uses getAuthRetrofit, getVerificationApiNew goes through getBaseApi
 * and getCytApi through NetTask's singleton.
 */
package cmt.bratavik.com.lite.module.verification.net;

import cmt.chinaway.com.lite.module.main.net.CommonApi;
import cmt.bratavik.com.lite.module.verification.net.api.ContractApi;
import cmt.bratavik.com.lite.module.verification.net.api.FaceRecognitionApi;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApi;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew;
import cmt.bratavik.com.lite.module.waybill.cyt.net.NetTask;
import cmt.bratavik.com.lite.module.waybill.cyt.net.apis.CytApi;

/**
 * FileName: RequestUtils
 */

public class RequestUtils {

    /**
     * Each call builds a new proxy via Retrofit.create; DriverListFragment calls this once per
     * request.
     */
    public static VerificationApi getVerificationApi() {
        return cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(VerificationApi.class);

    }

    /**
     * Same interface as getVerificationApiNew below, but bound to the getWechatVegaRetrofit
     * instance instead of getBaseApi.
     */
    public static VerificationApiNew getVerificationApiNewByWeChat() {
        return cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew.class);
    }

    public static VerificationApiNew getVerificationApiNew() {
        return cmt.chinaway.com.lite.network.RequestUtils.getBaseApi(VerificationApiNew.class);
    }

    public static ContractApi getContractApi() {
        return cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(ContractApi.class);
    }

    public static FaceRecognitionApi getFaceRecognitionApi() {
        return cmt.chinaway.com.lite.network.RequestUtils.getAuthRetrofit().create(FaceRecognitionApi.class);
    }

    /**
     * Same interface as getFaceRecognitionApi, bound to getWechatVegaRetrofit rather than
     * getAuthRetrofit.
     */
    public static FaceRecognitionApi getFaceRecognitionWeChatApi() {
        return cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(FaceRecognitionApi.class);
    }

    public static CommonApi getCommonApi() {
        return cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(CommonApi.class);
    }

    public static CytApi getCytApi() {
        return NetTask.getInstance().create(CytApi.class);
    }

}
