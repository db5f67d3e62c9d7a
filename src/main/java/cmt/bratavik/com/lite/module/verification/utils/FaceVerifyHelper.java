/*
 * Runs two face-verification paths and reports each outcome to a caller-supplied callback. In the
 * web path, startFaceCertification submits the parameters, stores the returned ticket ID and the
 * callback in the static pending record, and opens the returned URL. scheduleFaceVerify then
 * finishes the caller and polls every 200 ms until a FaceCertificationActivity is on top, after
 * which checkFaceVerifyResult reports the ticket's result. In the RPSDK path, verifyFaceAuth
 * fetches a token, runs the SDK and queries the result through fetchFaceResult without touching
 * pending. The web path only reports a result if startFaceCertification has succeeded before
 * scheduleFaceVerify runs.
 */
package cmt.bratavik.com.lite.module.verification.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.FaceCertificationActivity;
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationEntity;
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationResultEntity;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.alibaba.security.rp.RPSDK;
import com.blankj.utilcode.util.ToastUtils;
import com.bratavik.android.utils.NumberUtils;
import com.bratavik.android.utils.ObjectUtils;
import com.bratavik.android.utils.OsUtils;

import com.bratavik.android.function.Consumer;

import java.util.Map;

/**
 * 人脸验证流程功能类，从人脸验证页面返回时会检查是否完成认证,
 * 并根据提供的参数选择是否查询认证结果
 */
public class FaceVerifyHelper {

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that initialises this class, and the polling runs there.
     */
    private static final Handler handler = new Handler();
    /**
     * Holds the callback and ticket ID of the latest successful startFaceCertification call. It is
     * replaced by each successful start and is null before the first one, in which case the result
     * check does nothing.
     */
    private static PendingVerification pending;

