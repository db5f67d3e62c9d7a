/*
 * A stateless singleton RxJava map step. It takes a CarInfoWrapper, fetches car data with a
 * blocking Retrofit execute() call, stores the response's data on the wrapper and passes the same
 * wrapper on.
 */
package cmt.chinaway.com.lite.module.verification;

import cmt.bratavik.com.lite.module.verification.entity.CarDataResponse;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoWrapper;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;

import io.reactivex.functions.Function;

@SuppressWarnings("ALL")
public final class CarDataFetchMapper implements Function {
    public static final CarDataFetchMapper INSTANCE = new CarDataFetchMapper();

    private CarDataFetchMapper() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        CarInfoWrapper wrapper = (CarInfoWrapper) t;
        // execute() blocks the thread the chain runs on. The request takes no arguments, so its
        // result does not depend on the wrapper's contents.
        CarDataResponse response = ApiFactory.verificationApi().getCarDataCall().execute().body();
        wrapper.carDataEntity = response.getData();
        return wrapper;
    }
}
