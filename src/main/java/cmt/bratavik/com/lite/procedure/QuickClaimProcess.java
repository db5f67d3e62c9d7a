/*
 * Drives a "quick claim" flow that moves a user through driver claim, car claim, re-upload,
 * add-car, bank-card and contract-signing screens. The enum singleton holds the shared state: the
 * verification status (`userStatus`), driver and car claim info, and several one-shot display
 * flags. The `fetch*Sync` methods make blocking Retrofit calls on a background thread (a raw
 * `Thread` or the RxJava io scheduler) and write into those fields. Decision methods such as
 * `checkAndContinue`, `doNewCheck` and the claim-button handlers then read them on the main
 * thread. Every screen change goes through the application's current activity. Status must be
 * loaded before the check methods run, because most status predicates dereference `userStatus`.
 */
package cmt.bratavik.com.lite.procedure;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.LatestBankCardEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.splash.action.IAuthAndClaimListener;
import cmt.bratavik.com.lite.module.verification.BasicInfoActivity;
import cmt.bratavik.com.lite.module.verification.CardInfoActivity;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.CreateCarActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity;
import cmt.bratavik.com.lite.module.verification.fragment.CardInfoHelper;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.module.verification.utils.VerifyUtils;
import cmt.bratavik.com.lite.module.verification.vm.ContractSuccessHelper;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.observers.bank.BankObservable;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.ChangeBankCardDialog;
import cmt.bratavik.com.lite.ui.idclaim.CarClaimActivity;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Single shared instance, so every screen sees and changes the same claim state.
 */
public enum QuickClaimProcess {
    INSTANCE;

    private static final String TAG = QuickClaimProcess.class.getSimpleName();

    /**
     * Cleared the first time the automatic check reaches the main thread, and set again only by
     * `resetQuickClaim`. The automatic prompt therefore appears at most once between resets.
     */
    private boolean autoShowQuickClaim = true;
    /**
     * Read by `needShowDriverClaim` and `needShowCarClaim`. Both are set back to true by
     * `resetQuickClaim`.
     */
    private boolean showDriverClaim = true;
    private boolean showCarClaim = true;

    /**
     * Filled from the driver claim response. When set, these win over `userStatus` in the `getMy*`
     * getters. `driverCard` is also the identifier sent by `clickClaimDriver`.
     */
    public String driverName, driverCard, driverPhone;

    /**
     * Filled from car claim info through `parseText`, so a missing key or the literal text "null"
     * leaves them null.
     */
    private String licenseNumber, licensePlateColor;

    /**
     * Null until `autoShowQuickClaim` stores a value or `fetchProfileNewSync` succeeds.
     * `hasBankCard` and `hasContract` handle null, but the other status predicates do not.
     */
    public UserVerifyStatusEntity userStatus;

    /**
     * A value of 0 means no claim prompt. It becomes 0 when the claim response lacks the key, or
     * when the user already has a non-zero driver or vehicle status code.
     */
    private int driverClaimStatus, carClaimStatus;

    // 回掉中，代表 从认证流程所触发的一键认领，内部调用不能由内部处理
    boolean fromOutterHandleClaim = false;

    /**
     * Checks three sources in order: `driverPhone` from the claim info, then the status field,
     * then an empty string. For example, if `driverPhone` is null and `userStatus` is null, the
     * result is "".
     */
    public String getMyDriverPhone() {
        if (driverPhone != null) {
            return driverPhone;
        }
        if (userStatus == null) {
            return "";
        }
        return userStatus.driverPhone;
    }

    /**
     * Same fallback order as the phone getter: the claimed name, then the status name, then ""
     * when no status is loaded.
     */
    public String getMyDriverName() {
        if (driverName != null) {
            return driverName;
        }
        if (userStatus == null) {
            return "";
        }
        return userStatus.driverName;
    }

    /**
     * Same fallback order for the driver card. Note that `clickClaimDriver` sends the raw field,
     * not this getter.
     */
    public String getMyDriverCard() {
        if (driverCard != null) {
            return driverCard;
        }
        if (userStatus == null) {
            return "";
        }
        return userStatus.driverCard;
    }

    QuickClaimProcess() {
    }

    private final boolean oldData = false;
    /**
     * Comma-joined list of license numbers whose car prompt was dismissed. It starts as "" and is
     * emptied again by `resetQuickClaim`.
     */
    private String cachedCars = "";

    /**
     * Restores the prompt flags and empties the car list. The fetched status, the claim info and
     * the confirm-clicked flags are left as they are.
     */
    public void resetQuickClaim() {
        autoShowQuickClaim = true;
        showDriverClaim = true;
        showCarClaim = true;
        cachedCars = "";
    }

    /**
     * Set when the driver claim button is pressed. No method here sets it back to false.
     */
    private boolean driverClaimConfirmClicked = false;

    /**
     * Set when the car claim button is pressed. No method here clears it.
     */
    private boolean carClaimConfirmClicked = false;

