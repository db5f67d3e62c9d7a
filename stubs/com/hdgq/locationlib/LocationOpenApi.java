// Stand-in for the national freight-platform location SDK's com.hdgq.locationlib.LocationOpenApi
// (the SDK and the platform it reports to are not here; nothing leaves the device). It keeps what
// it is sent and answers through the app's listeners at once, on the calling thread, as the
// platform would:
//   init  - keeps the application; auth, start, stop and send fail with code "NOT_INIT" before it;
//   auth  - keeps the app id, security key, sender code and environment; answers the notes now
//       being reported; start, stop and send fail with "NOT_AUTH" before it;
//   start - the notes are being reported from now on; each answered note carries the reporting
//       interval the platform asks for (15 minutes here);
//   send  - one position report of the notes; notes not started fail with "NOT_STARTED";
//   stop  - the notes are no longer reported.
//
// Entries for tests: runningNotes() - the notes being reported; history() - every start, send
// and stop, in order.
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {
    private static final long INTERVAL = 15 * 60 * 1000L;

    /** One call that reached the platform. */
    public static final class Report {
        public final String action;
        public final String vehicleNumber;
        public final String driverName;
        public final String remark;
        public final List<ShippingNoteInfo> notes;
        public final long time;

        Report(String action, String vehicleNumber, String driverName, String remark, ShippingNoteInfo[] notes) {
            this.action = action;
            this.vehicleNumber = vehicleNumber;
            this.driverName = driverName;
            this.remark = remark;
            this.notes = notes == null ? Collections.<ShippingNoteInfo>emptyList() : Arrays.asList(notes);
            this.time = System.currentTimeMillis();
        }
    }

    private static Application application;
    private static String appId;
    private static String appSecurity;
    private static String enterpriseSenderCode;
    private static String environment;
    private static final Map<String, ShippingNoteInfo> RUNNING = new LinkedHashMap<>();
    private static final List<Report> HISTORY = new ArrayList<>();

    public static synchronized void init(Application app) {
        application = app;
    }

    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
            String environment, OnResultListener listener) {
        List<ShippingNoteInfo> running;
        synchronized (LocationOpenApi.class) {
            if (application == null) {
                running = null;
            } else {
                LocationOpenApi.appId = appId;
                LocationOpenApi.appSecurity = appSecurity;
                LocationOpenApi.enterpriseSenderCode = enterpriseSenderCode;
                LocationOpenApi.environment = environment;
                running = new ArrayList<>(RUNNING.values());
            }
        }
        if (running == null) {
            listener.onFailure("NOT_INIT", "LocationOpenApi.init was not called");
        } else {
            listener.onSuccess(running);
        }
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] notes, OnResultListener listener) {
        String refusal;
        List<ShippingNoteInfo> answered = new ArrayList<>();
        synchronized (LocationOpenApi.class) {
            refusal = refusal();
            if (refusal == null) {
                for (ShippingNoteInfo note : notes) {
                    note.setInterval(INTERVAL);
                    RUNNING.put(note.getShippingNoteNumber(), note);
                    answered.add(note);
                }
                HISTORY.add(new Report("start", vehicleNumber, driverName, remark, notes));
            }
        }
        if (refusal != null) {
            listener.onFailure(refusal, message(refusal));
        } else {
            listener.onSuccess(answered);
        }
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] notes, OnSendResultListener listener) {
        String refusal;
        List<ShippingNoteInfo> answered = new ArrayList<>();
        synchronized (LocationOpenApi.class) {
            refusal = refusal();
            if (refusal == null) {
                for (ShippingNoteInfo note : notes) {
                    if (!RUNNING.containsKey(note.getShippingNoteNumber())) {
                        refusal = "NOT_STARTED";
                        break;
                    }
                    note.setInterval(INTERVAL);
                    answered.add(note);
                }
            }
            if (refusal == null) {
                HISTORY.add(new Report("send", vehicleNumber, driverName, remark, notes));
            }
        }
        if (refusal != null) {
            listener.onFailure(refusal, message(refusal), notes == null ? null : Arrays.asList(notes));
        } else {
            listener.onSuccess(answered);
        }
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] notes, OnResultListener listener) {
        String refusal;
        List<ShippingNoteInfo> answered = new ArrayList<>();
        synchronized (LocationOpenApi.class) {
            refusal = refusal();
            if (refusal == null) {
                for (ShippingNoteInfo note : notes) {
                    RUNNING.remove(note.getShippingNoteNumber());
                    answered.add(note);
                }
                HISTORY.add(new Report("stop", vehicleNumber, driverName, remark, notes));
            }
        }
        if (refusal != null) {
            listener.onFailure(refusal, message(refusal));
        } else {
            listener.onSuccess(answered);
        }
    }

    public static synchronized List<ShippingNoteInfo> runningNotes() {
        return new ArrayList<>(RUNNING.values());
    }

    public static synchronized List<Report> history() {
        return new ArrayList<>(HISTORY);
    }

    private static String refusal() {
        if (application == null) {
            return "NOT_INIT";
        }
        return appId == null ? "NOT_AUTH" : null;
    }

    private static String message(String code) {
        switch (code) {
            case "NOT_INIT":
                return "LocationOpenApi.init was not called";
            case "NOT_AUTH":
                return "LocationOpenApi.auth has not succeeded";
            default:
                return "the shipping note was not started";
        }
    }
}
