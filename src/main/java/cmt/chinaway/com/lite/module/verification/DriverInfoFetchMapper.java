/*
 * An RxJava map step that fetches one driver's record by the driverCard given at construction,
 * using a blocking Retrofit call. It merges the record's data into the incoming DriverInfoWrapper
 * and returns that same wrapper.
 */
package cmt.chinaway.com.lite.module.verification;

import android.text.TextUtils;

import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoWrapper;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;

import io.reactivex.functions.Function;

@SuppressWarnings("checkstyle:FinalClass")
public final class DriverInfoFetchMapper implements Function {
    public final String driverCard;

    public DriverInfoFetchMapper(String driverCard) {
        this.driverCard = driverCard;
    }

    @Override
    public final Object apply(Object t) throws Exception {
        DriverInfoWrapper wrapper = (DriverInfoWrapper) t;
        // An empty or null driverCard skips the request, so the wrapper keeps only what earlier
        // steps merged into it.
        if (!TextUtils.isEmpty(driverCard)) {
            DriverInfoResponse response = ApiFactory.verificationApi()
                    .findDriverCall(driverCard, "true").execute().body();
            wrapper.merge(response.getData());
        }
        return wrapper;
    }
}
