/*
 * Covers waybill tasks: details by task code, a paged list filtered by status and time range,
 * standard path points by path id, marking a task read, counting unread tasks, submitting vehicle
 * dimensions and listing a task's reports. Each call emits a BaseResponseEntity through an RxJava
 * Observable. The status and page-size constants declared here are the values meant for the list
 * call.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.LngLatEntity;
import cmt.bratavik.com.lite.entity.PageEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskReportListEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskUnreadEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TaskApi {

    /**
     * Annotation values must be compile-time constants, so the paths are kept as interface fields.
     * Retrofit resolves them against its base URL.
     */
    String METHOD_TASK_INFO = "v1/truck-driver-lite/task/taskInfo";
    String METHOD_TASK_LIST = "v1/truck-driver-lite/task/list";
    String METHOD_TASK_STDPATH = "v1/truck-driver-lite/task/stdPath";
    String METHOD_TASK_SET_READ_STATUS = "v1/truck-driver-lite/task/setReadStatus";
    String METHOD_TASK_UNREAD_NUM = "v1/truck-driver-lite/task/unreadNum";
    /**
     * setCarInfo sends every dimension, weight and axis count as a String, so units and number
     * format are left to the caller.
     */
    String METHOD_TASK_PERFECT_CARINFO = "v1/truck-driver-lite/task/perfectCarInfo";
    String METHOD_TASK_REPORT_LIST = "v1/truck-driver-lite/task/reportList";

    // status
    int STATUS_DOING = 1;
    /**
     * Pass STATUS_DOING or STATUS_FINISH as taskList's status, and PAGE_SIZE (20) as its pageSize.
     * For example, pageNo 3 with PAGE_SIZE asks for the third block of 20. Nothing here checks
     * these values, so any other int is sent unchanged.
     */
    int STATUS_FINISH = 2;

    // const
    int PAGE_SIZE = 20;

    /**
     * 获取运单详情信息
     */
    @FormUrlEncoded
    @POST(METHOD_TASK_INFO)
    Observable<BaseResponseEntity<TaskDetailEntity>> taskInfo(@Field("taskcode") String taskCode);

    /**
     * 获取运单列表
     *
     * @param status 1运输中, 2已完成
     */
    @FormUrlEncoded
    @POST(METHOD_TASK_LIST)
    Observable<BaseResponseEntity<PageEntity<List<TaskDetailEntity>>>> taskList(
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize,
            @Field("status") int status,
            @Field("startTime") String rangeStart,
            @Field("endTime") String rangeEnd);

    /**
     * 获取轨迹数据
     */
    @FormUrlEncoded
    @POST(METHOD_TASK_STDPATH)
    Observable<BaseResponseEntity<List<LngLatEntity>>> taskStandardPath(@Field("pathId") String pathId);

    /**
     * 标记运单为已读
     */
    @FormUrlEncoded
    @POST(METHOD_TASK_SET_READ_STATUS)
    Observable<BaseResponseEntity> taskSetReadStatus(@Field("taskcode") String taskCode);

    /**
     * 获取未读运单数量
     */
    @POST(METHOD_TASK_UNREAD_NUM)
    Observable<BaseResponseEntity<TaskUnreadEntity>> taskUnreadNum();

    /**
     * 完善车源信息
     */
    @FormUrlEncoded
    @POST(METHOD_TASK_PERFECT_CARINFO)
    Observable<BaseResponseEntity> setCarInfo(@Field("length") String length,    // 车辆长度
                                              @Field("width") String width,     // 车辆宽度
                                              @Field("height") String height,    // 车辆高度
                                              @Field("weight") String weight,    // 车辆自重
                                              @Field("sum_weight") String weightSum,    // 总重
                                              @Field("axis_num") String axisCount,   // 轴数
                                              @Field("truck_type") String truckType,  // 车型
                                              @Field("carnum") String carNum       // 车牌号
    );

    /**
     * 获取来源运单信息
     */
    @FormUrlEncoded
    @POST(METHOD_TASK_REPORT_LIST)
    Observable<BaseResponseEntity<TaskReportListEntity>> taskReportList(@Field("taskcode") String taskCode);
}
