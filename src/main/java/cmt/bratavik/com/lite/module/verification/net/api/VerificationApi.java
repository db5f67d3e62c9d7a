/*
 * Declares the Retrofit endpoints the verification flow uses to read and submit driver, vehicle,
 * payee bank card and fleet data. Every path is the same relative "router" path, and its method
 * query parameter picks the backend operation. Retrofit builds the implementation at runtime and
 * resolves each path against the base URL of whichever Retrofit instance creates it. Methods
 * returning Observable send their request only when subscribed, while those returning Call run
 * through execute or enqueue, which is why some endpoints appear in both forms. In @FormUrlEncoded
 * methods the @Field values go in a form body, and any @Query value is appended to the URL after
 * the method parameter.
 */
package cmt.bratavik.com.lite.module.verification.net.api;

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
import cmt.bratavik.com.lite.module.verification.entity.DriverListCountEntity;
import cmt.bratavik.com.lite.module.verification.entity.DrivingLicenseResponse;
import cmt.bratavik.com.lite.module.verification.entity.ExistedInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.IdCardInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.LeaderInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.MotInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.MyDriverEntity;
import cmt.bratavik.com.lite.module.verification.entity.TotalCarInfoEntity;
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

@SuppressWarnings("all")
public interface VerificationApi {

    /**
     * Interface fields are implicitly public static final, so this and the two constants below are
     * compile-time ints shared with every caller; this one holds a server error code value, not an
     * endpoint.
     */
    int ERR_CODE_DELETE_PREFERRED_CAR = 260100033;

    /**
     * ID_FRONT and ID_BACK are plain ints that differ by one, the same type as the type field of
     * ocrId; nothing in this interface passes them itself.
     */
    int ID_FRONT = 2;
    int ID_BACK = 3;

