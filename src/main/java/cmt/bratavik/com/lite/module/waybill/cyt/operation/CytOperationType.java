/*
 * Maps each waybill operation to a display label, a string code, a highlight flag and the handler
 * object that performs it. Callers resolve a code to a constant with fromCode and then take the
 * handler from getOperation. getIconRes and getTextRes pick the background and text color for the
 * operation, and both switch on the same highlight flag so the two always stay paired.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation;

import android.text.TextUtils;

import cmt.bratavik.com.lite.R;

public enum CytOperationType {
    /**
     * Each constant builds its handler once, when the enum class is initialized, so every use of a
     * constant returns that same handler instance.
     */
    EXCEPTION_RECORD("异常登记",
        "abnormal", false, new AbnormalOperation()),
    RECEIVER("接单",
        "receiver", true, new ReceiverOperation()),
    SIGN_IN("签到",
        "signIn", true, new SignInOperation()),
    DEPART_CHECK("发车点检",
        "departCheck", true, new DepartCheckOperation()),
    NEAR_PLATFORM("靠台",
        "nearPlatform", true, new NearPlatformOperation()),
    TASK_LOAD("装车",
        "taskLoad", true, new TaskLoadOperation()),
    DEPART("发车",
        "depart", true, new DepartOperation()),
    ON_WAY_CHECK("在途点检",
        "onWayCheck", true, new OnWayCheckOperation()),
    ARRIVE("到达",
        "arrive", true, new ArriveOperation()),
    FINISH("完成",
        "finish", true, new FinishOperation()),
    UNLOAD("卸车",
        "unload", true, new UnloadOperation()),
    FINISH_CHECK("收车点检",
        "finishCheck", true, new FinishCheckOperation()),
    REJECT("取消运单",
        "reject", false, new RejectOperation()),
    UPLOAD_RECEIPT("上传回单",
        "uploadReceipt", false, new UploadReceiptOperation()),
    REPORT_ON_WAY_FEE("费用上报",
        "reportOnWayFee", false, new ReportOnWayFeeOperation()),
    CANCEL_PLAN_TRANSPORT("取消运单",
        "cancelPlanTransport", false, new CancelPlanTransportOperation());

    String label;
    String code;
    ICytOperation operation;
    boolean highlighted;

    CytOperationType(String label, String code, boolean highlighted, ICytOperation operation) {
        this.label = label;
        this.code = code;
        this.highlighted = highlighted;
        this.operation = operation;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches.
     * TextUtils.equals tolerates null, and no constant has a null code, so a null or unknown code
     * returns null rather than throwing. Labels repeat (REJECT and CANCEL_PLAN_TRANSPORT share
     * one), so the code is the only key.
     */
    public static CytOperationType fromCode(String code) {
        CytOperationType[] values = CytOperationType.values();
        for (CytOperationType value : values) {
            if (TextUtils.equals(value.code, code)) {
                return value;
            }
        }
        return null;
    }

    public ICytOperation getOperation() {
        return operation;
    }

    public int getIconRes() {
        return highlighted ? R.drawable.round_corner_blue_bg : R.drawable.round_corner_concrete_bg;
    }

    public int getTextRes() {
        return highlighted ? R.color.white : R.color.conrete05;
    }
}
