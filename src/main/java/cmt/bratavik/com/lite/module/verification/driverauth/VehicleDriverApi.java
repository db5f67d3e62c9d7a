/*
 * Static wrappers that look up a vehicle by licence number and a driver by certificate number
 * through the verification API. Each passes the fixed flag "true" as the second argument and
 * returns the call's Observable unchanged.
 */
package cmt.bratavik.com.lite.module.verification.driverauth;

import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;

import io.reactivex.Observable;

import retrofit2.http.Field;

public final class VehicleDriverApi {

    public static Observable<CarInfoResponse> getCarInfo(@Field("licenseNumber") String licNumber) {
        return ApiFactory.verificationApi().findCarByLicense(licNumber, "true");
    }

    public static Observable<DriverInfoResponse> getDriverInfo(String certNo) {
        return ApiFactory.verificationApi().findDriverInfo(certNo, "true");
    }
}