    /**
     * Returns the raw DriverInfoResponse, and the form body carries driverCard and global;
     * Retrofit leaves a field out when its value is null rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    Observable<DriverInfoResponse> findDriverInfo(@Field("driverCard") String driverCard, @Field("global") String global);

    /**
     * Hits the same findOne operation as findDriverInfo but deserializes into the generic
     * BaseResponseEntity wrapper around DriverInfoEntity, so the converter maps the same JSON onto
     * a different type; it still returns an Observable, so the request runs only on subscribe.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    Observable<BaseResponseEntity<DriverInfoEntity>> findDriverInfoSync(@Field("driverCard") String driverCard, @Field("global") String global);

    /**
     * Call form of the same lookup, for code that needs the result on the current thread via
     * execute() or through a callback via enqueue(); a Call instance can be executed only once, so
     * clone() it to retry.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    Call<DriverInfoResponse> syncFindDriverInfo(@Field("driverCard") String driverCard, @Field("global") String global);

    /**
     * Sends an image URL for recognition, and the int type goes into the form body as its decimal
     * string; the result comes wrapped in BaseResponseEntity<IdCardInfoEntity>.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.newOcrIdCard")
    Observable<BaseResponseEntity<IdCardInfoEntity>> ocrId(@Field("sourceURL") String sourceURL, @Field("type") int type);

    /**
     * Deprecated driver submission against createOrUpdateCommon, which carries an update field
     * that createDriver lacks. Several Java parameter names differ from the wire names (frontPhoto
     * goes out as driverCardImage, livingPhotoUrl as profileIdImage), so renaming a parameter
     * never changes the request.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.createOrUpdateCommon")
    Observable<CodeResponseEntity> createOrUpdateDriver(
            @Field("driverName") String driverName,
            @Field("driverCard") String driverCard,
            @Field("driverPhone") String driverPhone,
            @Field("driverCardImage") String frontPhoto,
            @Field("driverCardImage2") String backPhoto,
            @Field("driverLicenseImage") String driverLicenseImage,
            @Field("update") String update,
            @Field("realNameCheckType") String realNameCheckType,
            @Field("profileIdImage") String livingPhotoUrl,
            @Field("quasiDrivingModel") String quasiDrivingModel,//准驾车型
            @Field("issuingUnit") String issuingUnit,//发证机关
            @Field("startDate") String startDate,//有效期起始日期
            @Field("invalidDate") String invalidDate,//有效期结束日期
            @Field("professionalQualificationCertificate") String specialCertificateYears,//从业资格证
            @Field("professionalQualificationCertificateImage") String specialCertificateImage,//从业资格证图片
            @Field("drivingLicenseAddress") String drivingLicenseAddress,//驾驶证地址
            @Field("driverCardAddress") String driverCardAddress//身份证地址
    );

    /**
     * Seven-field payee submission sent to the submitPayeeInfo operation, while the one-argument
     * createCard below goes to createOrUpdateCommon, so choosing an overload also chooses the
     * backend operation; the type parameter is sent as savePayee.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.submitPayeeInfo")
    Observable<CodeResponseEntity> createCard(
            @Field("savePayee") String type,
            @Field("driverCard") String driverCard,
            @Field("payeeBankCardNumber") String payeeBankCardNumber,
            @Field("payeeBankName") String payeeBankName,
            @Field("payeeMobile") String payeeMobile,
            @Field("payeeName") String payeeName,
            @Field("payeeCard") String payeeCard);

    /**
     * The body holds only the savePayee field; driverCard and the bank details of the longer
     * overload are not sent.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.createOrUpdateCommon")
    Observable<CodeResponseEntity> createCard(@Field("savePayee") String savePayee);

    /**
     * Sends the same payee fields as the seven-argument createCard plus update, but to
     * createOrUpdateCommon rather than submitPayeeInfo.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.createOrUpdateCommon")
    Observable<CodeResponseEntity> createOrUpdateCard(
            @Field("savePayee") String type,
            @Field("driverCard") String driverCard,
            @Field("update") String update,
            @Field("payeeBankCardNumber") String payeeBankCardNumber,
            @Field("payeeBankName") String payeeBankName,
            @Field("payeeMobile") String payeeMobile,
            @Field("payeeName") String payeeName,
            @Field("payeeCard") String payeeCard);

    /**
     * Apart from its Java name, this issues exactly the same request as the one-argument
     * createCard: a POST to createOrUpdateCommon with savePayee alone.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.createOrUpdateCommon")
    Observable<CodeResponseEntity> createOrUpdateCard(@Field("savePayee") String savePayee);


    /**
     * Current driver submission through submitDriverInfo, with the fields of createOrUpdateDriver
     * except update, sixteen in all. Every parameter is a String, so swapping two arguments still
     * compiles but posts their values under the wrong names.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthService.submitDriverInfo")
    Observable<CodeResponseEntity> createDriver(
            @Field("driverName") String driverName,
            @Field("driverCard") String driverCard,
            @Field("driverPhone") String driverPhone,
            @Field("driverCardImage") String frontPhoto,
            @Field("driverCardImage2") String backPhoto,
            @Field("driverLicenseImage") String driverLicenseImage,
            @Field("realNameCheckType") String realNameCheckType,
            @Field("profileIdImage") String livingPhotoUrl,
            @Field("quasiDrivingModel") String quasiDrivingModel,//准驾车型
            @Field("issuingUnit") String issuingUnit,//发证机关
            @Field("startDate") String startDate,//有效期起始日期
            @Field("invalidDate") String invalidDate,//有效期结束日期
            @Field("professionalQualificationCertificate") String specialCertificateYears,//从业资格证
            @Field("professionalQualificationCertificateImage") String specialCertificateImage,//从业资格证图片
            @Field("drivingLicenseAddress") String drivingLicenseAddress,//驾驶证地址
            @Field("driverCardAddress") String driverCardAddress//身份证地址
    );

    /**
     * Changes the account's role by roleName; the response data stays an untyped JsonNode, so
     * callers read any fields from it themselves.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-ucenter.RoleService.changeRole")
    Observable<BaseResponseEntity<JsonNode>> switchRole(@Field("roleName") String roleName);


    /**
     * A GET, so the four image URLs travel URL-encoded in the query string, and a null argument is
     * dropped from the URL.
     */
    @GET("router?method=ntocc-capacity.driver.beforeCreate")
    Observable<BeforeCreateInfoResponse> queryBeforeCreateData(
            @Query("driverCardImage") String driverCardImage,
            @Query("driverCardImage2") String driverCardImage2,
            @Query("driverLicenseImage") String driverLicenseImage,
            @Query("drivingLicenseImage") String drivingLicenseImage);

