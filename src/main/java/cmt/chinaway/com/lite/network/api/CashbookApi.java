/*
 * Declares Retrofit calls for the bill book: listing bills, type lists, saving and updating
 * entries, uploading receipt photos, managing plate numbers, deleting bills and summing amounts.
 * Most calls are form-encoded POSTs returning BaseResponseEntity. getListV2 reuses the list path
 * with "?version=v2" appended. download takes an absolute URL via @Url, and @Streaming keeps
 * Retrofit from buffering the whole body in memory.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookAmountCountEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookNewEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookPhotoResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeResponse;

import io.reactivex.Observable;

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

/**
 * 记账本相关接口
 */

public interface CashbookApi {

    String METHOD_DELETE_CATEGORY = "v1/truck-driver-lite/bill/delete";
    String METHOD_AMOUNT_COUNT = "v1/truck-driver-lite/bill/amountCount";
    String METHOD_SAVE_PHOTO = "v1/truck-driver-lite/bill/photo";
    /**
     * The save call sends every bill field as form data. costPrice is a long and lng/lat are
     * floats.
     */
    String METHOD_SAVE_BODY = "v1/truck-driver-lite/bill/save";
    /**
     * Used both by getList and, with "?version=v2", by getListV2, which drops the uid and
     * direction fields.
     */
    String METHOD_GET_LIST = "v1/truck-driver-lite/bill/list";
    String METHOD_TYPE_LIST = "v1/truck-driver-lite/bill/typeList";
    /**
     * update sends the change set as one updateContent string next to the uid.
     */
    String METHOD_UPDATE = "v1/truck-driver-lite/bill/update";
    /**
     * addCarNum sends orgcode, carnum and an integer origin.
     */
    String METHOD_ADD_CARNUM = "v1/truck-driver-lite/bill/addCarnum";
    /**
     * getCarnumList posts with no fields or body.
     */
    String METHOD_CARNUM_LIST = "v1/truck-driver-lite/bill/carnumList";

    /**
     * These values go into getList's "direction" field. The code shown only forwards them to the
     * server.
     */
    int PARAM_DIRECTION_NEW = 1;
    int PARAM_DIRECTION_OLD = 2;
    int PARAM_DIRECTION_NEW_INCLUDE_CURRENT = 3;
    int PARAM_DIRECTION_OLD_INCLUDE_CURRENT = 4;

    /**
     * Posts with no parameters.
     */
    @POST(METHOD_AMOUNT_COUNT)
    Observable<BaseResponseEntity<CashbookAmountCountEntity>> amountCount();

    /**
     * 获取账单列表
     */
    @POST(METHOD_GET_LIST)
    @FormUrlEncoded
    Observable<BaseResponseEntity<CashbookEntity>> getList(
            @Field("uid") String uid,
            @Field("billTime") String billTime,
            @Field("months") int months,
            @Field("direction") int direction);

    /**
     * 获取账单列表(v2)
     */
    @POST(METHOD_GET_LIST + "?version=v2")
    @FormUrlEncoded
    Observable<BaseResponseEntity<CashbookNewEntity>> getListV2(
            @Field("billTime") String billTime,
            @Field("months") int months
    );

    /**
     * 获取费用类型列表
     */
    @POST(METHOD_TYPE_LIST)
    @FormUrlEncoded
    Observable<BaseResponseEntity<CashbookTypeResponse>> getTypeList(
            @Field("all") int all
    );

    /**
     * 保存当前消费主体
     */
    @POST(METHOD_SAVE_BODY)
    @FormUrlEncoded
    Observable<BaseResponseEntity<CashbookItemEntity>> saveBody(
            @Field("uid") String uid,
            @Field("category") String category,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("costPrice") long costPrice,
            @Field("addr") String addr,
            @Field("remark") String remark,
            @Field("billNum") int billNum,
            @Field("carnum") String carnum,
            @Field("orgcode") String orgcode,
            @Field("lng") float lng,
            @Field("lat") float lat,
            @Field("stopAddr") String stopAddr,//启停车的位置
            @Field("app") int app,
            @Field("taskcode") String taskcode
    );

    /**
     * 保存单据图片
     */
    @POST(METHOD_SAVE_PHOTO)
    @Multipart
    Observable<BaseResponseEntity<CashbookPhotoResponseEntity>> savePhoto(@PartMap Map<String, RequestBody> data, @QueryMap Map<String, String> map);

    /**
     * 更新费用信息
     */
    @POST(METHOD_UPDATE)
    @FormUrlEncoded
    Observable<BaseResponseEntity> update(@Field("uid") String uid, @Field("updateContent") String updateContent);

    /**
     * 添加车牌号
     */
    @POST(METHOD_ADD_CARNUM)
    @FormUrlEncoded
    Observable<BaseResponseEntity> addCarNum(@Field("orgcode") String orgcode, @Field("carnum") String carnum, @Field("origin") int origin);
    /**
     * 获取车牌号列表
     */
    @POST(METHOD_CARNUM_LIST)
    Observable<BaseResponseEntity<CarnumListResponse>> getCarnumList();

    /**
     * Identifies the bill by billId and sends the uid with it in the form body.
     */
    @POST(METHOD_DELETE_CATEGORY)
    @FormUrlEncoded
    Observable<BaseResponseEntity> deleteCategory(@Field("uid") String uid,
                                                  @Field("billId") String billId);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    public Observable<ResponseBody> download(@Url String url);
}
