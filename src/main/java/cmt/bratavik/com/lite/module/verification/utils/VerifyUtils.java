/*
 * Decides which verification screen to open, based on server calls about the user's contracts and
 * uploaded files. checkVerifyStatus turns its calls into a VerifyWrapper. start and startPreview
 * show a loading dialog, run that check, send SIMPLE results to SimpleVerifyActivity and send
 * everything else to their own screen. The other two methods query the driver and car file audit
 * state instead. Every entry point dismisses the loading dialog first, on both the success and the
 * error path.
 */
package cmt.bratavik.com.lite.module.verification.utils;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.ChooseVerifyRoleActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.SimpleVerifyActivity;
import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity;
import cmt.bratavik.com.lite.module.verification.entity.ContractResponse;
import cmt.bratavik.com.lite.module.verification.entity.DriverFileInfoResp;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.module.verification.net.api.ContractApi;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retrofit2.Retrofit;

public class VerifyUtils {

    /**
     * Checks run in order and the first match wins. With isSign, a non-empty contract list gives
     * VERIFIED, and an empty stored phone gives NORMAL. Otherwise hasUnbindContract is asked:
     * bindContract true gives SIMPLE, while missing data, a missing flag or false gives NORMAL.
     * Example: isSign false, phone set, data {bindContract:true, driverName:N} yields SIMPLE with
     * N and the phone.
     */
    public static void checkVerifyStatus(boolean isSign,
                                         Consumer<VerifyWrapper> callback,
                                         Consumer<Throwable> onError) {
        // The lambda uses the phone read here when the check starts, not a later value.
        String phone = UserInfoManager.getUser().getPhone();
        ContractApi api = RequestUtils.getContractApi();
        // Observable.just(1) provides a single emission so the blocking execute() calls can run
        // inside map. Anything thrown there, such as a network failure, ends the Observable with
        // an error instead of a value.
        RetrofitUtils.execute(Observable.just(1).map(new Function<Integer, VerifyWrapper>() {
            @Override
            public VerifyWrapper apply(@NonNull Integer integer) throws Exception {
                if (isSign) {
                    // A null body or an empty list does not end the check; it falls through to the
                    // phone-based checks.
                    ContractResponse response = api.syncQueryConstract().execute().body();
                    if (response != null && response.dataList != null &&
                        !response.dataList.isEmpty()) {
                        return new VerifyWrapper(VerifyType.VERIFIED);
                    }
                }
                if (TextUtils.isEmpty(phone)) {
                    return new VerifyWrapper(VerifyType.NORMAL);
                }
                BaseResponseEntity<JsonNode> entity = api.hasUnbindContract(phone).execute().body();
                // A null body makes getData throw, which ends the Observable with an error.
                JsonNode data = entity.getData();
                if (data == null || !data.has("bindContract")) {
                    return new VerifyWrapper(VerifyType.NORMAL);
                }
                // asBoolean also converts non-boolean nodes, so for example the text "true" counts
                // as bound.
                boolean isBindContract = data.get("bindContract").asBoolean();
                if (isBindContract) {
                    String driverName = data.get("driverName").asText();
                    return new VerifyWrapper(VerifyType.SIMPLE, driverName, phone);
                }
                return new VerifyWrapper(VerifyType.NORMAL);
            }
        }), callback, onError);
    }

    public static void start(final AbstractBaseActivity activity) {
        activity.showLoadingDialog();
        // With isSign false the contract query is skipped, so only SIMPLE or NORMAL can come back,
        // and NORMAL leads to the role choice screen.
        VerifyUtils.checkVerifyStatus(false,
                verifyWrapper -> {
                    activity.dismissLoading();
                    if (verifyWrapper.verifyType == VerifyType.SIMPLE) {
                        SimpleVerifyActivity.start(activity, verifyWrapper.driverName,
                                verifyWrapper.phone);
                    } else {
                        PlatformUtils.startActivity(activity, new Intent(activity,
                                ChooseVerifyRoleActivity.class));
                    }
                }, throwable -> {
                    activity.dismissLoading();
                    // An APIException's own message is shown; any other error is logged and
                    // replaced by a fixed retry prompt.
                    if (throwable instanceof APIException) {
                        ToastUtil.show(((APIException) throwable).getMsg());
                    } else {
                        throwable.printStackTrace();
                        ToastUtil.show("认证失败请重新尝试");
                    }
                });
    }

