/*
 * Works out the start, and sometimes the end, of a date range for a waybill from two server calls,
 * wrapped in an Observable that emits one DateEntity and completes. The work runs only when the
 * Observable is subscribed, and any failure collapses to a start 90 days before now with no end.
 */
package cmt.chinaway.com.lite.module.config.util;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.main.api.DriverApi;
import cmt.bratavik.com.lite.module.main.entity.UserConfigEntity;
import cmt.bratavik.com.lite.module.waybill.entity.DateEntity;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.chinaway.com.lite.network.RequestUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;

public class DateRangeCalculator {
    /**
     * Nothing runs until subscription; the subscriber's thread then makes both requests in
     * computeDateRange.
     */
    public static Observable<DateEntity> createDateRange(Waybill waybill, boolean isSticky) {
        return Observable.create(new ObservableOnSubscribe<DateEntity>() {
            @Override
            public void subscribe(ObservableEmitter<DateEntity> emitter) throws Exception {
                emitter.onNext(computeDateRange(waybill, isSticky));
                emitter.onComplete();
            }
        });
    }

    private static DateEntity computeDateRange(Waybill waybill, boolean isSticky) {
        Date fromDate;
        Date toDate;
        try {
            toDate = null;
            DriverApi driverApi = RequestUtils.getMainService();
            // Both requests are made before branching, even on the sticky path that ignores the
            // user config; an exception from either drops to the catch below.
            UserConfigEntity configEntity = (UserConfigEntity) ((BaseResponseEntity) driverApi.getUserConfigs(waybill.getOrgcode()).execute().body()).getData();
            ObjectNode switchcolumnNumber = (ObjectNode) ((BaseResponseEntity) driverApi.getCheckSwitch(waybill.getOrgcode(), 2, waybill.getWaybillId(), waybill.getOrderId(), 2).execute().body()).getData();
            fromDate = defaultDateRange();
            // The sticky case takes fromTime and endTime from the switch data's "actual" node as
            // exact instants; without switch data the start stays 90 days back and the end is
            // null.
            if (isSticky) {
                if(switchcolumnNumber!=null){
                    JsonNode actualInfo =switchcolumnNumber.get("actual");
                    Long fromTime =actualInfo.get("fromTime").asLong();
                    Long endTime=actualInfo.get("endTime").asLong();
                    fromDate = daysAgo(fromTime,0);
                    toDate=daysAgo(endTime,0);
                }
                return new DateEntity(fromDate, toDate);
            } else if (configEntity != null&&switchcolumnNumber!=null) {
                boolean mandatoryDateRange = configEntity.isCanAppendOrder();
                int dayLimit=switchcolumnNumber.get("dayLimit").asInt();
                int dayLimitPd=switchcolumnNumber.get("dayLimitPd").asInt();
                return new DateEntity(daysAgo(waybill.getActualShippingTime(), mandatoryDateRange?dayLimit:dayLimitPd), null);
            } else {
                return new DateEntity(fromDate, null);
            }
        } catch (Exception e) {
            return new DateEntity(defaultDateRange(), null);
        }
    }

    /**
     * Subtracts whole days from lDate, or from now when lDate is null, and days of 0 returns the
     * instant as is; the long cast comes first so that 90 days (7,776,000,000 ms) does not
     * overflow int arithmetic.
     */
    private static Date daysAgo(Long lDate, int days) {
        long date;
        if (lDate == null) {
            date = System.currentTimeMillis();
        } else {
            date = lDate.longValue();
        }

        return new Date(date - ((((long) days) * 24) * 60) * 60000);
    }

    // 90 days before now
    private static Date defaultDateRange() {
        return daysAgo(null, 90);
    }
}
