/*
 * Keeps the current driver's verification status and claim details in one enum singleton, and
 * sends the user to whichever screen that status calls for. loadUserVerifyStatus, loadDriverInfo
 * and loadDriverClaim make blocking requests and run off the main thread through refreshStatus,
 * updateVerifyStatus, loadAllInBackground or refreshAllInBackground. They write shared fields that
 * navigateByStatus, routeByStatus and routeAfterVerify read on the main thread. Each of these
 * routing methods checks for claim prompts before it looks at the driver, vehicle, contract and
 * bank codes. Every screen launch and loading dialog goes through the application's top activity,
 * cast to AbstractBaseActivity.
 */
package cmt.chinaway.com.lite.verifystate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CodeResponseEntity;
import cmt.bratavik.com.lite.entity.LatestBankCardEntity;
import cmt.bratavik.com.lite.o.dispatch.EventDispatcher;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.chinaway.com.lite.module.splash.handler.SuccessCallback;
import cmt.bratavik.com.lite.module.verification.BasicInfoActivity;
import cmt.bratavik.com.lite.module.verification.CardInfoActivity;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.CreateCarActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity;
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.bratavik.com.lite.module.verification.utils.VerifyFlow;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.BankInfoDialog;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.idclaim.CarClaimActivity;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimActivity;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.util.EventTracker2;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.chinaway.com.lite.s.verify.VerifyState;

import com.bratavik.android.utils.ContextUtils;
import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * 认证管理器
 * <p>
 * Keeps the current user's verification status and routes to the claim, verification,
 * bank card and contract pages according to it.
 * </p>
 */
public enum VerificationManager {
    /**
     * The single constant makes this a process-wide singleton, so every field below is shared by
     * all callers.
     */
    INSTANCE;

   /**
    * loadDriverInfo fills these from the driver claim info when the driver status code is 0. The
    * getters prefer them over verifyStatus. They stay null until set, and resetClaimState does not
    * clear them.
    */
   public String driverCard, driverPhone, driverName;

    /**
     * Filled from car claim info by loadDriverClaim or fetchCarClaim. getStringField turns the
     * literal text "null" into null. licenseNumber is passed to claimCar and ReUploadActivity and
     * compared against cachedCars.
     */
    private String licenseNumber, licensePlateColor;

    /**
     * Read from the "claimStatus" key, where 0 means no claim prompt. The loaders set these to 0
     * when the matching verify status code is not 0. A failed request returns early and keeps the
     * previous value.
     */
    private int driverClaimStatus, carClaimStatus;

    /**
     * Stays true until the first main-thread result of updateVerifyStatus, which then may open a
     * claim screen. resetClaimState sets it back so a later updateVerifyStatus can open one again.
     */
    private boolean initialCheck = true;

    /**
     * When false, needShowDriverClaim returns false, and needShowCarClaim returns false only for a
     * plate already in cachedCars.
     */
    private boolean claimPrompt = true;

    /**
     * Set by setContractSigned. While it is true, isContractUnsignedFlag reports false even when
     * the contract status code is 2.
     */
    private boolean contractSigned = false;

    /**
     * Latest status from the profile endpoint or from updateVerifyStatus, and null until one of
     * them succeeds. The private status predicates read its codes directly, so they need it to be
     * non-null.
     */
    public UserVerifyStatusEntity verifyStatus;

    /**
     * Comma-joined plates added by cacheCurrentCar, for example "" then ",A1" then ",A1,B2".
     * needShowCarClaim runs a plain substring check on this string.
     */
    private String cachedCars = "";

    /**
     * Set to true when refreshDriverInfo or claimVehicle starts its request.
     */
    private boolean driverRefreshing = false, vehicleClaiming = false;

    private boolean bankCardAdded = false;

    /**
     * verifySubscription belongs to updateVerifyStatus and claimSubscription to refreshStatus.
     * Each new run disposes the previous one, so only the latest result reaches its callback.
     */
    private Disposable verifySubscription, claimSubscription;

    private static final String TAG = VerificationManager.class.getSimpleName();

    /**
     * ensureStatusThen sets this to true. When it is still true after a claim, refreshDriverInfo
     * and claimVehicle run checkDriverFileAuth before closing the screen. Most routing entry
     * points clear it.
     */
    boolean pendingAction = false;

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicensePlateColor() {
        return licensePlateColor;
    }

    /**
     * Returns the claim-info value once loadDriverInfo has set it, then the verify-status value,
     * and "" when no status is loaded yet.
     */
    public String getDriverCard() {
        if (driverCard != null) {
            return driverCard;
        }
        if (verifyStatus == null) {
            return "";
        }
        return verifyStatus.driverCard;
    }

