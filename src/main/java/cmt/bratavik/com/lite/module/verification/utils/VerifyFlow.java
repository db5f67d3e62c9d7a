/*
 * Decides which verification screen a user is sent to, and reacts to the stored audit status of
 * their files. checkVerifyStatus builds a one-shot Observable that makes blocking contract calls
 * and yields a VerifyResult: VERIFIED, SIMPLE with the driver's name and phone, or NORMAL.
 * startVerifyFlow and startVerificationWithCallback use that result to open either the
 * simple-verify screen or another verification screen. checkAuditAndPreview and
 * checkDriverFileAuth query file audit info and pick a preview or re-upload screen, or show a
 * toast. Each entry point shows the activity's loading dialog and dismisses it in both its success
 * and error handlers, including the early-return paths.
 */
package cmt.bratavik.com.lite.module.verification.utils;

import android.content.Intent;
import android.text.TextUtils;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.ChooseVerifyRoleActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.SimpleVerifyActivity;
import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity;
import cmt.bratavik.com.lite.module.verification.entity.ContractResponse;
import cmt.bratavik.com.lite.module.verification.entity.DriverFileInfoResp;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.bratavik.com.lite.module.verification.driverauth.ContractApi;
import cmt.bratavik.com.lite.module.verification.driverauth.DriverAuthApi;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.util.UserSession;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class VerifyFlow {

    /**
     * When cachedFirst is true, it first queries existing contracts, and a non-empty list returns
     * VERIFIED without the bind check. The phone is read when this method is called, before the
     * Observable runs.
     */
    public static void checkVerifyStatus(boolean cachedFirst, Consumer<VerifyResult> onNext, Consumer<Throwable> onError) {
        String phone = UserSession.getCurrentUser().getPhone();
        ContractApi api = ApiFactory.contractApi();
        // Observable.just(1) serves only to run the blocking execute() calls inside map when
        // subscribed, instead of when this chain is built.
        Observable<VerifyResult> observable = Observable.just(1)
                .map(i -> {
                    if (cachedFirst) {
                        ContractResponse response = api.queryContractCall().execute().body();
                        if (response != null && response.dataList != null && !response.dataList.isEmpty()) {
                            return new VerifyResult(VerifyType.VERIFIED);
                        }
                    }

                    // Without a phone the bind check cannot be made, so NORMAL is returned.
                    if (TextUtils.isEmpty(phone)) {
                        return new VerifyResult(VerifyType.NORMAL);
                    }

                    // A null body or a failing execute() throws inside map, which sends the error
                    // to onError instead of onNext.
                    BaseResponseEntity<JsonNode> remote = api.hasUnbindContract(phone).execute().body();
                    JsonNode node = remote.getData();
                    // Example: data {"bindContract": true, "driverName": "X"} gives SIMPLE with
                    // "X" and the phone. {"bindContract": false}, or data without the key, gives
                    // NORMAL.
                    if (node != null && node.has("bindContract")) {
                        if (node.get("bindContract").asBoolean()) {
                            return new VerifyResult(VerifyType.SIMPLE, node.get("driverName").asText(), phone);
                        } else {
                            return new VerifyResult(VerifyType.NORMAL);
                        }
                    } else {
                        //未判断出，统一走实名
                        return new VerifyResult(VerifyType.NORMAL);
                    }
                });
        RxRequestHelper.subscribeDirect(observable, onNext, onError);
    }

    /**
     * 检查认证资料是否有未通过的，即是否需要保留认证文件重新上传
     */
    public static void checkAuditAndPreview(final AbstractBaseActivity activity, boolean canModify) {
        // If filterAllError finds no errors, it opens the preview with canModify. If there are any
        // errors, or the request fails, it opens the re-upload screen. Null data just closes the
        // dialog.
        activity.showLoadingDialog();
        RxRequestHelper.subscribeDirect(RequestUtils.getMallRetrofit().create(DriverAuthApi.class)
                .queryDriverCarFileInfosCall(), new Consumer<BaseResponseEntity<AuditStatusEntity>>() {
            @Override
            public void accept(BaseResponseEntity<AuditStatusEntity> userCertificationEntity) throws Exception {
                activity.dismissLoading();
                AuditStatusEntity auditStatusEntity = userCertificationEntity.getData();
                if (auditStatusEntity == null) {
                    return;
                }
                if (auditStatusEntity.filterAllError().isEmpty()) {
                    //no error, open CertVerifyPreviewActivity2
                    CertVerifyPreviewActivity2.Companion.startAct(activity, canModify, true);
                } else {
                    //re-upload
                    ReUploadActivity.Companion.start(activity, 1, null, true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                activity.dismissLoading();
                //re-upload when failed
                ReUploadActivity.Companion.start(activity, 1, null, true);
            }
        });

    }

    /**
     * Calls checkVerifyStatus with cachedFirst false, so VERIFIED is never produced. SIMPLE opens
     * the simple-verify screen and NORMAL opens the role chooser. An APIException shows its
     * message, and any other error shows a generic retry toast.
     */
    public static void startVerifyFlow(final AbstractBaseActivity activity) {
        activity.showLoadingDialog();
        checkVerifyStatus(false, result -> {
            activity.dismissLoading();
            if (result.type == VerifyType.SIMPLE) {
                SimpleVerifyActivity.start(activity, result.driverName, result.phone);
            } else {
                LoginUtils.startIntentSafely(activity, new Intent(activity, ChooseVerifyRoleActivity.class));
            }
        }, error -> {
            activity.dismissLoading();
            if (error instanceof APIException) {
                ToastUtils2.show(((APIException) error).getErrorMessage());
            } else {
                error.printStackTrace();
                ToastUtils2.show("认证失败请重新尝试");
            }
        });
    }

    /**
     * 检查实名认证（未通过时提示）
     */
    public static void checkDriverFileAuth(final AbstractBaseActivity activity, final Runnable modifyRunnable) {
        // Runs modifyRunnable whether the request succeeds or fails. The only extra effect is a
        // warning toast when a DriverFileInfoResp is present and authSuccess is false.
        activity.showLoadingDialog();
        RxRequestHelper.subscribeDirect(RequestUtils.getMallRetrofit().create(DriverAuthApi.class)
                .queryDriverCarFileInfosCall(), new Consumer<BaseResponseEntity<AuditStatusEntity>>() {
            @Override
            public void accept(BaseResponseEntity<AuditStatusEntity> userCertificationEntity) throws Exception {
                activity.dismissLoading();
                // Runs before the null checks so that the early returns below cannot skip it.
                modifyRunnable.run();
                AuditStatusEntity auditStatusEntity = userCertificationEntity.getData();
                if (auditStatusEntity == null) {
                    return;
                }
                DriverFileInfoResp driverFileInfoResp = auditStatusEntity.getDriverFileInfoResp();
                if (driverFileInfoResp == null) {
                    return;
                }
                if (!driverFileInfoResp.authSuccess()) {
                    ToastUtils2.show("实名认证未通过，不能签约");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                activity.dismissLoading();
                ToastUtils2.show(throwable.getLocalizedMessage());
                modifyRunnable.run();
            }
        });


    }

    /**
     * 封装认证流程
     */
    public static void startVerification(AbstractBaseActivity activity) {
        // Same as startVerificationWithCallback with no listener.
        startVerificationWithCallback(activity, null);
    }

    /**
     * Differs from startVerifyFlow in that non-SIMPLE results open CertVerifyPreviewActivity2. The
     * listener, if given, is called after a screen has been started and is not called on error.
     */
    public static void startVerificationWithCallback(AbstractBaseActivity activity, OnVerifyFinishListener listener) {
        activity.showLoadingDialog();
        checkVerifyStatus(false, result->{
            activity.dismissLoading();
            if (result.type == VerifyType.SIMPLE) {
                SimpleVerifyActivity.start(activity, result.driverName, result.phone);
            } else {
                LoginUtils.startActivityClass(activity, CertVerifyPreviewActivity2.class);
            }

            if (listener != null){
                listener.onFinish();
            }

        }, error->{
            activity.dismissLoading();
            if (error instanceof APIException) {
                ToastUtils2.show(((APIException) error).getErrorMessage());
            } else {
                error.printStackTrace();
                ToastUtils2.show("认证失败请重新尝试");
            }
        });
    }

    /**
     * Notified only on the success path of startVerificationWithCallback.
     */
    public interface OnVerifyFinishListener{
        void onFinish();
    }
}