    public boolean isDriverClaimConfirmClicked() {
        return driverClaimConfirmClicked;
    }

    public boolean isCarClaimConfirmClicked() {
        return carClaimConfirmClicked;
    }

    /**
     * Set to true after a quick bank-card add succeeds. `hasBankCard` does not read it; that
     * method still relies on `userStatus.bankStatusCode`.
     */
    private boolean markHasBankCard = false;

    public boolean isMarkHasBankCard() {
        return markHasBankCard;
    }

    public void setMarkHasBankCard(boolean markHasBankCard) {
        this.markHasBankCard = markHasBankCard;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicensePlateColor() {
        return licensePlateColor;
    }

    /**
     * Hides the car prompt as well as the driver prompt. `needShowCarClaim` can still return true
     * for a car that is not in the dismissed list.
     */
    public void markDontShowDriverClaim() {
        showDriverClaim = false;
        showCarClaim = false;
    }

    /**
     * Only affects cars already in the dismissed list (see `needShowCarClaim`).
     */
    public void markDontShowCarClaim() {
        showCarClaim = false;
    }

    /**
     * After this, `hasContract` depends only on the contract status code again.
     */
    public void resetToSignMoreContract() {
        toSignMoreContract = false;
    }

    /**
     * Only the exact string "1" sets the flag; null or any other value gives false. While the flag
     * is true, `hasContract` reports false even with contract status 2, which sends the flow
     * toward signing another contract.
     */
    public void setToSignMoreContract(String entity) {
        if (entity == null) {
            toSignMoreContract = false;
        }

        toSignMoreContract = "1".equals(entity);
    }

    private boolean toSignMoreContract = false;

    /**
     * Holds the pending automatic-prompt request, so a new call can cancel the previous one.
     */
    private Disposable autoShowQuickClaimDisposable;

    /**
     * Disposing stops a pending result from opening a claim screen after the caller has moved on.
     */
    public void maybeCancelRequest() {
        if (autoShowQuickClaimDisposable != null && !autoShowQuickClaimDisposable.isDisposed()) {
            autoShowQuickClaimDisposable.dispose();
        }
    }

    /**
     * Stores the given status and cancels any earlier run. It then runs the blocking fetches on an
     * io thread and, on the main thread, runs `autoCheck` once. The mapped Boolean is not used;
     * the field itself is re-read on the main thread, so a second call after a first completed run
     * returns without opening anything.
     */
    public void autoShowQuickClaim(UserVerifyStatusEntity userStatus) {
        this.userStatus = userStatus;
        maybeCancelRequest();
        autoShowQuickClaimDisposable = Observable.just(this.userStatus)
                .map(new Function<UserVerifyStatusEntity, Boolean>() {
                    @Override
                    public Boolean apply(UserVerifyStatusEntity userStatusEntity) throws Exception {
                        // block with request , to fetch entities
                        fetchDriverClaimInfoSync();
                        // Runs after the driver fetch. It reads the vehicle status code and
                        // `userStatus.driverCard`, which is the value passed in, because the
                        // profile is not refetched here.
                        fetchCarClaimInfoSync();
                        fetchVerifyCheckInfoSync();
                        return autoShowQuickClaim;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean markAutoShow) throws Exception {
                        // The field is read here rather than `markAutoShow`, so the decision
                        // reflects the latest state on the main thread.
                        if (!autoShowQuickClaim) {
                            return;
                        }
                        autoShowQuickClaim = false;
                        QuickClaimProcess.this.autoCheck();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only prints the stack trace. `autoShowQuickClaim` stays true,
                        // so a later call can try again.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Called back when the quick-claim logic has nothing to show, letting the caller carry on with
     * its own flow.
     */
    public interface OnOldProcess {
        void onContinue();
    }

    /**
     * With no status loaded, it shows a loading dialog, fetches everything on a background thread,
     * and on the main thread dismisses the dialog before running `checkAndContinue`. With a status
     * already loaded, it runs the check at once.
     */
    public void syncCheckContinue(final OnOldProcess onOldProcess) {
        if (userStatus == null) {
            getCurrentActivity().showLoadingDialog();
            fetchStatus(new OnStatusFetchCallback() {
                @Override
                public void onStatusFetched() {
                    if (getCurrentActivity() != null) {
                        getCurrentActivity().dismissLoading();
                    }
                    QuickClaimProcess.this.checkAndContinue(onOldProcess);
                }
            });
        } else {
            checkAndContinue(onOldProcess);
        }
    }

    /**
     * Re-queries the status asynchronously and routes by verify status. A null entity, or any
     * status other than 2 or 3, opens the verification preview. Status 2 runs the verify-result
     * check, and status 3 opens basic info with the entity.
     */
    private void judegToDriverInfo() {
        RetrofitUtils.call(RequestUtils.getVerificationApi().getUserVerifyStatus(), entity -> {
            if (entity == null) {
                PlatformUtils.startActivity(getCurrentActivity(), CertVerifyPreviewActivity2.class);
            } else if (entity.getVerifyStatus() == 2) {
                VerifyUtils.getCheckVerifyResult(getCurrentActivity(), false);
            } else if (entity.getVerifyStatus() == 3) {
                BasicInfoActivity.Companion.startAct(getCurrentActivity(), null, null, entity, true, true);
            } else {
                PlatformUtils.startActivity(getCurrentActivity(), CertVerifyPreviewActivity2.class);
            }
        }, Utility::showNetworkHint);
    }

    /**
     * Continues straight away when there is no status or a contract is in place; otherwise it runs
     * the full check, which may open claim screens. Unlike the car and driver variants, it leaves
     * `fromOutterHandleClaim` unchanged.
     */
    public void checkContractAndContinue(OnOldProcess onOldProcess) {
        if (userStatus == null) {
            onOldProcess.onContinue();
        } else {
            if (hasContract()) {
                onOldProcess.onContinue();
            } else {
                checkAndContinue(onOldProcess);
            }
        }
    }

    /**
     * A user with at least one vehicle (`vehicleNum > 0`) skips the claim logic. The flag is reset
     * first, so any claim started here ends on the success page, not the file check.
     */
    public void checkCarAndContinue(final OnOldProcess onOldProcess) {
        fromOutterHandleClaim = false;
        if (userStatus == null) {
            onOldProcess.onContinue();
        } else {
            if (userStatus.vehicleNum > 0) {
                onOldProcess.onContinue();
            } else {
                checkAndContinue(onOldProcess);
            }
        }
    }

    /**
     * Only a user whose driver code is neither 1, 2 nor 3 (for example 0) goes through
     * `checkAndContinue`. Users with a driver or a driver error continue directly.
     */
    public void checkDriverAndContinue(OnOldProcess onOldProcess) {
        fromOutterHandleClaim = false;
        if (userStatus == null) {
            onOldProcess.onContinue();
        } else {
            if (!hasDriver() && !driverError()) {
                checkAndContinue(onOldProcess);
            } else {
                onOldProcess.onContinue();
            }
        }
    }

    /**
     * The driver prompt takes priority over the car prompt, so at most one claim screen opens per
     * call.
     */
    private void autoCheck() {
        // check driver
        if (needShowDriverClaim()) {
            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), DriverClaimActivity.class));
            return;
        }
        if (needShowCarClaim()) {
            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), CarClaimActivity.class));
        }
    }

    /**
     * Checks run in a fixed order, and the first match wins: claim screens, then no status or no
     * driver (continue), then a car or driver error (re-upload), then no car (add car), then
     * contract present (continue), then both present (bank or contract page), and otherwise
     * continue. For example, driver code 1 with vehicle code 2 reaches `carError` and opens
     * re-upload.
     */
    public void checkAndContinue(OnOldProcess onOldProcess) {
        // driver claim
        if (needShowDriverClaim()) {
            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), DriverClaimActivity.class));
            return;
        }
        // car claim
        if (needShowCarClaim()) {
            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), CarClaimActivity.class));
            return;
        }

        // With no callback, only the claim prompts above are considered.
        if (onOldProcess == null) {
            return;
        }

        // Checked before the predicates below, because they dereference `userStatus`.
        if (userStatus == null) {
            onOldProcess.onContinue();
            return;
        }

        if (noDriver()) {
            onOldProcess.onContinue();
            return;
        }

        if (carError() || driverError()) {
            // The last argument is true when the user has no bank card.
            ReUploadActivity.Companion.startAct(getCurrentActivity(), 1, licenseNumber, !hasBankCard());
            return;
        }

        if (noCar()) {
            // Reached only when neither code is an error and the vehicle code is 0.
            CreateCarActivity.Companion.startQuickClaimAddCarActivity(getCurrentActivity());
            return;
        }

        if (hasContract()) {
            onOldProcess.onContinue();
            return;
        }

        if (hasDriver() && hasCar()) {
            // A null listener means that when a contract already exists, the current screen is
            // just finished.
            finishCurrentAndGoBankOrContract(null);
            return;
        }
        onOldProcess.onContinue();
    }

    /**
     * Marks the run as started from outside, so a later claim result routes to the file check.
     * When no status is loaded, it fetches first, as `syncCheckContinue` does.
     */
    public void startNewCheckByOutter(final IAuthAndClaimListener listener) {
        fromOutterHandleClaim = true;
        if (userStatus == null) {
            getCurrentActivity().showLoadingDialog();
            fetchStatus(() -> {
                if (getCurrentActivity() != null) {
                    getCurrentActivity().dismissLoading();
                }
                QuickClaimProcess.this.doNewCheck(listener);
            });
        } else {
            doNewCheck(listener);
        }
    }

    /**
     * Follows the same order as `checkAndContinue`, with three differences. A missing status or
     * driver goes to `judegToDriverInfo`, an existing contract calls `listener.onSuccess`, and
     * when nothing matches, nothing happens.
     */
    private void doNewCheck(final IAuthAndClaimListener listener) {
        // driver claim
        if (needShowDriverClaim()) {
            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), DriverClaimActivity.class));
            return;
        }
        // car claim
        if (needShowCarClaim()) {
            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), CarClaimActivity.class));
            return;
        }

        // Cleared once no claim screen is opened, so the flag stays set only while a claim screen
        // started here is pending.
        fromOutterHandleClaim = false;

        // The null test short-circuits before `noDriver` dereferences the status.
        if (userStatus == null || noDriver()) {
            judegToDriverInfo();
            return;
        }

        if (carError() || driverError()) {
            ReUploadActivity.Companion.startAct(getCurrentActivity(), 1, licenseNumber, !hasBankCard());
            return;
        }

        if (noCar()) {
            CreateCarActivity.Companion.startQuickClaimAddCarActivity(getCurrentActivity());
            return;
        }

        if (hasContract()) {
            listener.onSuccess();
            return;
        }

        if (hasDriver() && hasCar()) {
            // 有驾照
            // 有车辆
            // 无证件错误
            // 无合同
            finishCurrentAndGoBankOrContract(null);
        }
    }

    /**
     * 静默刷新认证状态
     */
    public void quietRefreshStatus() {
        // Fetches the profile first, because the driver and car fetches read the freshly stored
        // status codes. Nothing is notified: the results simply land in the shared fields from
        // this background thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                fetchProfileNewSync();
                fetchVerifyCheckInfoSync();
                fetchDriverClaimInfoSync();
                fetchCarClaimInfoSync();
            }
        });
        thread.start();
    }

    public void fetchStatus(final OnStatusFetchCallback callback) {
        // Uses the same fetch order as `quietRefreshStatus`. Each fetch catches its own
        // exceptions, so the callback is still posted to the main looper when requests fail, with
        // the fields unchanged.
        Thread thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                fetchProfileNewSync();
                fetchVerifyCheckInfoSync();
                fetchDriverClaimInfoSync();
                fetchCarClaimInfoSync();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStatusFetched();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Replaces `userStatus` only when both the HTTP status and the body's success flag are
     * positive. Otherwise the previous value, possibly null, stays in place.
     */
    private void fetchProfileNewSync() {
        try {
            Response<BaseResponseEntity<UserVerifyStatusEntity>> response = RequestUtils
                    .getVerificationApi()
                    .getUserVerifyStatusSync()
                    .execute();
            if (response.isSuccessful() && response.body().isSusscess()) {
                QuickClaimProcess.this.userStatus = response.body().getData();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void fetchVerifyCheckInfoSync() {
    }

    /**
     * Queries claim info only when the driver status code is 0; otherwise it forces the claim
     * status to 0 so no driver prompt appears. If `userStatus` is null, the exception from
     * `noDriver` is caught and printed, and the fields stay unchanged.
     */
    private void fetchDriverClaimInfoSync() {
        try {
            if (noDriver()) {
                Response<BaseResponseEntity<JsonNode>> response = cmt.chinaway.com.lite.network.RequestUtils
                        .getCommonApi()
                        .driverClaimInfoSync()
                        .execute();
                if (response.isSuccessful() && response.body().isSusscess()) {
                    if (response.body().getData() != null) {
                        JsonNode node = response.body().getData();
                        driverClaimStatus = parseInt(node, "claimStatus");
                        driverName = node.get("driverName").asText();
                        driverCard = node.get("driverCard").asText();
                        // When the response has no `driverPhone`, any earlier value is kept.
                        if (node.has("driverPhone")) {
                            driverPhone = node.get("driverPhone").asText();
                        }
                    }
                }
            } else {
                driverClaimStatus = 0;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Queries car claim info by the status driver card only when the vehicle code is 0; otherwise
     * it zeroes the car claim status. For example, data
     * `{"claimStatus":1,"licensePlateColor":"null"}` gives `carClaimStatus` 1 with `licenseNumber`
     * and `licensePlateColor` both null.
     */
    private void fetchCarClaimInfoSync() {
         try {
             if (noCar()) {
                 Response<BaseResponseEntity<JsonNode>> response = cmt.chinaway.com.lite.network.RequestUtils
                         .getCommonApi()
                         .carClaimInfoSync(userStatus.driverCard)
                         .execute();
                 if (response.isSuccessful() && response.body().isSusscess()) {
                     if (response.body().getData() != null) {
                         JsonNode node = response.body().getData();
                         carClaimStatus = parseInt(node, "claimStatus");
                         licenseNumber = parseText(node, "licenseNumber");
                         licensePlateColor = parseText(node, "licensePlateColor");
                     }
                 }
             } else {
                 carClaimStatus = 0;
             }
         } catch (Throwable throwable) {
             throwable.printStackTrace();
         }
    }

    /**
     * Asynchronously re-reads car claim info. Claim status 1 opens the car claim screen. Any other
     * status opens add-car only when no license number came back. In every outcome, success or
     * failure, the current screen is finished.
     */
    private void checkCar() {
        getCurrentActivity().showLoadingDialog();
        RetrofitUtils.call(cmt.chinaway.com.lite.network.RequestUtils.getCommonApi().carClaimInfo(userStatus.driverCard), new Consumer<JsonNode>() {
            @Override
            public void accept(JsonNode node) throws Exception {
                // The activity is captured before the dialog is dismissed and used for the launch
                // below.
                Activity activity = QuickClaimProcess.this.getCurrentActivity();
                if (QuickClaimProcess.this.getCurrentActivity() != null) {
                    QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                }
                int claimStatus = parseInt(node, "claimStatus");
                licenseNumber = parseText(node, "licenseNumber");
                licensePlateColor = parseText(node, "licensePlateColor");
                if (claimStatus == 1) {
                    activity.startActivity(new Intent(activity, CarClaimActivity.class));
                } else {
                    // 需要添加车辆
                    if (TextUtils.isEmpty(licenseNumber)) {
                        CreateCarActivity.Companion.startQuickClaimAddCarActivity(getCurrentActivity());
                    }
                }
                // Runs after the launch above. `finishCurrent` never finishes `MainActivity`.
                finishCurrent();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (QuickClaimProcess.this.getCurrentActivity() != null) {
                    QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                }
                finishCurrent();
                ToastUtil.show("获取信息失败");
            }
        });
    }

    /**
     * Claims the driver identified by the claim-info `driverCard`, then refreshes all state before
     * routing. On success the loading dialog is dismissed by `refreshProfile`; on failure it is
     * dismissed here.
     */
    public void clickClaimDriver() {
        driverClaimConfirmClicked = true;
        getCurrentActivity().showLoadingDialog();
        RetrofitUtils.call(cmt.chinaway.com.lite.network.RequestUtils.getCommonApi().claimDriver(driverCard), new Consumer<JsonNode>() {
            @Override
            public void accept(JsonNode node) throws Exception {
                refreshProfile(new OnProfileRefresh() {
                    @Override
                    public void onProfileRefresh() {
                        // After a refresh, routing depends on the car and contract state. Car plus
                        // contract leads to the file check (outside run) or the success page. Car
                        // without contract leads to the contract page with a bank card, or the
                        // bank page without one.
                        if (hasCar()) {
                            if (hasContract()) {
                                if (fromOutterHandleClaim) {
                                    fromOutterHandleClaim = false;
                                    VerifyUtils.startCheckDriverCarFileInfos(QuickClaimProcess.INSTANCE.getCurrentActivity(), QuickClaimProcess.this::finishCurrent);
                                } else {
                                    ContractSuccessHelper.INSTANCE.navToSuccessPage(QuickClaimProcess.this.getCurrentActivity(), "", "", userStatus.driverName);
                                    finishCurrent();
                                }
                            } else {
                                if (hasBankCard()) {
                                    finishCurrentAndGoContractPage();
                                } else {
                                    goBankPage();
                                }
                            }
                        } else {
                            // no car
                            if (noCar()) {
                                // The vehicle code is 0 here, so it asks the server whether a car
                                // can be claimed.
                                checkCar();
                            } else {
                                if (!hasContract()) {
                                    // Covers any other vehicle code, such as 2. It opens re-upload
                                    // in mode 3 only when there is no contract.
                                    ReUploadActivity.Companion.startAct(QuickClaimProcess.this.getCurrentActivity(), 3, userStatus.licenseNumber, !hasBankCard());
                                }
                                if (fromOutterHandleClaim) {
                                    fromOutterHandleClaim = false;
                                    VerifyUtils.startCheckDriverCarFileInfos(QuickClaimProcess.this.getCurrentActivity(), QuickClaimProcess.this::finishCurrent);
                                } else {
                                    finishCurrent();
                                }
                            }
                        }
                        // Cleared after every branch, so the next claim starts without the outside
                        // marker.
                        fromOutterHandleClaim = false;
                    }

                    @Override
                    public void onProfileRefreshFailed() {
                        ToastUtil.show("刷新司机信息失败");
                        // Even when the refresh fails, the outside file check still runs.
                        VerifyUtils.startCheckDriverCarFileInfos(QuickClaimProcess.this.getCurrentActivity(), QuickClaimProcess.this::finishCurrent);
                        fromOutterHandleClaim = false;
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (QuickClaimProcess.this.getCurrentActivity() != null) {
                    QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                }
                ToastUtil.show("认领司机失败");
                fromOutterHandleClaim = false;
            }
        });
    }

    /**
     * Claims the car using the status driver card and the license number from car claim info, then
     * refreshes before routing. Routing only checks for a contract and a bank card, because the
     * driver step is already done.
     */
    public void clickClaimCar() {
        carClaimConfirmClicked = true;
        getCurrentActivity().showLoadingDialog();
        RetrofitUtils.call(cmt.chinaway.com.lite.network.RequestUtils.getCommonApi().claimCar(userStatus.driverCard, licenseNumber), new Consumer<JsonNode>() {
            @Override
            public void accept(JsonNode node) throws Exception {
                if (QuickClaimProcess.this.getCurrentActivity() != null) {
                    QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                }
                refreshProfile(new OnProfileRefresh() {
                    @Override
                    public void onProfileRefresh() {
                        if (hasContract()) {
                            if (fromOutterHandleClaim) {
                                fromOutterHandleClaim = false;
                                VerifyUtils.startCheckDriverCarFileInfos(QuickClaimProcess.INSTANCE.getCurrentActivity(), QuickClaimProcess.this::finishCurrent);
                            } else {
                                ContractSuccessHelper.INSTANCE.navToSuccessPage(QuickClaimProcess.this.getCurrentActivity(), "", "", userStatus.driverName);
                                finishCurrent();
                            }
                        } else {
                            // Cleared before the bank or contract routing, which does not read it.
                            fromOutterHandleClaim = false;
                            if (hasBankCard()) {
                                finishCurrentAndGoContractPage();
                            } else {
                                goBankPage();
                            }
                        }
                    }

                    @Override
                    public void onProfileRefreshFailed() {
                        // On refresh failure it only shows a toast, and the claim screen stays
                        // open.
                        ToastUtil.show("获取用户信息失败");
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (QuickClaimProcess.this.getCurrentActivity() != null) {
                    QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                }
                ToastUtil.show("认领车辆失败");
            }
        });
    }

    /**
     * Only one refresh runs at a time. A new call disposes the previous one, so only the latest
     * callback fires.
     */
    private Disposable refreshDisposable;

    /**
     * Shows loading, then runs all fetches on the io scheduler and calls back on the main thread.
     * Because each fetch catches its own exceptions, the success callback is normally reached even
     * when requests fail, with the fields left as they were.
     */
    public void refreshProfile(final OnProfileRefresh onProfileRefresh) {
        getCurrentActivity().showLoadingDialog();
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }

        refreshDisposable = Observable.just(1)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        fetchProfileNewSync();
                        fetchVerifyCheckInfoSync();
                        fetchDriverClaimInfoSync();
                        fetchCarClaimInfoSync();
                        return 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (QuickClaimProcess.this.getCurrentActivity() != null) {
                            QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                        }
                        onProfileRefresh.onProfileRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (QuickClaimProcess.this.getCurrentActivity() != null) {
                            QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                        }
                        onProfileRefresh.onProfileRefreshFailed();
                    }
                });
    }

    public interface OnProfileRefresh {
        void onProfileRefresh();

        void onProfileRefreshFailed();
    }

    /**
     * Refreshes the state first so the add-car screen sees current status, then finishes the
     * current screen.
     */
    public void refreshProfileAndGoCreateCar() {
        refreshProfile(new OnProfileRefresh() {
            @Override
            public void onProfileRefresh() {
                CreateCarActivity.Companion.startQuickClaimAddCarActivity(getCurrentActivity());
                finishCurrent();
            }

            @Override
            public void onProfileRefreshFailed() {
                ToastUtil.show("获取用户信息失败");
            }
        });
    }

    /**
     * After a refresh: with a contract, it notifies the optional listener with the driver name and
     * finishes. Without one, it opens the contract page when a bank card exists, or the bank page
     * otherwise. A failed refresh only finishes the current screen.
     */
    public void finishCurrentAndGoBankOrContract(final IHaveContractListener haveContractListener) {
        refreshProfile(new OnProfileRefresh() {
            @Override
            public void onProfileRefresh() {
                if (hasContract()) {
                    if (haveContractListener != null) {
                        haveContractListener.onContract(QuickClaimProcess.this.getCurrentActivity(), userStatus.driverName);
                    }
                    finishCurrent();
                } else {
                    if (hasBankCard()) {
                        finishCurrentAndGoContractPage();
                    } else {
                        goBankPage();
                    }
                }
            }

            @Override
            public void onProfileRefreshFailed() {
                finishCurrent();
            }
        });
    }

    /**
     * Offers the latest known bank card as a one-tap add. It returns silently when there is no
     * card data, or when no driver card is given and no status is loaded. The left button only
     * closes the dialog.
     */
    public void showAddBankShortcut(LatestBankCardEntity data, String driverCard, Runnable finishCb) {
        if (data == null) {
            return;
        }

        if (userStatus == null && driverCard == null) {
            return;
        }

        // A driver card passed in explicitly takes precedence over the status card.
        final String driverCardReally = driverCard != null ? driverCard : userStatus.driverCard;

        ChangeBankCardDialog dialog = new ChangeBankCardDialog(getCurrentActivity(), true);
        dialog.setInfo(data.getBankName(), data.getPayeeName(), data.getBankCardNumber());
        dialog.setTitle("支持快捷添加银行卡，确认是否添加");
        dialog.setRightText("确认无误");
        dialog.setLeftText("手动添加");
        dialog.setOnLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogIface, int which) {
                getCurrentActivity().showLoadingDialog();
                // The arguments are passed in the order `createOrUpdateCard` expects, with no card
                // id and with the string form of true.
                CardInfoHelper.INSTANCE.createOrUpdateCard(getCurrentActivity(),
                        null,
                        String.valueOf(true),
                        driverCardReally,
                        "1",
                        data.getBankCardNumber(),
                        data.getBankName(),
                        data.getPayeeMobile(),
                        data.getPayeeName(),
                        data.getPayeeCard(),
                        () -> {
                            dialogIface.dismiss();
                            if (QuickClaimProcess.this.getCurrentActivity() != null) {
                                QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                            }
                            ToastUtil.show("添加成功");
                            // The caller's callback runs before observers are notified and before
                            // the local flag is set.
                            if (finishCb != null) {
                                finishCb.run();
                            }
                            BankObservable.getInstance().notifyBankUpdated(data.getPayeeName(),
                                    data.getPayeeCard(),
                                    data.getBankCardNumber(),
                                    data.getBankName(), data.getPayeeMobile());
                            QuickClaimProcess.this.setMarkHasBankCard(true);
                            // When no callback is given, the flow continues on its own to the
                            // contract page.
                            if (finishCb == null) {
                                finishCurrentAndGoContractPage();
                            }
                        },
                        (msg, code) -> {
                            if (QuickClaimProcess.this.getCurrentActivity() != null) {
                                QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                            }
                            ToastUtil.showSubmitErr(msg);
                            return null;
                        });
            }
        });
        dialog.show();
    }

    private void finishCurrentAndGoContractPage() {
        // The `contractDetailId` is appended before formatting, so it goes in unencoded, while the
        // three `%s` values after the base URL are encoded. The id is cleared right after, so it
        // is sent at most once.
        String url = "%s?driverCard=%s&driverName=%s&driverPhone=%s";
        if (ShenceCertifyUtil.INSTANCE.needFaceAndTelephoneAuthorization()) {
            url = url + "&contractDetailId=" + ShenceCertifyUtil.INSTANCE.getContractDetailId();
            ShenceCertifyUtil.INSTANCE.clearContractDetailId();
        }

        // For example, with driver card "A B", the query carries `driverCard=A%20B`. This needs a
        // loaded `userStatus`.
        WebAppActivity.start(getCurrentActivity(), String.format(url, JsApp.SIGN_CONTRACT_URL, Uri.encode(userStatus.driverCard),
                Uri.encode(userStatus.driverName), Uri.encode(userStatus.driverPhone)), null);
        finishCurrent();
    }

    public interface OnStatusFetchCallback {
        void onStatusFetched();
    }

    public interface OnBankInfoCallback {
        void onBankInfoSuccess(DriverInfoEntity driverInfoEntity, LatestBankCardEntity latestBankCardEntity);
    }

    /**
     * Looks up bank info in two stages. If the driver info already has a bank card number, the
     * callback gets that driver info. Otherwise, or when the first request fails, it asks for the
     * latest quick-claim card and passes that on. When the second request fails, the callback is
     * never called.
     */
    public void maybeShowBankInfo(String driverCard, OnBankInfoCallback callback) {
        if (userStatus == null && driverCard == null) {
            return;
        }
        final String driverCardReally = driverCard != null ? driverCard : userStatus.driverCard;
        getCurrentActivity().showLoadingDialog();
        RetrofitUtils.call(RequestUtils.getVerificationApi().findDriverInfoSync(driverCardReally, "true"), new Consumer<DriverInfoEntity>() {
            @Override
            public void accept(DriverInfoEntity driverInfoEntity) throws Exception {
                if (driverInfoEntity != null && !TextUtils.isEmpty(driverInfoEntity.payeeBankCardNumber)) {
                    callback.onBankInfoSuccess(driverInfoEntity, null);
                    return;
                }

                RetrofitUtils.call(RequestUtils.getVerificationApi().checkUserBankStatusQuickClaim(driverCardReally), new Consumer<LatestBankCardEntity>() {
                    @Override
                    public void accept(LatestBankCardEntity latestBankCardEntity) throws Exception {
                        if (QuickClaimProcess.this.getCurrentActivity() != null) {
                            QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                        }
                        callback.onBankInfoSuccess(null, latestBankCardEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (QuickClaimProcess.this.getCurrentActivity() != null) {
                            QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RetrofitUtils.call(RequestUtils.getVerificationApi().checkUserBankStatusQuickClaim(driverCardReally), new Consumer<LatestBankCardEntity>() {
                    @Override
                    public void accept(LatestBankCardEntity latestBankCardEntity) throws Exception {
                        if (QuickClaimProcess.this.getCurrentActivity() != null) {
                            QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                        }
                        callback.onBankInfoSuccess(null, latestBankCardEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (QuickClaimProcess.this.getCurrentActivity() != null) {
                            QuickClaimProcess.this.getCurrentActivity().dismissLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens card info in add mode, prefilled from the status identity under "extra.data", then
     * finishes the current screen.
     */
    private void goBankPage() {
        CardInfoFragmentArgs args = new CardInfoFragmentArgs();
        args.isAddMode = true;
        DriverInfoEntity entity = new DriverInfoEntity();
        entity.driverName = userStatus.driverName;
        entity.driverCard = userStatus.driverCard;
        entity.driverPhone = userStatus.driverPhone;
        args.info = entity;
        Bundle data = new Bundle();
        data.putParcelable("extra.data", args);
        PlatformUtils.startActivity(getCurrentActivity(), CardInfoActivity.class, data);
        finishCurrent();
    }

    /**
     * Driver codes 1 and 3 count as present, 0 as none, and 2 as an error. The vehicle predicates
     * below use the same mapping. These predicates need a non-null `userStatus`.
     */
    private boolean hasDriver() {
        return userStatus.driverStatusCode == 3 || userStatus.driverStatusCode == 1;
    }

    private boolean noDriver() {
        return userStatus.driverStatusCode == 0;
    }

    private boolean driverError() {
        return userStatus.driverStatusCode == 2;
    }

    /**
     * Returns false when no status is loaded. Only bank status code 1 counts as having a card.
     */
    public boolean hasBankCard() {
        if (userStatus == null) {
            return false;
        }
        return userStatus.bankStatusCode == 1;
    }

    public boolean hasCar() {
        return userStatus.vehicleStatusCode == 3 || userStatus.vehicleStatusCode == 1;
    }

    private boolean noCar() {
        return userStatus.vehicleStatusCode == 0;
    }

    private boolean carError() {
        return userStatus.vehicleStatusCode == 2;
    }

    /**
     * Shows the prompt only when the server reported a non-zero claim status and the prompt has
     * not been hidden.
     */
    public boolean needShowDriverClaim() {
        if (driverClaimStatus == 0) {
            return false;
        }
        return showDriverClaim;
    }

    /**
     * A non-zero claim status for a car not in the dismissed list always shows the prompt. A
     * listed car shows it only while `showCarClaim` is true. For example, after `cachedCars`
     * becomes ",N1" and `markDontShowCarClaim` is called, car "N1" is hidden.
     */
    public boolean needShowCarClaim() {
        Log.d(TAG, "needShowCarClaim: status : " + carClaimStatus
        + " cached cars : " + cachedCars + " current car : " + licenseNumber);
        if (carClaimStatus == 0) {
            return false;
        }
        if (!cachedCars.contains(licenseNumber)) {
            return true;
        }
        return showCarClaim;
    }

    /**
     * Each entry is added with a leading comma: "" becomes ",N1", then ",N1,N2". A null license
     * number is skipped.
     */
    public void putCurrentCarInBlackList() {
        if (licenseNumber != null) {
            cachedCars = cachedCars + "," + licenseNumber;
        }
    }

    /**
     * Contract status 2 counts as a contract only when no further contract is requested. For
     * example, status 2 with `toSignMoreContract` set to true gives false.
     */
    public boolean hasContract() {
        if (userStatus == null) {
            return false;
        }
        return userStatus.contractStatusCode == 2 && !toSignMoreContract;
    }

    /**
     * Every screen change and loading dialog goes through this cast of the application's current
     * activity.
     */
    private AbstractBaseActivity getCurrentActivity() {
        return (AbstractBaseActivity) CmtApplication.getInstance().getCurrentActivity();
    }

    /**
     * `MainActivity` is never finished, so flows started from it keep it open.
     */
    private void finishCurrent() {
        Activity activity = getCurrentActivity();
        if (activity instanceof MainActivity) {
            return;
        }
        activity.finish();
    }

    private boolean isUserStatusValid() {
        return userStatus != null && !TextUtils.isEmpty(userStatus.driverCard);
    }

    /**
     * A missing key gives null. A JSON null read through `asText` becomes the text "null", which
     * is mapped to null as well.
     */
    private String parseText(JsonNode node, String key) {
        String data = null;
        if (node.has(key)) {
            data = node.get(key).asText();
        }
        if ("null".equals(data)) {
            return null;
        }
        return data;
    }

    /**
     * A missing key gives 0. `asInt` also converts numeric text and falls back to 0 for anything
     * else.
     */
    private int parseInt(JsonNode node, String key) {
        int value = 0;
        if (node.has(key)) {
            value = node.get(key).asInt();
        }
        return value;
    }
}
