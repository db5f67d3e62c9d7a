/*
 * Builds service proxies for the verification module. The contract, verification, main driver and
 * default DriverAuthApi services come from the mall Retrofit instance, face services from the
 * finance instance, waybill services from WaybillApiManager, and plainApi from
 * RequestUtils.createService. The methods that call Retrofit.create build a new proxy every time,
 * so callers may keep the result.
 */
package cmt.bratavik.com.lite.module.verification.network;

import cmt.bratavik.com.lite.module.main.api.DriverApi;
import cmt.bratavik.com.lite.module.verification.driverauth.ContractApi;
import cmt.bratavik.com.lite.module.verification.driverauth.DriverAuthApi;
import cmt.bratavik.com.lite.module.verification.driverauth.FaceApi;
import cmt.bratavik.com.lite.module.verification.driverauth.VerificationApi;
import cmt.bratavik.com.lite.module.waybill.cyt.net.WaybillApiManager;
import cmt.bratavik.com.lite.module.waybill.cyt.net.api.CytApi;
import cmt.chinaway.com.lite.network.RequestUtils;

/**
 * Api Factory
 */
public class ApiFactory {

    public static DriverApi mainApi() {
        return RequestUtils.getMallRetrofit().create(DriverApi.class);
    }

    public static ContractApi contractApi() {
        return RequestUtils.getMallRetrofit().create(ContractApi.class);
    }

    public static CytApi waybillApi() {
        return WaybillApiManager.getInstance()
            .create(CytApi.class);
    }

    public static FaceApi faceApi() {
        return RequestUtils.getFinanceRetrofit().create(FaceApi.class);
    }

    public static VerificationApi verificationApi() {
        return RequestUtils.getMallRetrofit().create(VerificationApi.class);
    }

    /**
     * Unlike defaultVerificationApi, builds DriverAuthApi through RequestUtils.createService
     * instead of the mall Retrofit instance.
     */
    public static DriverAuthApi plainApi() {
        return RequestUtils.createService(DriverAuthApi.class);
    }

    public static DriverAuthApi defaultVerificationApi() {
        return RequestUtils.getMallRetrofit().create(DriverAuthApi.class);
    }
}
