/*
 * An RxJava map step that looks up one car by the carNo given at construction, merges the server's
 * record into the incoming CarInfoWrapper and returns that same wrapper.
 */
package cmt.chinaway.com.lite.module.verification;

import android.text.TextUtils;

import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoWrapper;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;

import io.reactivex.functions.Function;

/**
 * Find one car info by car no.
 */
@SuppressWarnings("checkstyle:FinalClass")
public final class CarInfoFetchMapper implements Function {
    public final String carNo;

    public CarInfoFetchMapper(String carNo) {
        this.carNo = carNo;
    }

    @Override
    public final Object apply(Object t) throws Exception {
        CarInfoWrapper wrapper = (CarInfoWrapper) t;
        // With an empty or null carNo no request is made, and the wrapper passes through with
        // fromFindOne unchanged.
        if (!TextUtils.isEmpty(carNo)) {
            CarInfoResponse response = ApiFactory.verificationApi().findCarCall(carNo, "true").execute().body();
            // Only a non-null body with non-null data is merged and flagged. Otherwise the wrapper
            // stays as the earlier steps built it.
            if (response != null && response.getData() != null) {
                wrapper.merge((CarInfoEntity) response.getData());
                wrapper.fromFindOne = true;
            }
        }
        return wrapper;
    }
}
