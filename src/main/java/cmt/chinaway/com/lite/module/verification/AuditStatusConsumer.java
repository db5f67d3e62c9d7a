/*
 * Handles a successful audit-status response for one car from the car list. It dismisses the
 * list's loading indicator, then opens a follow-up screen chosen from the response body and the
 * captured showCarInfo flag. With a complete payload it navigates exactly as the error consumer
 * does for the same constructor arguments.
 */
package cmt.chinaway.com.lite.module.verification;

import cmt.bratavik.com.lite.module.verification.CarInfoActivity2;
import cmt.bratavik.com.lite.module.verification.CarListActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity;

import io.reactivex.functions.Consumer;

/**
 * Consumer the Audit Status Content.
 */
@SuppressWarnings("checkstyle:FinalClass")
public class AuditStatusConsumer implements Consumer<BaseResponseEntity<AuditStatusEntity>> {
    final CarListActivity activity;
    final boolean showCarInfo;
    final CarListEntity carEntity;

    public AuditStatusConsumer(CarListActivity activity, boolean showCarInfo, CarListEntity carEntity) {
        this.activity = activity;
        this.showCarInfo = showCarInfo;
        this.carEntity = carEntity;
    }

    @Override
    public void accept(BaseResponseEntity<AuditStatusEntity> entity) throws Exception {
        activity.dismissLoading();
        // An empty payload, or one without driver file info, always opens the car info screen and
        // skips the flag check below, even when showCarInfo is false.
        if (entity.getData() == null || entity.getData().getDriverFileInfoResp() == null) {
            CarInfoActivity2.Companion.start(activity, carEntity.carNo, carEntity.checkStatus);
            return;
        }
        if (showCarInfo) {
            CarInfoActivity2.Companion.start(activity, carEntity.carNo, carEntity.checkStatus);
        } else {
            ReUploadActivity.Companion.start(activity, 3, carEntity.carNo, false);
        }
    }
}