    /**
     * OCR call for a vehicle licence image; the "orc" spelling is only in the Java name, and the
     * wire operation is ocrVehicleLicense.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ocrVehicleLicense")
    Observable<VehicleLicenseReponse> orcVehicleLicense(@Field("sourceURL") String sourceURL);

    /**
     * Same ocrVehicleLicense operation and response type as orcVehicleLicense, with licenseNumber
     * and licensePlateColor added to the form body.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ocrVehicleLicense")
    Observable<VehicleLicenseReponse> orcVehicleSuitability(@Field("sourceURL") String sourceURL, @Field("licenseNumber") String licenseNumber, @Field("licensePlateColor") String licensePlateColor);

    /**
     * Looks up a result by plate number and plate colour, both sent in the form body.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.queryMotResult")
    Observable<MotInfoResponse> queryMotResult(@Field("licenseNumber") String licenseNumber, @Field("licensePlateColor") String licensePlateColor);

    /**
     * Sends the licence image URL together with driverCard and driverName in the form body.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ocrDrivingLicence")
    Observable<DrivingLicenseResponse> orcDrivingLicense(@Field("sourceURL") String sourceURL, @Field("driverCard") String driverCard, @Field("driverName") String driverName);

    /**
     * Parameterless GET; its only query parameter is the method already written in the path.
     */
    @GET("router?method=ntocc-capacity.driver.queryUnCompleteData")
    Observable<UnCompleteDataResponse> queryUnCompleteData();

    @POST("router?method=ntocc-capacity.car.carData")
    Observable<CarDataResponse> queryCarData();

    /**
     * Call twin of queryCarData, for running the same request outside an Rx chain.
     */
    @POST("router?method=ntocc-capacity.car.carData")
    Call<CarDataResponse> syncQueryCarData();

    /**
     * Vehicle create-or-update with twenty-four positional String fields; as with the driver
     * calls, swapping two arguments compiles but posts their values under the wrong names.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.createOrUpdateCommon")
    Observable<CodeResponseEntity> createOrUpdateCar(
            @Field("driverCard") String driverCard, //司机身份证.
            @Field("licenseNumber") String licenseNumber, //车牌号码.
            @Field("licensePlateColor") String licensePlateColor, //车牌颜色.
            @Field("carModel") String carModel, //车辆型号.
            @Field("carLoad") String carLoad, //车辆载重.
            @Field("vehicleLength") String vehicleLength, //车辆长度.
            @Field("drivingLicenseImage") String drivingLicenseImage, //行驶证照片
            @Field("roadTransportCertificateImage") String roadTransportCertificateImage, //道路运输证照片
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
            @Field("grossMass") String grossMass,//半挂车等,整备质量
            @Field("vehicleTonnage") String vehicleTonnage,//重量
            @Field("owner") String owner,
            @Field("vin") String vin);


    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.changCar")
    Observable<CodeResponseEntity> changeCar(
            @Query("referer") String referer,
            @Field("driverCard") String driverCard, //司机身份证.
            @Field("licenseNumber") String licenseNumber, //车牌号码.
            @Field("licensePlateColor") String licensePlateColor, //车牌颜色.
            @Field("carLoad") String carLoad, //车辆载重.
            @Field("vehicleLength") String vehicleLength, //车辆长度.
            @Field("carModel") String newCarModel, // 更换车型
            @Field("vin") String vin, // 车辆vin码
            @Field("drivingLicenseImage") String drivingLicenseImage, //行驶证图片
            @Field("roadTransportCertificateImage") String roadTransportCertificateImage, //道路运输证照片
            @Field("roadOperatingPermitImage") String roadOperatingPermitImage, //道路运营图片
            @Field("driverCarImage") String driverCarImage,
            @Field("insuranceCardImage") String insuranceCardImage, //保险卡图片
            @Field("energyType") String energyType,
            @Field("owner") String owner,
            @Field("useCharacter") String useCharacter,
            @Field("issueUnit") String issueUnit,
            @Field("registerDate") String registerDate,
            @Field("issueDate") String issueDate,
            @Field("grossMass") String grossMass,//半挂车等,整备质量
            @Field("roadTransportCertificate") String roadTransportCertificate,//道路运输证号码
            @Field("roadOperatingPermit") String roadOperatingPermit,//道路运营证号码
            @Field("update") String update);


    /**
     * Takes the same twenty-four fields in the same order as createOrUpdateCar but posts them to
     * submitCarInfo, so a call site can switch between the two without reordering its arguments.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthService.submitCarInfo")
    Observable<CodeResponseEntity> createCar(
            @Field("driverCard") String driverCard, //司机身份证.
            @Field("licenseNumber") String licenseNumber, //车牌号码.
            @Field("licensePlateColor") String licensePlateColor, //车牌颜色.
            @Field("carModel") String carModel, //车辆型号.
            @Field("carLoad") String carLoad, //车辆载重.
            @Field("vehicleLength") String vehicleLength, //车辆长度.
            @Field("drivingLicenseImage") String drivingLicenseImage, //行驶证照片
            @Field("roadTransportCertificateImage") String roadTransportCertificateImage, //道路运输证照片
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
            @Field("grossMass") String grossMass,//半挂车等,整备质量
            @Field("vehicleTonnage") String vehicleTonnage,//重量
            @Field("owner") String owner,
            @Field("vin") String vin);

    /**
     * Looks up bank details from a card number sent as cardNo.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc_pay.bank.getBankBycardNo")
    Observable<BankInfoReponse> queryBankByCardNo(@Field("cardNo") String cardNo);

    /**
     * Searches the bank list by keyword; a null keyword leaves the field out of the body.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc_pay.account.bankList")
    Observable<BankListResponse> queryBankList(@Field("keyword") String keyword);


    /**
     * Fetches the most recently added payee record for the given payeeCard and payeeName.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.payee.findLastAddOne")
    Observable<BaseResponseEntity<LatestBankCardEntity>> checkUserBankStatus(@Field("payeeCard") String payeeCard,@Field("payeeName") String payeeName);

    /**
     * Same findLastAddOne operation, but only payeeCard is sent, so the backend receives no
     * payeeName.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.payee.findLastAddOne")
    Observable<BaseResponseEntity<LatestBankCardEntity>> checkUserBankStatusQuickClaim(@Field("payeeCard") String payeeCard);


    /**
     * Asks about a bank by name; the answer is a BankSupportResponse rather than the
     * BaseResponseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc_pay.account.checkBank")
    Observable<BankSupportResponse> checkBank(@Field("bankName") String bankName);

    /**
     * A GET whose Java parameter bankCard is sent under the query name bankCardNumber, so the card
     * number goes in the request URL rather than in a body.
     */
    @GET("router?method=capacity-scraping.SecondCardCheckService.check")
    Observable<BaseResponseEntity<CheckType2BankCardResponse>> checkType2Card(@Query("bankCardNumber") String bankCard);

