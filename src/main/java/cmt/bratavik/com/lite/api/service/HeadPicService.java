package cmt.bratavik.com.lite.api.service;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.UploadHeadPicResponseData;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * 上传头像.
 */

public interface HeadPicService {
    /**
     * 修改用户头像
     */
    @Multipart
    @POST("v1/truck-driver-lite/driver/head")
    io.reactivex.Observable<BaseResponseEntity<UploadHeadPicResponseData>> uploadHeadPic(@PartMap Map<String, RequestBody> partMap, @QueryMap Map<String, String> fileMap);
}
