/*
 * Works out the allowed date windows for a waybill's actual shipping time and receipt time, and
 * emits them once through an RxJava Observable. On subscription, fetchEarliestTime synchronously
 * loads the organization's user config and its check-switch lock settings, then builds a
 * DateEntity. Without lock settings, both windows start 90 days ago and have no end. With lock
 * settings, the windows come from the server's start and end times. Any exception, including a
 * missing response body, falls back to the 90-day default, so failures of these requests never
 * reach the subscriber as errors.
 */
package cmt.bratavik.com.lite.module.waybill.business;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.main.entity.CheckSwitchResult;
import cmt.bratavik.com.lite.module.main.entity.CheckSwitchResultActual;
import cmt.bratavik.com.lite.module.main.entity.UserConfigEntity;
import cmt.chinaway.com.lite.module.main.net.CommonApi;
import cmt.bratavik.com.lite.module.waybill.entity.DateEntity;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.chinaway.com.lite.network.RequestUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;

import retrofit2.Call;

public class EarliestTimeBusiness {

    /**
     * Both requests block the thread they run on, so the subscriber has to subscribe on a
     * background scheduler.
     */
    public static Observable<DateEntity> createEarliestTimeObservable(final Waybill waybill, final boolean isPreview){
        return Observable.create(new ObservableOnSubscribe<DateEntity>() {
            @Override
            public void subscribe(ObservableEmitter<DateEntity> e) throws Exception {
                e.onNext(fetchEarliestTime(waybill,isPreview));
                e.onComplete();
            }
        });
    }

    private static DateEntity fetchEarliestTime(Waybill waybill, boolean isPreview) {
        try {
            CommonApi api = RequestUtils.getCommonApi();
            Call<BaseResponseEntity<UserConfigEntity>> caller = api.userConfigs1(waybill.getOrgcode());
            // A null body throws here and lands in the catch, which returns the default dates.
            UserConfigEntity mUserConfigEntity = caller.execute().body().getData();
            //获取闭锁时间
            Call<BaseResponseEntity<CheckSwitchResult>> callerPreview = api.getCheckSwitch(waybill.getOrgcode(), 2, waybill.getWaybillId(), 2);
            BaseResponseEntity<CheckSwitchResult> previewBaseResponse = callerPreview.execute().body();
            CheckSwitchResult checkSwitchResult = previewBaseResponse.getData();

            Date defaultEarliestTime = getDefaultEarliestTime();
            Date checkSwitchEnd = null;
            if(checkSwitchResult!=null){
                CheckSwitchResultActual actual = checkSwitchResult.getActual();
                Long fromTime = actual.getFromTime();
                Long endTime = actual.getEndTime();
                defaultEarliestTime = getBeforeDate(fromTime, 0);
                // Unless realTimeType is 2, the server's end time is ignored and the window closes
                // at the current moment.
                endTime = checkSwitchResult.getRealTimeType() != 2 ? System.currentTimeMillis() : endTime; // 如果没有截至时间,修改为当前时间
                checkSwitchEnd = getBeforeDate(endTime, 0);
            }
            DateEntity dateEntity = new DateEntity(defaultEarliestTime, checkSwitchEnd,checkSwitchResult);
            // The receipt window starts out with the same start as the shipping window and no end,
            // and is replaced below when lock settings exist.
            dateEntity.setupReceiptDate(defaultEarliestTime,null);
            if(checkSwitchResult!=null){
                // 同时获取签收闭锁时间
                CheckSwitchResultActual receipt = checkSwitchResult.getReceipt();
                Long fromTime = receipt.getFromTime();
                Long endTime = receipt.getEndTime();
                // 签收开始时间不早于实际发运时间
                fromTime = fromTime > waybill.getActualShippingTime() ? fromTime : waybill.getActualShippingTime();
                endTime = checkSwitchResult.getRealTimeType() != 2 ? System.currentTimeMillis() : endTime; // 如果没有截至时间,修改为当前时间
                // 处理开始时间
                Date fromDate = getBeforeDate(fromTime ,0);
                // Outside realTimeType 2, the start computed above is dropped. The receipt window
                // then opens a set number of minutes before actual shipping: DayLimitMinutes when
                // the config allows appended orders, DayLimitPdMinutes otherwise.
                if(checkSwitchResult.getRealTimeType() != 2) {
                    endTime = System.currentTimeMillis();
                    boolean canAppendOrder = mUserConfigEntity.isCanAppendOrder();
                    int minute = checkSwitchResult.getDayLimitMinutes();
                    int minutePd= checkSwitchResult.getDayLimitPdMinutes();
                    if (!canAppendOrder) {
                        minute = minutePd;
                    }
                    fromDate = getBeforeDateByMinute(waybill.getActualShippingTime(), minute);
                }

                Date toDate = getBeforeDate(endTime, 0);
                dateEntity.setupReceiptDate(fromDate,toDate);
            }
            return dateEntity;
        } catch (Exception e) {
            DateEntity dateEntity = new DateEntity(getDefaultEarliestTime(), null,null);
            dateEntity.setupReceiptDate(getDefaultEarliestTime(),null);
            return dateEntity;
        }
    }

    /**
     * A null time means now. dayAgo days are subtracted in long arithmetic, so dayAgo 90 subtracts
     * 7,776,000,000 ms, which would overflow an int.
     */
    private static Date getBeforeDate(Long millis, int dayAgo) {
        if (millis == null) {
            millis = System.currentTimeMillis();
        }
        return new Date(millis - dayAgo * 24L * 60L * 60L * 1000L);
    }
    /**
     * Same as getBeforeDate but counted in minutes: 30 minutes subtracts 1,800,000 ms.
     */
    private static Date getBeforeDateByMinute(Long millis, int minute) {
        if (millis == null) {
            millis = System.currentTimeMillis();
        }
        return new Date(millis - minute *60L* 1000L);
    }

    private static Date getDefaultEarliestTime() {
        return getBeforeDate(null, 90);
    }
}