    /**
     * @param context    用户触发人脸验证功能的界面
     * @param needAlear  是否在人脸认证完成后查询认证结果
     */
    public static void scheduleFaceVerify(Context context, boolean needAlear) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // The flag is only recorded when a verification is pending. With no pending record the
        // later check returns at once and no callback is called.
        if (pending != null) {
            pending.showDialog = needAlear;
        }
        // Starts the polling loop in checkRunnable. It uses the same 200 ms delay as each later
        // retry.
        handler.postDelayed(checkRunnable, 200L);
    }

    /**
     * With showDialog set, the callback waits for updateFaceResult. Status 1 maps to SUCCESS,
     * while any other status, a null body, an exception or a request error maps to FAILURE.
     * Without showDialog, the callback gets FAILURE at once and the request is still sent, with
     * its outcome ignored.
     */
    private static void checkFaceVerifyResult(Activity context) {
        if (pending == null) {
            return;
        }
        if (pending.showDialog) {
            final Dialog dialog = DialogUtils.createLoadingDialog(context, false);
            RxRequestHelper.subscribeDirect(ApiFactory.faceApi().updateFaceResult(pending.ticketId),
                    (BaseResponseEntity<FaceCertificationResultEntity> response) -> {
                        dialog.dismiss();
                        try {
                            FaceCertificationResultEntity responseResult = response.getData();
                            // A missing body is turned into an exception so that the catch below
                            // reports FAILURE, the same as any other error inside this block.
                            if (responseResult == null) {
                                throw new IllegalStateException();
                            }
                            // Example: status 1 gives SUCCESS. A status of 0 or 2 gives FAILURE.
                            FaceVerifyResult result = responseResult.getStatus() == 1 ? FaceVerifyResult.SUCCESS : FaceVerifyResult.FAILURE;
                            pending.callback.accept(result);
                        } catch (Throwable throwable) {
                            pending.callback.accept(FaceVerifyResult.FAILURE);
                        }
                    }, throwable -> {
                        pending.callback.accept(FaceVerifyResult.FAILURE);
                        ToastUtils2.showById(R.string.common_error);
                        dialog.dismiss();
                    });
        } else {
            // The callback is told FAILURE before the request goes out, so a caller that did not
            // ask for the dialog never receives SUCCESS from this branch.
            pending.callback.accept(FaceVerifyResult.FAILURE);
            RxRequestHelper.subscribeDirect(ApiFactory.faceApi().updateFaceResult(pending.ticketId),
                    response -> {
                        //success nothing to do
                    }, throwable -> {
                        //ignore error
                    });
        }
    }

    /**
     * While any other activity is on top, it re-posts itself with the same 200 ms delay. Once a
     * FaceCertificationActivity is on top it runs the result check a single time and posts nothing
     * more.
     */
    private static final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            Activity current = CmtApplication.getInstance().getTopActivity();
            if (current instanceof FaceCertificationActivity) {
                checkFaceVerifyResult(current);
            } else {
                handler.postDelayed(checkRunnable, 200L);
            }
        }
    };

    /**
     * 查询人脸识别结果
     */
    private static void fetchFaceResult(Activity context, String taskId, Consumer<FaceVerifyResult> callback) {
        // Queries the result for the given task ID. Data with isSuccess gives SUCCESS, data
        // without it gives FAILURE plus a not-passed toast, and no data gives FAILURE plus the
        // server's error message, or the common error text when that message is empty.
        final Dialog dialog = DialogUtils.createLoadingDialog(context, false);
        RxRequestHelper.subscribeDirect(ApiFactory.faceApi().queryFaceResult(taskId),
                response -> {
                    ObjectUtils.ifNotNullOrElse(response.getData(), assertData -> {
                        if (assertData.isSuccess()) {
                            callback.accept(FaceVerifyResult.SUCCESS);
                        } else {
                            callback.accept(FaceVerifyResult.FAILURE);
                            ToastUtils2.showById(R.string.face_recognition_not_passed);
                        }
                    }, () -> {
                        callback.accept(FaceVerifyResult.FAILURE);
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtils2.showById(R.string.common_error);
                        } else {
                            ToastUtils2.show(response.getErrorMsg());
                        }
                    });
                    // On this path the dialog is closed only after the callback has run.
                    dialog.dismiss();
                }, throwable -> {
                    callback.accept(FaceVerifyResult.FAILURE);
                    ToastUtils2.showById(R.string.common_error);
                    dialog.dismiss();
                });
    }

    /**
     * On success, it stores a new pending record and opens the start URL in WebAppActivity, and
     * the callback is not called here because the result arrives later through scheduleFaceVerify.
     * It reports FAILURE when the sub-code is 120100070, when data or its params are null, when
     * the URL is empty, or when the request fails. Only the request-error case shows a toast.
     */
    public static void startFaceCertification(Activity context, Map<String, Object> params, Consumer<FaceVerifyResult> callback) {
        final Dialog dialog = DialogUtils.createLoadingDialog(context, false);
        RxRequestHelper.subscribeDirect(ApiFactory.faceApi().submitFaceIdentification(params),
                (BaseResponseEntity<FaceCertificationEntity> response) -> {
                    try {
                        dialog.dismiss();
                        if (response.getSubCode() == 120100070) {
                            throw new IllegalStateException("超出认证次数");
                        }
                        FaceCertificationEntity result = response.getData();
                        String startUrl = result.getParams().getOriginalUrl();
                        if (TextUtils.isEmpty(startUrl)) {
                            throw new IllegalStateException("认证url有误");
                        }
                        // Set only after every check has passed, so a failed start leaves any
                        // earlier pending record in place.
                        pending = new PendingVerification(callback, result.getTicketId());
                        WebAppActivity.start(context, startUrl, "人脸识别");
                    } catch (Throwable e) {
                        callback.accept(FaceVerifyResult.FAILURE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    callback.accept(FaceVerifyResult.FAILURE);
                    dialog.dismiss();
                    ToastUtils.showShort(R.string.face_recognition_launch_failure);
                });
    }

    /**
     * Fetches a verification token for bizId and tradeNo and then runs RPSDK with it. If
     * moreAuthFailedLimit is set, the callback gets OVER_LIMIT. An empty token, missing data or a
     * request error gives FAILURE with a toast.
     */
    public static void verifyFaceAuth(Activity activity, String bizId, String tradeNo, Consumer<FaceVerifyResult> callback) {
        final Dialog dialog = DialogUtils.createLoadingDialog(activity, false);
        //1.获取阿里云认证凭证
        RxRequestHelper.subscribeDirect(ApiFactory.faceApi().fetchFaceAuthToken(bizId, tradeNo),
                response -> {
                    dialog.dismiss();
                    ObjectUtils.ifNotNullOrElse(response.getData(), assertData -> {
                        if (assertData.moreAuthFailedLimit) {
                            ToastUtils2.showById(R.string.fail_dontca_verify);
                            callback.accept(FaceVerifyResult.OVER_LIMIT);
                        } else if (TextUtils.isEmpty(assertData.verifyToken)) {
                            ToastUtils2.show("无效进行人脸识别，无效TOKEN");
                            callback.accept(FaceVerifyResult.FAILURE);
                        } else {
                            // When audit is AUDIT_NOT, a reason toast is shown and the callback
                            // gets FAILURE. Any other audit result queries the result
                            // by assertData.id.
                            RPSDK.start(assertData.verifyToken, activity,
                                    (audit, code) -> {
                                        if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                            // Integer.MIN_VALUE is the fallback for the text code.
                                            // It matches no case in showFailureReason, so an
                                            // unparseable code shows the unknown-reason text.
                                            showFailureReason(NumberUtils.parseInt(code, Integer.MIN_VALUE));
                                            callback.accept(FaceVerifyResult.FAILURE);
                                        } else {
                                            fetchFaceResult(activity, assertData.id, callback);
                                        }
                                    });
                        }
                    }, () -> {
                        callback.accept(FaceVerifyResult.FAILURE);
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtils2.showById(R.string.face_recognition_launch_failure);
                        } else {
                            ToastUtils2.show(response.getErrorMsg());
                        }
                    });
                }, throwable -> {
                    callback.accept(FaceVerifyResult.FAILURE);
                    dialog.dismiss();
                    ToastUtils2.showById(R.string.face_recognition_launch_failure);
                });
    }

    /**
     * Maps an SDK code to a toast. The values -1, 3001, 3101 to 3104 and 3208 each have their own
     * text, 3204 and 3206 share one text, and any other value gets the unknown-reason text.
     */
    private static void showFailureReason(int code) {
        // The lookup and the toast are wrapped in runSafeMainThread, whichever thread calls this.
        OsUtils.runSafeMainThread(() -> {
            String errorMsg = "";
            switch (code) {
                case -1:
                    errorMsg = "未完成认证，原因：用户在认证过程中，主动退出";
                    break;
                case 3001:
                    errorMsg = "未完成认证，原因：认证token无效或已过期";
                    break;
                case 3204:
                case 3206:
                    errorMsg = "未完成认证，原因：非本人操作";
                    break;
                case 3208:
                    errorMsg = "未完成认证，原因：公安网无底照";
                    break;
                case 3101:
                    errorMsg = "未完成认证，原因：用户姓名身份证实名校验不匹配";
                    break;
                case 3102:
                    errorMsg = "未完成认证，原因：实名校验身份证号不存在";
                    break;
                case 3103:
                    errorMsg = "未完成认证，原因：实名校验身份证号不合法";
                    break;
                case 3104:
                    errorMsg = "未完成认证，原因：认证已通过，重复提交";
                    break;
                default:
                    errorMsg = "未完成认证，原因：未知";
                    break;
            }
            ToastUtils2.show(errorMsg);
        });
    }

    /**
     * Mutable state of one web verification. It holds the callback to report to, the ticket ID
     * sent to updateFaceResult, and showDialog, which scheduleFaceVerify sets and
     * checkFaceVerifyResult reads. showDialog defaults to false, which selects the
     * immediate-FAILURE branch.
     */
    private static class PendingVerification {

        private final Consumer<FaceVerifyResult> callback;

        private final String ticketId;
        private boolean showDialog;

        public PendingVerification(Consumer<FaceVerifyResult> callback, String ticketId) {
            this.callback = callback;
            this.ticketId = ticketId;
        }
    }

    /**
     * OVER_LIMIT is produced only by verifyFaceAuth. The other paths report SUCCESS or FAILURE.
     */
    public enum FaceVerifyResult {
        /**
         * 核验成功
         */
        SUCCESS,
        /**
         * 超出限制
         */
        OVER_LIMIT,
        /**
         * 核验失败
         */
        FAILURE
    }
}
