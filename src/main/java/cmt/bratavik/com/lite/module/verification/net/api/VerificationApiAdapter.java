/*
 * Shortcuts for the two findOne lookups; they ask RequestUtils for the API on every call and
 * always send "true" as global.
 */
package cmt.bratavik.com.lite.module.verification.net.api;

import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;

import io.reactivex.Observable;

import retrofit2.http.Field;

public final class VerificationApiAdapter {

    public static Observable<DriverInfoResponse> findDriverInfo(String driverCard) {
        return RequestUtils.getVerificationApi().findDriverInfo(driverCard, "true");
    }

    public static Observable<CarInfoResponse> findCarInfo(@Field("licenseNumber") String licenseNumber) {
        return RequestUtils.getVerificationApi().findCarInfo(licenseNumber, "true");
    }

}
