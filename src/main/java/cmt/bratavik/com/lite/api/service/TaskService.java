/*
 * Declares Retrofit endpoints for driver tasks: read status, standard path, report list, vehicle
 * details, unread count, paged task list and task detail. Each call returns an RxJava Observable
 * that emits a BaseResponseEntity wrapping the typed payload for that endpoint.
 */
package cmt.bratavik.com.lite.api.service;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.LngLatEntity;
import cmt.bratavik.com.lite.entity.PageEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskReportListEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskUnreadEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TaskService {
    /**
     * 设置任务已读状态.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/task/setReadStatus")
    io.reactivex.Observable<BaseResponseEntity> setReadStatus(@Field("taskcode") String taskcode);

    /**
     * 查看标准路线.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/task/stdPath")
    io.reactivex.Observable<BaseResponseEntity <List<LngLatEntity>>> getStdPath(@Field("pathId") String pathId);

    /**
     * 报备列表.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/task/reportList")
    io.reactivex.Observable<BaseResponseEntity<TaskReportListEntity>> getReportList(@Field("taskcode") String taskcode);

    /**
     * 完善车辆信息.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/task/perfectCarInfo")
    io.reactivex.Observable<BaseResponseEntity> perfectCarInfo(@Field("length") String length,
                                               @Field("width") String width,
                                               @Field("height") String height,
                                               @Field("weight") String weight,
                                               @Field("sum_weight") String sum_weight,
                                               @Field("axis_num") String axis_num,
                                               @Field("truck_type") String truck_type,
                                               @Field("carnum") String carnum);

    /**
     * 未读任务数量.
     */
    @POST("v1/truck-driver-lite/task/unreadNum")
    io.reactivex.Observable<BaseResponseEntity<TaskUnreadEntity>> getUnreadNum();

    /**
     * 任务列表.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/task/list")
    io.reactivex.Observable<BaseResponseEntity<PageEntity<List<TaskDetailEntity>>>> getTaskList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                               @Field("status") int status, @Field("startTime") String startTime,
                                               @Field("endTime") String endTime);

    /**
     * 任务详情.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/task/taskInfo")
    io.reactivex.Observable<BaseResponseEntity<TaskDetailEntity>> getTaskInfo(@Field("taskcode") String taskcode);
}
