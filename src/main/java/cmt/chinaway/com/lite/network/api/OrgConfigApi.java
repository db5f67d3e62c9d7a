/*
 * Fetches the organization configuration for a uid, org code and version, and the driver's info
 * for a uid and device type. Each is a form-encoded POST that returns a BaseResponseEntity holding
 * the matching entity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.OrgConfigResponseEntity;
import cmt.bratavik.com.lite.entity.UserOrgResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrgConfigApi {

    /**
     * Interface fields are implicitly public static final, so callers read this value, 50025, as
     * OrgConfigApi.ERROR_DODE_USER_NOT_IN_ORG when checking a returned code.
     */
    int ERROR_DODE_USER_NOT_IN_ORG = 50025;
    String METHOD_ORG_CONFIG = "v1/truck-driver-lite/driver/config";
    String METHOD_DRIVER_INFO = "v1/truck-driver-lite/driver/info";

    @FormUrlEncoded
    @POST(METHOD_ORG_CONFIG)
    Observable<BaseResponseEntity<OrgConfigResponseEntity>> orgConfig(@Field("uid") String uuid,
                                                                      @Field("orgcode") String orgCode,
                                                                      @Field("version") String version);

    /**
     * deviceType is an int sent as its decimal string, so 1 becomes "1".
     */
    @FormUrlEncoded
    @POST(METHOD_DRIVER_INFO)
    Observable<BaseResponseEntity<UserOrgResponseEntity>> driverInfo(@Field("uid") String uid,
                                                                     @Field("deviceType") int deviceType);
}
