/*
 * Declares Retrofit endpoints for driver verification: car and driver lookups, OCR of licence and
 * ID images, submitting driver, car and payee data, bank checks, and fleet captain management.
 * Every request goes to the router path with the remote operation named in the method query value,
 * so several Java methods can hit one operation with different arguments or response types, such
 * as the three driver.findOne methods. Form-encoded methods send @Field values in the body and
 * must declare at least one field; GET methods put @Query values in the URL. Observable methods
 * run when subscribed, while Call methods must be executed or enqueued by the caller.
 */
package cmt.bratavik.com.lite.module.verification.driverauth;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CodeResponseEntity;
import cmt.bratavik.com.lite.entity.LatestBankCardEntity;
import cmt.bratavik.com.lite.entity.PagedResultEntity;
import cmt.bratavik.com.lite.module.verification.entity.BankInfoReponse;
import cmt.bratavik.com.lite.module.verification.entity.BankListResponse;
import cmt.bratavik.com.lite.module.verification.entity.BankSupportResponse;
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.CarDataResponse;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarTypeEntity;
import cmt.bratavik.com.lite.module.verification.entity.CheckType2BankCardResponse;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.DrivingLicenseResponse;
import cmt.bratavik.com.lite.module.verification.entity.ExistedInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.IdCardInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.LeaderInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.MotInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.MyDriverEntity;
import cmt.bratavik.com.lite.module.verification.entity.UnCompleteDataResponse;
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity;
import cmt.bratavik.com.lite.module.verification.entity.VehicleLicenseReponse;
import cmt.bratavik.com.lite.module.waybill.entity.FleetItemEntity;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VerificationApi {

    // 根据车牌号查询车辆信息
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.findOne")
    Observable<CarInfoResponse> findCarByLicense(@Field("licenseNumber") String licenseNumber,
                                        @Field("global") String global);

    // 根据车牌号查询车辆信息
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.findOne")
    Call<CarInfoResponse> findCarCall(@Field("licenseNumber") String licenseNumber,
                                        @Field("global") String global);

    // 根据身份证号码查询司机信息
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    Observable<DriverInfoResponse> findDriverInfo(
            @Field("driverCard") String driverCard,
            @Field("global") String global
    );

    // 司机账户信息
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    Call<DriverInfoResponse> findDriverCall(
            @Field("driverCard") String driverCard,
            @Field("global") String global
    );

    // 校验流程步骤中，查询未完成的资料
    @GET("router?method=ntocc-capacity.driver.queryUnCompleteData")
    Observable<UnCompleteDataResponse> queryUnCompleteData();

    // 收款账户 - 根据姓名和身份证号码 获取最近一条的记录（自动填充）
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.payee.findLastAddOne")
    Observable<BaseResponseEntity<LatestBankCardEntity>> findLastBankCard(
            @Field("payeeCard") String payeeCard,
            @Field("payeeName") String payeeName
    );

    // 收款账户 - 用于收款账户 根据身份证号码 获取最近一条的记录（自动填充）
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.payee.findLastAddOne")
    Observable<BaseResponseEntity<LatestBankCardEntity>> findLastBankCardByCard(
            @Field("payeeCard") String payeeCard
    );

    /**
     * 查询银行卡是否存在，二代卡支持
     *
     * @param cardToCheck 银行卡号
     * @return 银行卡信息实体
     */
    @GET("router?method=capacity-scraping.SecondCardCheckService.check")
    Observable<BaseResponseEntity<CheckType2BankCardResponse>> checkSecondBankCard(@Query("bankCardNumber") String cardToCheck);

    /**
     * The ownerName argument is sent under the field name driverName, next to the image URL and
     * driver card. Like the other OCR methods here, the image goes as a URL string in sourceURL,
     * not as bytes; ocrVehicleLicense and ocrVehicleLicenseByUrl share one operation, the latter
     * sending only the URL, and ocrIdCard sends its int type as a decimal form value.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ocrDrivingLicence")
    Observable<DrivingLicenseResponse> ocrDrivingLicence(@Field("sourceURL") String imageUrl,
                                                @Field("driverCard") String driverCard,
                                                @Field("driverName") String ownerName
    );

    // 获取行驶证信息
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ocrVehicleLicense")
    Observable<VehicleLicenseReponse> ocrVehicleLicense(@Field("sourceURL") String imageUrl,
                                               @Field("licenseNumber") String licenseNumber,
                                               @Field("licensePlateColor") String licensePlateColor
    );

    // 身份证OCR识别
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.newOcrIdCard")
    Observable<BaseResponseEntity<IdCardInfoEntity>> ocrIdCard(
        @Field("sourceURL") String imageUrl, @Field("type") int type
    );



    /**
     * 司机上传车辆信息
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthService.submitCarInfo")
    Observable<CodeResponseEntity> submitCarInfo(
        @Field("driverCard") String driverCard,
        @Field("licenseNumber") String licenseNumber,
        @Field("licensePlateColor") String licensePlateColor,
        @Field("carModel") String carModel,
        @Field("carLoad") String carLoad,
        @Field("vehicleLength") String vehicleLength,
        @Field("drivingLicenseImage") String drivingLicenseImage,
        @Field("roadTransportCertificateImage") String roadTransportCertificateImage,
        @Field("update") String update,
        @Field("ocrLicenseNumber") String ocrLicenseNumber,
        @Field("energyType") String energyType,
        @Field("useCharacter") String useCharacter,
        @Field("issueUnit") String issueUnit,
        @Field("issueDate") String issueDate,
        @Field("registerDate") String registerDate,
        @Field("roadTransportCertificate") String roadTransportCertificate,
        @Field("roadOperatingPermitImage") String roadOperatingPermitImage,
        @Field("roadOperatingPermit") String roadOperatingPermit,
        @Field("driverCarImage") String driverCarImage,
        @Field("insuranceCardImage") String insuranceCardImage,
        @Field("grossMass") String grossMass,
        @Field("vehicleTonnage") String vehicleTonnage,
        @Field("owner") String owner,
        @Field("vin") String vin
    );

    // 司机车辆接口
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.createOrUpdateCommon")
    Observable<CodeResponseEntity> createOrUpdateCommonCar(
        @Field("driverCard") String driverCard,
        @Field("licenseNumber") String licenseNumber,
        @Field("licensePlateColor") String licensePlateColor,
        @Field("carModel") String carModel,
        @Field("carLoad") String carLoad,
        @Field("vehicleLength") String vehicleLength,
        @Field("drivingLicenseImage") String drivingLicenseImage,
        @Field("roadTransportCertificateImage") String roadTransportCertificateImage,
        @Field("update") String update,
        @Field("ocrLicenseNumber") String ocrLicenseNumber,
        @Field("energyType") String energyType,
        @Field("useCharacter") String useCharacter,
        @Field("issueUnit") String issueUnit,
        @Field("issueDate") String issueDate,
        @Field("registerDate") String registerDate,
        @Field("roadTransportCertificate") String roadTransportCertificate,
        @Field("roadOperatingPermitImage") String roadOperatingPermitImage,
        @Field("roadOperatingPermit") String roadOperatingPermit,
        @Field("driverCarImage") String driverCarImage,
        @Field("insuranceCardImage") String insuranceCardImage,
        @Field("grossMass") String grossMass,
        @Field("vehicleTonnage") String vehicleTonnage,
        @Field("owner") String owner,
        @Field("vin") String vin
    );

    /**
     * 司机信息接口
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthService.submitDriverInfo")
    Observable<CodeResponseEntity> submitDriverInfo(
        @Field("driverName") String driverName,
        @Field("driverCard") String driverCard,
        @Field("driverPhone") String driverPhone,
        @Field("driverCardImage") String driverCardImage,
        @Field("driverCardImage2") String driverCardImage2,
        @Field("driverLicenseImage") String driverLicenseImage,
        @Field("realNameCheckType") String realNameCheckType,
        @Field("profileIdImage") String profileIdImage,
        @Field("quasiDrivingModel") String quasiDrivingModel,
        @Field("issuingUnit") String issuingUnit,
        @Field("startDate") String startDate,
        @Field("invalidDate") String invalidDate,
        @Field("professionalQualificationCertificate") String professionalQualification,
        @Field("professionalQualificationCertificateImage") String professionalQualificationImage,
        @Field("drivingLicenseAddress") String driverLicenseAddress,
        @Field("driverCardAddress") String driverCardAddress
    );

    //司机注册成为车队长
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainVerifyService.verifyCaptain")
    Observable<BaseResponseEntity<JSONObject>> verifyCaptain(
            @Field("idCardFront") String idCardFront,
            @Field("idCardBack") String idCardBack,
            @Field("captainCard") String captainCard,
            @Field("captainName") String captainName,
            @Field("captainPhone") String captainPhone
    );

    /**
     * The captain card number is sent under the query key data; getCaptainInfo uses the same key
     * for a captain id. The reply is parsed as ExistedInfoEntity, while verifyCaptain just above
     * reads its data as a fastjson JSONObject rather than the Jackson JsonNode used by the other
     * untyped replies in this interface.
     */
    @GET("router?method=capacity-scraping.CaptainVerifyService.checkCaptainInfo")
    Observable<BaseResponseEntity<ExistedInfoEntity>> checkCaptainInfo(
            @Query("data") String captainCard
    );

    // 提交收款账户信息
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.submitPayeeInfo")
    Observable<CodeResponseEntity> submitPayeeInfo(
            @Field("savePayee") String savePayee,
            @Field("driverCard") String driverCard,
            @Field("payeeBankCardNumber") String payeeBankCardNumber,
            @Field("payeeBankName") String payeeBankName,
            @Field("payeeMobile") String payeeMobile,
            @Field("payeeName") String payeeName,
            @Field("payeeCard") String payeeCard
    );

    /**
     * The Java name carCaptainCard is sent as the form field driverCard.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCaptainService.inviteDriver")
    Observable<BaseResponseEntity<JsonNode>> inviteDriver(
            @Field("driverCard") String carCaptainCard
    );

    /**
     * The captain id goes in the URL query as captainId, while signOutCaptain, agreeOrRefuse and
     * joinCaptain send it in the form body as carCaptainId.
     */
    @GET("router?method=capacity-scraping.CarCaptainService.details")
    Observable<BaseResponseEntity<FleetInfoEntity>> getCarCaptainDetails(
            @Query("captainId") String carCaptainId
    );

    /**
     * Only the captain id is sent; the reply is left untyped as a JsonNode, so callers read any
     * fields they need by name.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainDriverService.signOutCaptain")
    Observable<BaseResponseEntity<JsonNode>> signOutCaptain(
            @Field("carCaptainId") String carCaptainId
    );

    /**
     * Shares the driver.createOrUpdateCommon operation with saveDriver and saveDriverPayee but
     * sends only savePayee. saveDriverPayee sends its isvalid argument under the same savePayee
     * key, and both save methods add an update field. submitDriverInfo and saveDriver send
     * professionalQualification as professionalQualificationCertificate and their licence address
     * argument as drivingLicenseAddress.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.createOrUpdateCommon")
    Observable<CodeResponseEntity> savePayeeOnly(@Field("savePayee") String savePayee);


    /**
     * The referer argument goes in the URL query next to method, while every other argument is a
     * form field. submitCarInfo and createOrUpdateCommonCar share one field order across two
     * operations, but here carModel comes after carLoad and vehicleLength, vin is seventh, update
     * is last, and ocrLicenseNumber and vehicleTonnage are not sent, so arguments cannot be
     * carried over by position.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.changCar")
    Observable<CodeResponseEntity> changeCar(@Query("referer") String headerStr,
                                    @Field("driverCard") String driverCard,
                                    @Field("licenseNumber") String licenseNumber,
                                    @Field("licensePlateColor") String licensePlateColor,
                                    @Field("carLoad") String carLoad,
                                    @Field("vehicleLength") String vehicleLength,
                                    @Field("carModel") String carModel,
                                    @Field("vin") String vin,
                                    @Field("drivingLicenseImage") String drivingLicenseImage,
                                    @Field("roadTransportCertificateImage") String roadTransportCertificateImage,
                                    @Field("roadOperatingPermitImage") String roadOperatingPermitImage,
                                    @Field("driverCarImage") String driverCarImage,
                                    @Field("insuranceCardImage") String insuranceCardImage,
                                    @Field("energyType") String energyType,
                                    @Field("owner") String owner,
                                    @Field("useCharacter") String useCharacter,
                                    @Field("issueUnit") String issueUnit,
                                    @Field("registerDate") String registerDate,
                                    @Field("issueDate") String issueDate,
                                    @Field("grossMass") String grossMass,
                                    @Field("roadTransportCertificate") String roadTransportCertificate,
                                    @Field("roadOperatingPermit") String roadOperatingPermit,
                                    @Field("update") String update
    );

    /**
     * Sends only the licence number; bindCar below instead sends both driver card and licence
     * number as URL query values in a GET.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverReferCarsService.setPreferredCar")
    Observable<BaseResponseEntity<JsonNode>> setPreferredCar(
            @Field("licenseNumber") String licenseNumber
    );

    // 司机绑定车辆
    @GET("router?method=ntocc-capacity.car.bindCar")
    Observable<CodeResponseEntity> bindCar(
            @Query("driverCard") String driverCard,
            @Query("licenseNumber") String licenseNumber
    );

    /**
     * Paging is by currentPage and pageSize; the int status filter is sent as a decimal query
     * value, and the data wraps an ArrayList of drivers inside PagedResultEntity.
     */
    @GET("router?method=capacity-scraping.CarCaptainService.drivers")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<MyDriverEntity>>>> listDrivers(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("status") int status
    );

    /**
     * Takes the same single driverCard field as inviteDriver, with the Java name carCaptainCard,
     * but calls a different CarCaptainService operation.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCaptainService.sendMessageToDriver")
    Observable<BaseResponseEntity<JsonNode>> sendMessageToDriver(
            @Field("driverCard") String carCaptainCard
    );

    /**
     * The captain id is sent under the query key data, and the reply is parsed as LeaderInfoEntity
     * rather than the FleetInfoEntity returned by getCarCaptainDetails.
     */
    @GET("router?method=capacity-scraping.CaptainVerifyService.getCaptainByUid")
    Observable<BaseResponseEntity<LeaderInfoEntity>> getCaptainInfo(
            @Query("data") String carCaptainId
    );

    /**
     * The int type is sent as a decimal form value next to the captain id; the interface does not
     * restrict its values. editCarCaptain below sends the new fleet name with the same
     * carCaptainId key.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainDriverService.agreeOrRefuse")
    Observable<BaseResponseEntity<JsonNode>> agreeOrRefuse(
            @Field("carCaptainId") String carCaptainId,
            @Field("type") int type
    );

    // 修改车队名称
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCaptainService.edit")
    Observable<BaseResponseEntity<JsonNode>> editCarCaptain(
            @Field("carCaptainId") String carCaptainId,
            @Field("carCaptainName") String carCaptainName
    );

    /**
     * Only a page size is sent, with no page index, and the data is a plain ArrayList rather than
     * the PagedResultEntity used by listDrivers.
     */
    @GET("router?method=capacity-scraping.DriverReferCarsService.getCarList")
    Observable<BaseResponseEntity<ArrayList<CarListEntity>>> getCarList(
            @Query("pageSize") int pageSize
    );

    /**
     * Sends no parameters beyond the route; the data is parsed as a List of FleetItemEntity from
     * the waybill module.
     */
    @GET("router?method=capacity-scraping.CaptainDriverService.getCaptainDriverListByUid")
    Observable<BaseResponseEntity<List<FleetItemEntity>>> listCaptainDrivers();

    @POST("router?method=ntocc-capacity.car.carData")
    Observable<CarDataResponse> getCarData();

    /**
     * Same carData operation as getCarData, but as a Call. Like findCarCall, findDriverCall and
     * getDriverProfileCall, it must be executed or enqueued by the caller, runs once per Call
     * object, and needs clone() to retry.
     */
    @POST("router?method=ntocc-capacity.car.carData")
    Call<CarDataResponse> getCarDataCall();

    //请求车型列表
    @GET("router?method=ntocc-capacity.car.getFormatVehicleType")
    Observable<BaseResponseEntity<List<CarTypeEntity>>> getVehicleTypes();

    /**
     * unlink car
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverReferCarsService.unlinkCar")
    Observable<BaseResponseEntity<JsonNode>> unlinkCar(
            @Field("licenseNumber") String licenseNumber,
            @Field("confirmed") int confirmed
    );

    /**
     * 加入车队
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainDriverService.joinCaptain")
    Observable<BaseResponseEntity<JsonNode>> joinCaptain(
            @Field("carCaptainId") String carCaptainId
    );

    /**
     * Sends the role name as a form field and returns an untyped JsonNode. unlinkCar above sends
     * its int confirmed flag as a decimal form value next to the licence number.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-ucenter.RoleService.changeRole")
    Observable<BaseResponseEntity<JsonNode>> changeRole(
            @Field("roleName") String roleName
    );

    /**
     * 根据身份证号码获取司机信息
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    Observable<BaseResponseEntity<DriverInfoEntity>> findDriverEntity(
            @Field("driverCard") String driverCard,
            @Field("global") String globalStr
    );

    /**
     * Same driverProfileNew operation as getDriverProfileCall below, returned as an Observable.
     * findDriverEntity just above uses driver.findOne like findDriverInfo and findDriverCall, but
     * parses the reply as BaseResponseEntity of DriverInfoEntity instead of DriverInfoResponse.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.driverProfileNew")
    Observable<BaseResponseEntity<UserVerifyStatusEntity>> getDriverProfile();

    /**
     * Call form of getDriverProfile for code that needs the result outside an RxJava chain, for
     * instance by calling execute() off the main thread.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.driverProfileNew")
    Call<BaseResponseEntity<UserVerifyStatusEntity>> getDriverProfileCall();

    // 校验流程步骤中，更新司机信息
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.createOrUpdateCommon")
    Observable<CodeResponseEntity> saveDriver(
            @Field("driverName") String driverName,
            @Field("driverCard") String driverCard,
            @Field("driverPhone") String driverPhone,
            @Field("driverCardImage") String driverCardImage,
            @Field("driverCardImage2") String driverCardImage2,
            @Field("driverLicenseImage") String driverLicenseImage,
            @Field("update") String update,
            @Field("realNameCheckType") String realNameCheckType,
            @Field("profileIdImage") String profileIdImage,
            @Field("quasiDrivingModel") String quasiDrivingModel,
            @Field("issuingUnit") String issuingUnit,
            @Field("startDate") String startDate,
            @Field("invalidDate") String invalidDate,
            @Field("professionalQualificationCertificate") String professionalQualification,
            @Field("professionalQualificationCertificateImage") String professionalQualificationImage,
            @Field("drivingLicenseAddress") String drivingLicenseAddress,
            @Field("driverCardAddress") String driverCardAddress
    );

    // 校验流程步骤中，保存收款账户信息
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.createOrUpdateCommon")
    Observable<CodeResponseEntity> saveDriverPayee(
            @Field("savePayee") String isvalid,
            @Field("driverCard") String driverCard,
            @Field("update") String update,
            @Field("payeeBankCardNumber") String payeeBankCardNumber,
            @Field("payeeBankName") String payeeBankName,
            @Field("payeeMobile") String payeeMobile,
            @Field("payeeName") String payeeName,
            @Field("payeeCard") String payeeCard
    );

    /**
     * 获取行驶证信息
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ocrVehicleLicense")
    Observable<VehicleLicenseReponse> ocrVehicleLicenseByUrl(@Field("sourceURL") String imageUrl);

    /**
     * 检查银行是否支持
     */
    @FormUrlEncoded
    @POST("router?method=ntocc_pay.account.checkBank")
    Observable<BankSupportResponse> checkBank(@Field("bankName") String bankName);

    /**
     * 获取开户行信息
     */
    @FormUrlEncoded
    @POST("router?method=ntocc_pay.bank.getBankBycardNo")
    Observable<BankInfoReponse> getBankByCardNo(@Field("cardNo") String cardNo);

    /**
     * 获取mot信息
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.queryMotResult")
    Observable<MotInfoResponse> queryMotResult(
            @Field("licenseNumber") String licenseNumber,
            @Field("licensePlateColor") String licensePlateColor
    );

    /**
     * 获取开户行列表
     */
    @FormUrlEncoded
    @POST("router?method=ntocc_pay.account.bankList")
    Observable<BankListResponse> listBanks(@Field("keyword") String keyword);

    /**
     * The four image references are sent as URL query values on a GET. driverLicenseImage and
     * drivingLicenseImage are separate keys, so swapping the last two arguments sends each image
     * under the other name. The bank methods above each send one form field to the ntocc_pay
     * service.
     */
    @GET("router?method=ntocc-capacity.driver.beforeCreate")
    Observable<BeforeCreateInfoResponse> getBeforeCreateInfo(
        @Query("driverCardImage") String driverCardImage,
        @Query("driverCardImage2") String driverCardImage2,
        @Query("driverLicenseImage") String driverLicenseImage,
        @Query("drivingLicenseImage") String drivingLicenseImage
    );
}