    /**
     * Vehicle lookup by plate number; global is a String, and VerificationApiAdapter always sends
     * "true" for it.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.findOne")
    Observable<CarInfoResponse> findCarInfo(@Field("licenseNumber") String licenseNumber, @Field("global") String global);

    /**
     * Call twin of findCarInfo, sending the same fields.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.findOne")
    Call<CarInfoResponse> syncFindCarInfo(@Field("licenseNumber") String licenseNumber, @Field("global") String global);

    // 同意或拒绝加入车队
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainDriverService.agreeOrRefuse")
    Observable<BaseResponseEntity<JsonNode>> responseToFleetInvite(@Field("carCaptainId") String captainId, @Field("type") int type);


    //司机列表（车队长）
    @GET("router?method=capacity-scraping.CarCaptainService.drivers")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<MyDriverEntity>>>> getDriverList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("status") int status);

    // 获取司机车队信息列表
    @GET("router?method=capacity-scraping.CaptainDriverService.getCaptainDriverListByUid")
    Observable<BaseResponseEntity<List<FleetItemEntity>>> getFleetList();


    // 车辆列表（车队长）
    @GET("router?method=capacity-scraping.CarCaptainService.cars")
    Observable<BaseResponseEntity<PagedResultEntity<List<CarListEntity>>>> getLeaderMyCars(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);


    //获取已认证司机数量
    @GET("router?method=capacity-scraping.CarCaptainService.driversCount")
    Observable<BaseResponseEntity<DriverListCountEntity>> getDriverCount();

    //获取车队车辆信息
    @GET("router?method=capacity-scraping.DriverReferCarsService.getCarList")
    Observable<BaseResponseEntity<ArrayList<CarListEntity>>> getCarList(@Query("pageSize") int pageSize);

    /**
     * Sets the preferred car by plate; the Java parameter cphm is sent as licenseNumber.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverReferCarsService.setPreferredCar")
    Observable<BaseResponseEntity<JsonNode>> setPreferredCar(@Field("licenseNumber") String cphm);

    /**
     * Posted to unlinkCar, with the plate as licenseNumber and confirmed as the decimal string of
     * an int.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverReferCarsService.unlinkCar")
    Observable<BaseResponseEntity<JsonNode>> deleteCar(@Field("licenseNumber") String cphm, @Field("confirmed") int confirmed);

    /**
     * Leader verification that sends two image URLs plus card, name and phone fields; unlike the
     * other calls here its data is typed as a fastjson JSONObject, so the Retrofit converter in
     * use has to be able to build that type.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainVerifyService.verifyCaptain")
    Observable<BaseResponseEntity<JSONObject>> certAsLeader(
            @Field("idCardFront") String idCardFront,
            @Field("idCardBack") String idCardBack,
            @Field("captainCard") String captainCard,
            @Field("captainName") String captainName,
            @Field("captainPhone") String captainPhone);

    //获取车队长隶属车队信息
    @GET("router?method=capacity-scraping.CarCaptainService.details")
    Observable<BaseResponseEntity<FleetInfoEntity>> getFleetInfo(@Query("captainId") String carId);

    //修改车队名
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCaptainService.edit")
    Observable<BaseResponseEntity<JsonNode>> modifyFleet(
            @Field("carCaptainId") String captainId,
            @Field("carCaptainName") String captainName);


    //获取待处理数量
    @GET("router?method=capacity-scraping.CaptainDriverService.untreatedTotal")
    Observable<BaseResponseEntity<Integer>> getUnHandleCount(@Query("data") String data);

    //退出车队
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainDriverService.signOutCaptain")
    Observable<BaseResponseEntity<JsonNode>> quitFleet(@Field("carCaptainId") String carCaptainId);

    //通知待认证司机
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCaptainService.sendMessageToDriver")
    Observable<BaseResponseEntity<JsonNode>> notifyDriver(@Field("driverCard") String driverCard);

    //邀请司机
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCaptainService.inviteDriver")
    Observable<BaseResponseEntity<JsonNode>> inviteDriver(@Field("driverCard") String driverCard);

    //获取用户认证状态
    @GET("router?method=capacity-scraping.DriverProfileService.driverProfileNew")
    Observable<BaseResponseEntity<UserVerifyStatusEntity>> getUserVerifyStatus();

    //获取用户认证状态
    @GET("router?method=capacity-scraping.DriverProfileService.driverProfileNew")
    Call<BaseResponseEntity<UserVerifyStatusEntity>> getUserVerifyStatusSync();


    //校验之前是否创建过
    @GET("router?method=capacity-scraping.CaptainVerifyService.checkCaptainInfo")
    Observable<BaseResponseEntity<ExistedInfoEntity>> getExistedInfo(@Query("data") String data);

    //获取车队长信息
    @GET("router?method=capacity-scraping.CaptainVerifyService.getCaptainByUid")
    Observable<BaseResponseEntity<LeaderInfoEntity>> getLeaderInfo(@Query("data") String data);

    //加入车队
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CaptainDriverService.joinCaptain")
    Observable<BaseResponseEntity<JsonNode>> joinFleet(@Field("carCaptainId") String carCaptainId);

    /**
     * Confirms a bank card for the given uid; both values go in the form body.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverProfileService.confirmBankCard")
    Observable<BaseResponseEntity<JsonNode>> confirmBankCard(@Field("uid") String uid, @Field("bankCardNumber") String bankCardNumber);

    /**
     * Binding is done with a GET, so driverCard and licenseNumber appear in the URL query string.
     */
    @GET("router?method=ntocc-capacity.car.bindCar")
    Observable<CodeResponseEntity> bindCar(@Query("driverCard") String driverCard, @Query("licenseNumber") String licenseNumber);

    /**
     * Returns the vehicle type list in one response, with no paging parameters.
     */
    @GET("router?method=ntocc-capacity.car.getFormatVehicleType")
    Observable<BaseResponseEntity<List<CarTypeEntity>>> getCarType();

    /**
     * Parameterless GET that returns the car totals wrapped in BaseResponseEntity.
     */
    @GET("router?method=capacity-scraping.DriverReferCarsService.getCarSum")
    Observable<BaseResponseEntity<TotalCarInfoEntity>> getTotalCarInfo();
}
