/*
 * Retrofit endpoint that fetches the frontMonitor config; TraceUploader reads a Boolean per
 * channel from it.
 */
package cmt.chinaway.com.lite.trace.upload;

import cmt.chinaway.com.lite.traceutil.network.entity.ConfigData;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ConfigService {
    @GET("config?path=frontMonitor")
    Observable<ConfigData> fetchConfig();
}
