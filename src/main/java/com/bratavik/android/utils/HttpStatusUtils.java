package com.bratavik.android.utils;

public class HttpStatusUtils {

    /**
     * 检查http status是否是表示服务器问题的位置
     * @param code
     * @return
     */
    public static boolean isServerError(int code){
        // Inclusive at both ends, from BadRequest through InSufficientStorage, so client errors
        // count as well.
        return (code >= HttpStatus.BadRequest.value()) && (code <= HttpStatus.InSufficientStorage.value());
    }

    /**
     * 判断OkHttp请求是否成功
     *
     * @param code 响应的http码
     * @return true表示OkHttp请求成功
     */
    public static boolean isOkHttpSuccessfully(final int code) {
        // Half-open range: OK is included, MultipleChoices is excluded.
        return (code >= HttpStatus.OK.value()) && (code < HttpStatus.MultipleChoices.value());
    }
}
