/*
 * Handles a failed audit-status request started from the car list. It first hides the activity's
 * loading indicator, then still moves on: it opens the car info screen when showCarInfo is set, or
 * the re-upload screen otherwise, both keyed by the captured car entry's number.
 */
package cmt.chinaway.com.lite.module.verification;

import cmt.bratavik.com.lite.module.verification.CarInfoActivity2;
import cmt.bratavik.com.lite.module.verification.CarListActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity;

import io.reactivex.functions.Consumer;

@SuppressWarnings("checkstyle:FinalClass")
public class AuditErrorConsumer implements Consumer<Throwable> {
    final CarListActivity activity;
    final boolean showCarInfo;
    final CarListEntity carEntity;

    public AuditErrorConsumer(CarListActivity activity, boolean showCarInfo, CarListEntity carEntity) {
        this.activity = activity;
        this.showCarInfo = showCarInfo;
        this.carEntity = carEntity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.dismissLoading();
        if (showCarInfo) {
            CarInfoActivity2.Companion.start(activity, carEntity.carNo, carEntity.checkStatus);
        } else {
            ReUploadActivity.Companion.start(activity, 3, carEntity.carNo, false);
        }
    }
}