    public static void startPreview(final AbstractBaseActivity activity) {
        // Same as the two-argument form with no listener.
        startPreview(activity, null);
    }

    /**
     * Works like start, but a non-SIMPLE result opens the certificate preview. listener, if given,
     * runs after the next screen is launched and is not called when the check fails.
     */
    public static void startPreview(final AbstractBaseActivity activity,
                                    OnFinishListener listener) {
        activity.showLoadingDialog();
        VerifyUtils.checkVerifyStatus(false,
                verifyWrapper -> {
                    activity.dismissLoading();
                    if (verifyWrapper.verifyType == VerifyType.SIMPLE) {
                        SimpleVerifyActivity.start(activity, verifyWrapper.driverName,
                                verifyWrapper.phone);
                    } else {
                        PlatformUtils.startActivity(activity,
                                CertVerifyPreviewActivity2.class);
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                }, throwable -> {
                    activity.dismissLoading();
                    if (throwable instanceof APIException) {
                        ToastUtil.show(((APIException) throwable).getMsg());
                    } else {
                        throwable.printStackTrace();
                        ToastUtil.show("认证失败请重新尝试");
                    }
                });
    }

    @SuppressWarnings("unused")
    public static void startCheckDriverCarFileInfos(final AbstractBaseActivity activity,
                                                    Runnable finish) {
        activity.showLoadingDialog();
        // Audit data comes from the Retrofit of the network RequestUtils, not from the module's
        // RequestUtils that serves contracts.
        Retrofit retrofit = cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit();
        VerificationApiNew api = retrofit.create(VerificationApiNew.class);

        RetrofitUtils.execute(api.queryDriverCarFileInfos(),
                new Consumer<BaseResponseEntity<AuditStatusEntity>>() {
                    @Override
                    public void accept(@NonNull
                                               BaseResponseEntity<AuditStatusEntity> auditStatus)
                            throws Exception {
                        activity.dismissLoading();
                        // finish runs before the response is inspected, so it runs on every
                        // success. The error path runs it too, after its toast.
                        finish.run();
                        if (auditStatus.getData() == null) {
                            return;
                        }

                        DriverFileInfoResp data = auditStatus.getData().getDriverFileInfoResp();
                        if (data == null) {
                            return;
                        }

                        // The only reaction to the data is a toast when authSuccess is false; a
                        // passing or missing result shows nothing.
                        if (!data.authSuccess()) {
                            ToastUtil.show("实名认证未通过，不能签约");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        activity.dismissLoading();
                        ToastUtil.show(throwable.getLocalizedMessage());
                        finish.run();
                    }
                });
    }

    public static void getCheckVerifyResult(final AbstractBaseActivity activity,
                                            boolean isGoBank) {
        activity.showLoadingDialog();
        Retrofit retrofit = cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit();
        VerificationApiNew api = retrofit.create(VerificationApiNew.class);
        RetrofitUtils.execute(api.queryDriverCarFileInfos(),
                new Consumer<BaseResponseEntity<AuditStatusEntity>>() {
                    @Override
                    public void accept(@NonNull BaseResponseEntity<AuditStatusEntity> auditStatus)
                            throws Exception {
                        activity.dismissLoading();
                        // With no data neither screen opens; only the loading dialog is closed.
                        if (auditStatus.getData() == null) {
                            return;
                        }
                        if (auditStatus.getData().filterAllError().isEmpty()) {
                            // 跳转到预览
                            CertVerifyPreviewActivity2.Companion.startAct(activity,
                                    isGoBank, true);

                        } else {
                            // 跳转重新上传
                            ReUploadActivity.Companion.startAct(activity, 1, null, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        activity.dismissLoading();
                        // A failed query is handled like a result with errors: the re-upload
                        // screen opens with the same arguments.
                        ReUploadActivity.Companion.startAct(activity, 1, null, true);
                    }
                });
    }

    /**
     * Callback that startPreview runs once, after a successful check has launched the next screen.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