    /**
     * Uses the same fallback order as getDriverCard: the field, then verifyStatus, then "".
     */
    public String getDriverName() {
        if (driverName != null) {
            return driverName;
        }
        if (verifyStatus == null) {
            return "";
        }
        return verifyStatus.driverName;
    }

    /**
     * Uses the same fallback order; driverPhone is only set when the claim info has that key.
     */
    public String getDriverPhone() {
        if (driverPhone != null) {
            return driverPhone;
        }
        if (verifyStatus == null) {
            return "";
        }
        return verifyStatus.driverPhone;
    }

    /**
     * Only bank status code 1 counts as bound. With no status loaded this returns false instead of
     * failing.
     */
    public boolean isBankCardBound() {
        if (verifyStatus == null) {
            return false;
        }
        return verifyStatus.bankStatusCode == 1;
    }

    /**
     * Driver codes 1 and 3 both count here; code 2 is handled by isDriverRejected.
     */
    private boolean isDriverPending() {
        if (verifyStatus.driverStatusCode == 3 || verifyStatus.driverStatusCode == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule for the vehicle code, 1 or 3. This method is public but does not check for null,
     * so callers must have loaded the status first.
     */
    public boolean isVehiclePending() {
        if (verifyStatus.vehicleStatusCode == 3 || verifyStatus.vehicleStatusCode == 1) {
            return true;
        }
        return false;
    }

    public boolean isVehicleClaiming() {
        return vehicleClaiming;
    }

    public boolean isDriverRefreshing() {
        return driverRefreshing;
    }

    public boolean isBankCardAdded() {
        return bankCardAdded;
    }

    /**
     * True only when the contract code is 2 and contractSigned is false. For example, code 2 after
     * setContractSigned("1") gives false, and code 1 gives false whatever the flag.
     */
    public boolean isContractUnsignedFlag() {
        if (verifyStatus == null) {
            return false;
        }
        return verifyStatus.contractStatusCode == 2 && !contractSigned;
    }

    /**
     * Makes a blocking Retrofit call, so it must run off the main thread. On an HTTP failure, an
     * unsuccessful body or an exception, verifyStatus keeps its previous value, so a failed
     * refresh leaves the old status in place rather than null.
     */
    private void loadUserVerifyStatus() {
        try {
            Response<BaseResponseEntity<UserVerifyStatusEntity>> respose = ApiFactory.verificationApi().getDriverProfileCall().execute();
            if (!respose.isSuccessful()) {
                return;
            }
            if (!respose.body().isSusscess()) {
                return;
            }
            verifyStatus = respose.body().getData();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Fails straight away when no status is loaded or the contract is unsigned. Otherwise it runs
     * the full routing, which may still end in onFail.
     */
    public void checkBankThenNavigate(ActionCallback callback) {
        if (verifyStatus == null) {
            callback.onFail();
            return;
        }
        if (isContractUnsignedFlag()) {
            callback.onFail();
            return;
        }
        navigateByStatus(callback);
    }

    /**
     * Code 2 on either side leads the routing methods to ReUploadActivity, and code 0 means no
     * record. These predicates need verifyStatus to be non-null.
     */
    private boolean isVehicleRejected() {
        return verifyStatus.vehicleStatusCode == 2;
    }

    private boolean isDriverRejected() {
        return verifyStatus.driverStatusCode == 2;
    }

    private boolean isVehicleStatusNone() {
        return verifyStatus.vehicleStatusCode == 0;
    }

    private boolean isDriverStatusNone() {
        return verifyStatus.driverStatusCode == 0;
    }

    /**
     * Fetches driver claim info only while the driver code is 0. Any other code zeroes
     * driverClaimStatus, so that driver is never offered a claim prompt. A missing "claimStatus"
     * key gives 0. An early return keeps the previous claim status and names.
     */
    private void loadDriverInfo() {
        try {
            if (isDriverStatusNone()) {
                Response<BaseResponseEntity<JsonNode>> common = null;

                common = RequestUtils.getCommonApi().driverClaimInfoSync().execute();

                if (!common.isSuccessful()) {
                    return;
                }
                if (!common.body().isSusscess()) {
                    return;
                }
                JsonNode data = common.body().getData();

                driverClaimStatus = getIntField(data, "claimStatus");
                this.driverName = data.get("driverName").asText();
                this.driverCard = data.get("driverCard").asText();
                if (data.has("driverPhone")) {
                    this.driverPhone = data.get("driverPhone").asText();
                }
            } else {
                driverClaimStatus = 0;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * A driver claim takes priority over a car claim, so at most one claim screen opens.
     */
    private void startClaimIfNeeded() {
        if (needShowDriverClaim()) {
            Intent intent = new Intent(currentActivity(), DriverClaimActivity.class);
            currentActivity().startActivity(intent);
        } else if (needShowCarClaim()) {
            Intent intent = new Intent(currentActivity(), CarClaimActivity.class);
            currentActivity().startActivity(intent);
        }
    }

    /**
     * Uses the card number from verifyStatus to look up car claim info, and only while the vehicle
     * code is 0. For other codes carClaimStatus becomes 0, but licenseNumber keeps whatever it
     * held before.
     */
    private void loadDriverClaim() {
        try {
            if (isVehicleStatusNone()) {
                Response<BaseResponseEntity<JsonNode>> common = RequestUtils.getCommonApi().carClaimInfoSync(verifyStatus.driverCard).execute();
                if (!common.isSuccessful()) {
                    return;
                }
                if (!common.body().isSusscess()) {
                    return;
                }
                JsonNode data = common.body().getData();
                carClaimStatus = getIntField(data, "claimStatus");

                this.licenseNumber = getStringField(data, "licenseNumber");
                this.licensePlateColor = getStringField(data, "licensePlateColor");

            } else {
                carClaimStatus = 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Examples: a missing key gives null; a JSON null gives asText "null", which becomes null; ""
     * stays "".
     */
    private String getStringField(JsonNode data, String key) {
        String numbers = null;
        if (data.has(key)) {
            numbers = data.get(key).asText();
        }
        if ("null".equals(numbers)) {
            return null;
        }
        return numbers;
    }

    /**
     * Both a missing key and a value that Jackson cannot read as a number give 0, which the claim
     * checks treat as no claim.
     */
    private int getIntField(JsonNode data, String key) {
        int numberInt = 0;
        if (data.has(key)) {
            numberInt = data.get(key).asInt();
        }
        return numberInt;
    }

    /**
     * Closes the top screen after a launch unless it is MainActivity, so these flows never close
     * the main page.
     */
    private void finishNonMainActivity() {
        Activity activity = currentActivity();
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }


    /**
     * Copies name, card and phone from verifyStatus, not from the claim-info fields, and passes
     * them under "extra.data".
     */
    private void openCardInfo() {
        CardInfoFragmentArgs param = new CardInfoFragmentArgs();
        DriverInfoEntity entity = new DriverInfoEntity();
        entity.driverName = verifyStatus.driverName;
        entity.driverCard = verifyStatus.driverCard;
        entity.driverPhone = verifyStatus.driverPhone;
        param.info = entity;
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra.data", param);
        LoginUtils.startActivityWithBundle(currentActivity(), CardInfoActivity.class, bundle);
        finishNonMainActivity();
    }

    /**
     * Builds, for example, base?driverCard=X&driverName=Y&driverPhone=Z, with each value
     * Uri-encoded. When VerifyState is verified it also appends contractDetailId with the stored
     * token.
     */
    private void openContractSign() {
        String format = "%s?driverCard=%s&driverName=%s&driverPhone=%s";
        // The token is read into the format before clearToken runs, so it is used for one launch
        // only.
        if (VerifyState.INSTANCE.isVerified()) {
            format = "%s?driverCard=%s&driverName=%s&driverPhone=%s&contractDetailId=" + VerifyState.INSTANCE.getToken();
            VerifyState.INSTANCE.clearToken();
        }

        // This must run while the launching screen is still on top: finishNonMainActivity
        // afterwards closes that same screen.
        WebAppActivity.start(currentActivity(), String.format(format, JsApp.SIGN_CONTRACT_URL, Uri.encode(verifyStatus.driverCard),
                Uri.encode(verifyStatus.driverName), Uri.encode(verifyStatus.driverPhone)), null);
        finishNonMainActivity();
    }

    /**
     * Fetches the profile asynchronously. A null result opens the preview page; verify status 2
     * goes to checkAuditAndPreview; 3 opens BasicInfoActivity with the fetched entity; any other
     * value opens the preview. A request error shows the network error.
     */
    private void openCertificationFlow() {
        RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().
                getDriverProfile(), latestVerifyEntity -> {
            if (latestVerifyEntity == null) {
                LoginUtils.startActivityClass(currentActivity(), CertVerifyPreviewActivity2.class);
            } else if (latestVerifyEntity.getVerifyStatus() == 2) {
                VerifyFlow.checkAuditAndPreview(currentActivity(), false);
            } else if (latestVerifyEntity.getVerifyStatus() == 3) {
                BasicInfoActivity.Companion.startAct(currentActivity(), null, null,
                        latestVerifyEntity, true, true);
            } else {
                LoginUtils.startActivityClass(currentActivity(), CertVerifyPreviewActivity2.class);
            }
        }, AppUtils::showNetworkError);

    }

    /**
     * Shows the loading dialog here; both callbacks dismiss it.
     */
    private void fetchCarClaim() {

        currentActivity().showLoadingDialog();
        RxRequestHelper.subscribeEntity(
                RequestUtils.getCommonApi().carClaimInfo(verifyStatus.driverCard),
                new Consumer<JsonNode>() {
                    @Override
                    public void accept(JsonNode jsonNode) throws Exception {
                        // Holds the top activity in a local so the car claim screen is launched
                        // from the screen that made the request.
                        Activity activity = currentActivity();
                        currentActivity().dismissLoading();
                        // This also overwrites the shared plate and color, which needShowCarClaim
                        // and claimVehicle read later.
                        int claimStatus = getIntField(jsonNode, "claimStatus");
                        licenseNumber = getStringField(jsonNode, "licenseNumber");
                        licensePlateColor = getStringField(jsonNode, "licensePlateColor");
                        // Status 1 opens the car claim screen. Otherwise an empty plate opens
                        // vehicle creation, and a non-empty plate only closes the screen.
                        if (claimStatus == 1) {
                            Intent intent = new Intent(activity, CarClaimActivity.class);
                            activity.startActivity(intent);
                        } else {
                            if (TextUtils.isEmpty(licenseNumber)) {
                                //no vehicle and create it
                                CreateCarActivity.Companion.start(currentActivity());
                            }
                        }

                        // The screen is closed on every branch, and on failure as well.
                        finishNonMainActivity();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        currentActivity().dismissLoading();
                        finishNonMainActivity();
                        ToastUtils2.show("获取信息失败");
                    }
                });

    }

    /**
     * Clears pendingAction first. Fails when no status is loaded or the driver code is 1, 2 or 3,
     * which leaves code 0 and other codes to navigateByStatus.
     */
    public void checkCertificationThen(ActionCallback callback) {
        pendingAction = false;
        if (verifyStatus == null) {
            callback.onFail();
            return;
        }
        if (isDriverPending() || isDriverRejected()) {
            callback.onFail();
            return;
        }
        navigateByStatus(callback);
    }

    /**
     * Any recorded vehicle, vehicleNum above 0, makes this fail without routing.
     */
    public void checkVehicleNum(ActionCallback callback) {
        pendingAction = false;
        if (verifyStatus == null) {
            callback.onFail();
            return;
        }
        if (verifyStatus.vehicleNum > 0) {
            callback.onFail();
            return;
        }
        navigateByStatus(callback);

    }

    /**
     * Differs from navigateByStatus in three ways: a missing status or driver code 0 starts the
     * certification flow, an unsigned contract calls onSuccess, and when no branch matches nothing
     * happens. pendingAction is cleared only after the claim checks, so when a claim screen opens
     * it stays true for refreshDriverInfo or claimVehicle.
     */
    private void routeByStatus(SuccessCallback callback) {
        if (needShowDriverClaim()) {
            Intent intent = new Intent(currentActivity(), DriverClaimActivity.class);
            currentActivity().startActivity(intent);
            return;
        }
        if (needShowCarClaim()) {
            Intent intent = new Intent(currentActivity(), CarClaimActivity.class);
            currentActivity().startActivity(intent);
            return;
        }
        pendingAction = false;
        // The null check must come first because isDriverStatusNone reads verifyStatus directly.
        if (verifyStatus == null || isDriverStatusNone()) {
            openCertificationFlow();
            return;
        }

        // A rejection on either side opens re-upload, passing 1, the current plate and whether the
        // bank card is still unbound.
        if (isVehicleRejected() || isDriverRejected()) {
            ReUploadActivity.Companion.start(currentActivity(), 1,
                    licenseNumber, !isBankCardBound());
            return;
        }

        if (isVehicleStatusNone()) {
            CreateCarActivity.Companion.start(currentActivity());
            return;
        }

        if (isContractUnsignedFlag()) {
            callback.onSuccess();
            return;
        }


        // Both codes must be in {1, 3}; any other combination reaches the end of the method
        // without acting.
        if (isDriverPending() && isVehiclePending()) {
            routeAfterVerify();
            return;
        }

    }

    /**
     * Clears the same flag as suppressDriverClaimPrompt, so calling either one silences both
     * prompts, except for a plate that is not cached.
     */
    public void suppressCarClaimPrompt() {
        claimPrompt = false;
    }

    public void suppressDriverClaimPrompt() {
        claimPrompt = false;
    }

    /**
     * Resets the prompt state only; claim statuses, the plate and the driver fields keep their
     * values.
     */
    public void resetClaimState() {
        initialCheck = true;
        claimPrompt = true;
        cachedCars = "";
    }

    /**
     * Claims the driver using the driverCard field that loadDriverInfo filled, then reloads all
     * status through refreshStatus and routes on the refreshed codes.
     */
    public void refreshDriverInfo() {
        driverRefreshing = true;
        currentActivity().showLoadingDialog();
        RxRequestHelper.
                subscribeEntity(RequestUtils.getCommonApi().claimDriver(driverCard),
                        new Consumer<JsonNode>() {
                            @Override
                            public void accept(JsonNode s) throws Exception {
                                refreshStatus(new StatusCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Vehicle code 1 or 3: with the contract unsigned, only
                                        // close the screen (after the file check when an action is
                                        // pending); otherwise open contract signing when a card is
                                        // bound, else the card info page.
                                        if (isVehiclePending()) {
                                            if (isContractUnsignedFlag()) {
                                                if (pendingAction) {
                                                    pendingAction = false;
                                                    VerifyFlow.checkDriverFileAuth(currentActivity(), () -> {
                                                        finishNonMainActivity();

                                                    });
                                                } else {
                                                    finishNonMainActivity();
                                                }
                                            } else if (isBankCardBound()) {
                                                openContractSign();
                                            } else {
                                                openCardInfo();
                                            }

                                        } else if (isVehicleStatusNone()) {
                                            // Vehicle code 0: look up car claim info to decide
                                            // between claiming a car and creating one.
                                            fetchCarClaim();
                                        } else {
                                            // Any other vehicle code, such as 2, opens re-upload
                                            // with 3 and the plate from verifyStatus unless the
                                            // contract is unsigned. The screen is then closed in
                                            // either case.
                                            if (!isContractUnsignedFlag()) {
                                                ReUploadActivity.Companion.start(currentActivity(), 3,
                                                        verifyStatus.licenseNumber, !isBankCardBound());
                                            }
                                            if (pendingAction) {
                                                pendingAction = false;
                                                VerifyFlow.checkDriverFileAuth(currentActivity(), () -> {
                                                    finishNonMainActivity();

                                                });
                                            } else {
                                                finishNonMainActivity();
                                            }

                                        }
                                        // Cleared after every branch, including those that already
                                        // cleared it above.
                                        pendingAction = false;
                                    }

                                    @Override
                                    public void onError() {
                                        ToastUtils2.show("刷新司机信息失败");
                                        // Even when the refresh fails, the driver file check runs
                                        // before the screen closes, whatever pendingAction holds.
                                        VerifyFlow.checkDriverFileAuth(currentActivity(), () -> {
                                            finishNonMainActivity();

                                        });
                                        pendingAction = false;
                                    }


                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed claim request only dismisses the dialog and shows a
                                // toast; the screen stays open.
                                currentActivity().dismissLoading();
                                ToastUtils2.show("认领司机失败");
                                pendingAction = false;
                            }
                        });

    }

    /**
     * Claims the plate in licenseNumber for the card in verifyStatus. The dialog is dismissed
     * before refreshStatus, which shows its own.
     */
    public void claimVehicle() {
        vehicleClaiming = true;
        currentActivity().showLoadingDialog();
        RxRequestHelper.
                subscribeEntity(RequestUtils.getCommonApi().claimCar(verifyStatus.driverCard, licenseNumber),
                new Consumer<JsonNode>() {
                    @Override
                    public void accept(JsonNode s) throws Exception {
                        currentActivity().dismissLoading();
                        refreshStatus(new StatusCallback() {
                            @Override
                            public void onSuccess() {
                                // With the contract unsigned the screen only closes, after the
                                // file check when an action is pending. Otherwise the flow goes to
                                // contract signing or card info, depending on the bank card.
                                if (isContractUnsignedFlag()) {
                                    if (pendingAction) {
                                        pendingAction = false;
                                        VerifyFlow.checkDriverFileAuth(currentActivity(), () -> {

                                            finishNonMainActivity();
                                        });

                                    } else {
                                        finishNonMainActivity();
                                    }

                                } else {
                                    pendingAction = false;

                                    if (isBankCardBound()) {
                                        openContractSign();
                                    } else {
                                        openCardInfo();
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                // A failed refresh only shows a toast; no screen is opened or
                                // closed.
                                ToastUtils2.show("获取用户信息失败");
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        currentActivity().dismissLoading();
                        ToastUtils2.show("认领车辆失败");
                    }
                });

    }

    /**
     * Only the exact text "1" marks the contract signed; null, "0" or "true" all give false.
     */
    public void setContractSigned(String sign) {
        if (sign == null ) {
            contractSigned = false;
        }
        contractSigned = "1".equals(sign);
    }

    /**
     * The cast throws ClassCastException when the top activity is not an AbstractBaseActivity.
     */
    private AbstractBaseActivity currentActivity() {
        return (AbstractBaseActivity) CmtApplication.getInstance().getTopActivity();
    }

    /**
     * Stores the given status at once so the getters see it, then reloads driver and car claim
     * info in the background. Unlike refreshStatus it does not fetch the profile again.
     */
    public void updateVerifyStatus(UserVerifyStatusEntity status) {
        this.verifyStatus = status;
        disposeVerifyRequest();
        // Observable.just only triggers the work; the loaders read the shared fields, not the
        // mapped argument.
        verifySubscription = Observable.just(verifyStatus).map(new Function<UserVerifyStatusEntity, Boolean>() {
            @Override
            public Boolean apply(UserVerifyStatusEntity userVerifyStatus) throws Exception {
                loadDriverInfo();
                loadDriverClaim();
                doNothing();
                return initialCheck;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean initial) throws Exception {
                // Reads the field again instead of the emitted value, so a result that arrives
                // after another run already cleared the flag does nothing.
                if (!initialCheck) return;

                initialCheck = false;

                startClaimIfNeeded();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    private void doNothing() {
    }

    /**
     * Disposing stops a pending result from reaching the main-thread consumer, so
     * startClaimIfNeeded does not run for an outdated status.
     */
    public void disposeVerifyRequest() {
        if (verifySubscription != null && !verifySubscription.isDisposed()) {
            verifySubscription.dispose();
        }
    }

    /**
     * Sets pendingAction to true before routing, so a claim flow started from here runs the driver
     * file check before closing. When no status is loaded it loads everything first, behind a
     * loading dialog.
     */
    public void ensureStatusThen(SuccessCallback callback) {
        pendingAction = true;
        if (verifyStatus == null) {
            currentActivity().showLoadingDialog();
            loadAllInBackground(new LoadCallback() {
                @Override
                public void onDone() {
                    currentActivity().dismissLoading();
                    routeByStatus(callback);
                }
            });
        } else {
            routeByStatus(callback);
        }
    }


    /**
     * Loads the verify status and claim info on a background thread, then calls back on the main thread.
     */
    public void loadAllInBackground(LoadCallback callback) {
        // The callback runs on the main thread whether or not the loads succeeded, because each
        // loader catches its own failures.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The profile must load first: loadDriverInfo and loadDriverClaim read codes and
                // the card number from verifyStatus.
                loadUserVerifyStatus();
                doNothing();
                loadDriverInfo();
                loadDriverClaim();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                });
            }

        }).start();
    }

    /**
     * Runs the same loads with no callback; the results reach only the shared fields.
     */
    public void refreshAllInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadUserVerifyStatus();
                doNothing();
                loadDriverInfo();
                loadDriverClaim();
            }
        }).start();
    }

    /**
     * Works like ensureStatusThen but routes through navigateByStatus and leaves pendingAction
     * untouched.
     */
    public void ensureVerifiedThen(ActionCallback callback) {
        if (verifyStatus == null) {
            currentActivity().showLoadingDialog();
            loadAllInBackground(new LoadCallback() {
                @Override
                public void onDone() {
                    currentActivity().dismissLoading();
                    navigateByStatus(callback);
                }
            });
        } else {
            navigateByStatus(callback);
        }
    }

    /**
     * Checks run in a fixed order. For example, driver code 1, vehicle code 2 opens re-upload;
     * driver 3, vehicle 1, contract 2 unsigned ends in onFail; driver 1, vehicle 3, contract
     * signed goes to routeAfterVerify. A null callback still lets a claim screen open.
     */
    public void navigateByStatus(ActionCallback callback) {
        if (needShowDriverClaim()) {
            Intent intent = new Intent(currentActivity(), DriverClaimActivity.class);
            currentActivity().startActivity(intent);
            return;
        }
        if (needShowCarClaim()) {
            Intent intent = new Intent(currentActivity(), CarClaimActivity.class);
            currentActivity().startActivity(intent);
            return;
        }

        if (callback == null) {
            return;
        }
        if (verifyStatus == null) {
            callback.onFail();
            return;
        }
        if (isDriverStatusNone()) {
            callback.onFail();
            return;
        }

        if (isVehicleRejected() || isDriverRejected()) {
            ReUploadActivity.Companion.start(currentActivity(), 1,
                    licenseNumber, !isBankCardBound());
            return;
        }

        if (isVehicleStatusNone()) {
            CreateCarActivity.Companion.start(currentActivity());
            return;
        }

        if (isContractUnsignedFlag()) {
            callback.onFail();
            return;
        }

        if (isDriverPending() && isVehiclePending()) {
            routeAfterVerify();
            return;
        }
        // Reached by any code pair not covered above, for example driver code 4 with vehicle code
        // 1.
        callback.onFail();
    }

    /**
     * Reloads the status, then closes the screen when the contract is unsigned, or opens contract
     * signing or card info depending on the bank card. A failed refresh only closes the screen.
     */
    public void routeAfterVerify() {
        refreshStatus(new StatusCallback() {
            @Override
            public void onSuccess() {
                if (isContractUnsignedFlag()) {
                    finishNonMainActivity();
                } else if (isBankCardBound()) {
                    openContractSign();
                } else {
                    openCardInfo();
                }
            }

            @Override
            public void onError() {
                finishNonMainActivity();
            }
        });
    }

    /**
     * Returns without calling back when no status is loaded. If the driver entity has a payee card
     * number, that entity is passed; otherwise, and on a request error, the latest bank card
     * lookup follows and passes (null, card). If that lookup fails too, the callback never runs.
     */
    public void loadBankInfo(BankInfoCallback callback) {
        if (verifyStatus == null) {
            return;
        }
        currentActivity().showLoadingDialog();
        RxRequestHelper.subscribeEntity(ApiFactory.verificationApi()
                        .findDriverEntity(verifyStatus.driverCard, "true"),
                new Consumer<DriverInfoEntity>() {
                    @Override
                    public void accept(DriverInfoEntity driverInfoEntity) throws Exception {
                        if (driverInfoEntity != null && !TextUtils.isEmpty(driverInfoEntity.payeeBankCardNumber)) {
                            callback.onResult(driverInfoEntity, null);
                        } else {
                            RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().findLastBankCardByCard(verifyStatus.driverCard),
                                    new Consumer<LatestBankCardEntity>() {
                                        @Override
                                        public void accept(LatestBankCardEntity latestBankCardEntity) throws Exception {
                                            currentActivity().dismissLoading();
                                            callback.onResult(null, latestBankCardEntity);

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            currentActivity().dismissLoading();
                                        }
                                    });

                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().findLastBankCardByCard(verifyStatus.driverCard),
                                new Consumer<LatestBankCardEntity>() {
                                    @Override
                                    public void accept(LatestBankCardEntity latestBankCardEntity) throws Exception {
                                        currentActivity().dismissLoading();
                                        callback.onResult(null, latestBankCardEntity);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        currentActivity().dismissLoading();
                                    }
                                });
                    }
                });
    }

    /**
     * Shows the quick-add dialog: the left button only closes it, and the right button saves the
     * given card as payee details.
     */
    public void showAddBankCardDialog(LatestBankCardEntity entity) {
        if (entity == null || verifyStatus == null) {
            return;
        }
        BankInfoDialog dialog = new BankInfoDialog(currentActivity(), true);
        dialog.setBankInfo(entity.getBankName(),
                entity.getPayeeName(), entity.getBankCardNumber());
        dialog.setMessage("支持快捷添加银行卡，确认是否添加");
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
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                currentActivity().showLoadingDialog();
                RxRequestHelper.subscribeWithError(ApiFactory.verificationApi().saveDriverPayee(
                        String.valueOf(true),
                        verifyStatus.driverCard,
                        "1",
                        entity.getBankCardNumber(),
                        entity.getBankName(),
                        entity.getPayeeMobile(),
                        entity.getPayeeName(),
                        entity.getPayeeCard()), new Consumer<CodeResponseEntity>() {
                            @Override
                            public void accept(CodeResponseEntity data) throws Exception {
                                currentActivity().dismissLoading();
                                // On success it records the event, publishes the payee details,
                                // marks the card added and goes straight to contract signing.
                                if (data.isSusscess()) {
                                    ToastUtils2.show("添加成功");
                                    EventTracker2.endEvent("event_fillin_bankinfo_success");
                                    EventDispatcher.getInstance().publish(entity.getPayeeName(), entity.getPayeeCard()
                                            , entity.getBankCardNumber(), entity.getBankName(), entity.getPayeeMobile());
                                    setBankCardAdded(true);
                                    openContractSign();
                                } else {
                                    ContextUtils.runWithContext(currentActivity(), new com.bratavik.android.function.Consumer<Context>() {
                                        @Override
                                        public void accept(Context context) {
                                            // One specific sub code shows a dialog asking the user
                                            // to correct the card details; any other failure shows
                                            // the server message through showTextOrFallback.
                                            if (804518 == data.getSubCode()) {
                                                CustomAlertDialog dialog = new CustomAlertDialog(context);
                                                dialog.setTitle("提示");
                                                dialog.setMessage("请检查银行卡号、开户行是否正确，确认无误后重新提交");
                                                dialog.setSingleVisible(View.VISIBLE);
                                                dialog.setSingleText("返回修改");
                                                dialog.setCancelable(true);
                                                dialog.setOnSingleListener((dialog1, which1) -> dialog1.dismiss());
                                                dialog.show();
                                            } else {
                                                ToastUtils2.showTextOrFallback(data.getErrorMsg());
                                            }

                                        }
                                    });
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                currentActivity().dismissLoading();
                                // Passing null makes showTextOrFallback use its fallback text.
                                ToastUtils2.showTextOrFallback(null);
                            }
                        });
            }
        });
        dialog.show();

    }

    /**
     * Status 0 gives false. A missing or uncached plate gives true even when prompts are
     * suppressed. Otherwise claimPrompt decides. Example: status 1, plate "B2", cache ",A1" gives
     * true; after cacheCurrentCar the cache is ",A1,B2" and claimPrompt decides.
     */
    public boolean needShowCarClaim() {
        Log.d(TAG, "needShowCarClaim: status : " + carClaimStatus
                + " cached cars : " + cachedCars
                + " current car : " + licenseNumber);
        if (carClaimStatus == 0) {
            return false;
        }
        if (licenseNumber == null || !cachedCars.contains(licenseNumber)) {
            return true;
        }
        return claimPrompt;
    }

    /**
     * Any non-zero driver claim status leaves the answer to claimPrompt.
     */
    public boolean needShowDriverClaim() {
        if (driverClaimStatus == 0) {
            return false;
        }
        return claimPrompt;
    }

    /**
     * A null plate is skipped; calling this twice appends the same plate twice.
     */
    public void cacheCurrentCar() {
        if (licenseNumber != null) {
            cachedCars += "," + licenseNumber;
        }
    }

    /**
     * Reloads the status before opening vehicle creation, then closes the current screen unless it
     * is the main page.
     */
    public void createCarFlow() {
        refreshStatus(new StatusCallback() {
            @Override
            public void onSuccess() {
                CreateCarActivity.Companion.start(currentActivity());

                finishNonMainActivity();
            }

            @Override
            public void onError() {
                ToastUtils2.show("获取用户信息失败");
            }
        });
    }

    /**
     * Each call disposes the previous run, so an earlier caller's callback is dropped when a new
     * refresh starts. Each loader catches its own failures, so a failed request still ends in
     * onSuccess with the fields unchanged.
     */
    public void refreshStatus(StatusCallback callback) {
        currentActivity().showLoadingDialog();

        if (claimSubscription != null && !claimSubscription.isDisposed()) {
            claimSubscription.dispose();
        }
        claimSubscription = Observable.just(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                loadUserVerifyStatus();
                doNothing();
                loadDriverInfo();
                loadDriverClaim();
                return 1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                currentActivity().dismissLoading();
                callback.onSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                currentActivity().dismissLoading();
                callback.onError();
            }
        });

    }

    public void setBankCardAdded(boolean bankCardAdded) {
        this.bankCardAdded = bankCardAdded;
    }


    /**
     * Clears the flag so contract code 2 counts as unsigned again.
     */
    public void resetContractSigned() {
        contractSigned = false;
    }

    /**
     * The routing methods either open a screen themselves or report through onFail; there is no
     * success method.
     */
    public interface ActionCallback {
        void onFail();
    }

    /**
     * Exactly one argument is non-null: the driver entity when it has a card number, otherwise the
     * latest bank card.
     */
    public interface BankInfoCallback {
        void onResult(DriverInfoEntity entity, LatestBankCardEntity bankCardEntity);
    }


    /**
     * refreshStatus calls these on the main thread after dismissing its loading dialog.
     */
    public interface StatusCallback {
        void onSuccess();

        void onError();

    }

    /**
     * Called on the main thread once the background loads finish, whatever their outcome.
     */
    public interface LoadCallback {

        void onDone();

    }

}
