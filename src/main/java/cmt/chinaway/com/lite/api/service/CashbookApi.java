/*
 * Declares the bill endpoints as a Retrofit interface. Each method maps to one HTTP call whose
 * reply is wrapped in an RxJava Observable, so nothing is sent until the caller subscribes. Most
 * calls post form-encoded fields and return the server's reply inside a generic response wrapper
 * whose type argument is the payload entity. Photo upload instead sends multipart parts plus query
 * parameters. Two list calls share one path; the second adds version=v2 to the query and expects a
 * different payload type. File download skips the fixed paths and takes a URL at call time.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookAmountCountEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookNewEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookPhotoResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeResponse;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CashbookApi {
    /**
     * 上传照片
     *
     * @param map         照片信息
     * @param queryParams
     * @return
     */
    @Multipart
    @POST("v1/truck-driver-lite/bill/photo")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<CashbookPhotoResponseEntity>> uploadBillPhoto(
            @PartMap Map<String, RequestBody> map,
            @QueryMap Map<String, String> queryParams);

    /**
     * 添加车牌号
     *
     * @param orgcode      车主ID
     * @param carnum       车牌号
     * @param origin
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/addCarnum")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> addCarnum(
            @Field("orgcode") String orgcode,
            @Field("carnum") String carnum,
            @Field("origin") int origin);

    /**
     * 保存账单
     *
     * @param uid
     * @param category
     * @param startTime
     * @param endTime
     * @param costPrice
     * @param addr
     * @param remark
     * @param billNum
     * @param carnum
     * @param orgcode
     * @param lng
     * @param lat
     * @param stopAddr
     * @param app
     * @param taskcode
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/save")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<CashbookItemEntity>> saveBill(
            @Field("uid") String uid, @Field("category") String category,
            @Field("startTime") String startTime, @Field("endTime") String endTime,
            @Field("costPrice") long costPrice, @Field("addr") String addr,
            @Field("remark") String remark, @Field("billNum") int billNum,
            @Field("carnum") String carnum, @Field("orgcode") String orgcode,
            @Field("lng") float lng, @Field("lat") float lat, @Field("stopAddr") String stopAddr,
            @Field("app") int app, @Field("taskcode") String taskcode);

    /**
     * 获取单据种类
     *
     * @param all 是否获取全部
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/typeList")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<CashbookTypeResponse>> listTypes(
            @Field("all") int all);

    /**
     * 获取车牌列表
     *
     * @return
     */
    @POST("v1/truck-driver-lite/bill/carnumList")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<CarnumListResponse>> listCarnums();

    /**
     * 获取金额统计
     *
     * @return
     */
    @POST("v1/truck-driver-lite/bill/amountCount")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<CashbookAmountCountEntity>> getAmountCount();

    /**
     * 查询账单
     *
     * @param before
     * @param months
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/list")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<CashbookEntity>> listCashbook(
            @Field("uid") String uid, @Field("billTime") String before,
            @Field("months") int months,
            @Field("direction") int direction);

    /**
     * FOR V2
     */
    /**
     * 查询账单
     *
     * @param before
     * @param months
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/list?version=v2")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<CashbookNewEntity>> listBills(
            @Field("billTime") String before,
            @Field("months") int months);

    /**
     * Deletes one bill by posting uid and the bill id as form fields uid and billId. The reply
     * wrapper has no payload type, so callers can read only its status.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/delete")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> deleteBill(@Field("uid") String uid,
            @Field("billId") String bid);


    /**
     * Sends the whole edit as a single string in the updateContent field rather than one field per
     * value. The caller builds the format of that string.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/update")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> updateBill(@Field("uid") String uid,
            @Field("updateContent") String jsonStr);

    @Streaming
    @GET
    io.reactivex.Observable<ResponseBody> downloadFile(@Url String fileUrl);

}
