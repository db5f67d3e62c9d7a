/*
 * Hosts one card-info fragment, chooses what it shows from the launch intent, and then handles
 * that fragment's submit result. On a fresh start, the "extra.data" extra picks the path. No
 * extras or a null value opens an empty DriverInfoEntity, and a DriverInfoEntity or CardInfoParams
 * is passed straight through. A String is first sent to VehicleDriverApi.getDriverInfo and the
 * reply is shown. Every path ends in a displayCardInfoContent overload that replaces the same
 * container with a fragment tagged "CardInfo". On submit the activity opens the contract-signing
 * web page or finishes, sometimes after a notice dialog.
 */
package cmt.chinaway.com.lite.module.verification;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.detail.BaseDetailFragment;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.chinaway.com.lite.module.verification.params.CardInfoParams;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.fragment.CardInfoFragment;
import cmt.bratavik.com.lite.module.verification.driverauth.VehicleDriverApi;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.submit.SubmitCallback;
import cmt.chinaway.com.lite.trace.upload.TraceUploader;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.ui.dialog.CustomAlertDialog;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.chinaway.com.lite.util.EventTracker3;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.chinaway.com.lite.s.verify.VerifyState;
import cmt.chinaway.com.lite.verifystate.VerificationManager;
import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Supplier;

import com.bratavik.android.utils.IntentUtils;

public class CardInfoActivity extends BaseActivity implements SubmitCallback {

    /**
     * Public and starting at -2, which onSubmit treats as not yet known; the review notice shows
     * only when walletStatus is 1 and bindCardStatus is not -2.
     */
    public int bindCardStatus = -2;
    public int walletStatus = -2;

    @Override
    protected String getCurrentTitleName() {
        return getString(2131820682);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492918);

        EventTracker3.INSTANCE.trackPageView("银行卡信息");

        // On recreation the fragment manager restores the earlier fragment, so nothing is built
        // here and no duplicate is stacked.
        if (savedInstanceState == null) { // Fresh
            Bundle extras = IntentUtils.getExtras(getIntent());
            if (extras == null) { // 绑定银行卡
                displayCardInfoContent(new DriverInfoEntity());
            } else {
                Object data = extras.get("extra.data");
                if (data == null) {// 绑定银行卡
                    displayCardInfoContent(new DriverInfoEntity());
                } else if (data instanceof DriverInfoEntity) {// 更新用户信息
                    displayCardInfoContent((DriverInfoEntity) data, extras.getBoolean("change_2_user_card", false));
                } else if (data instanceof String) {
                    // The trace start and the loading dialog bracket the request; both the success
                    // and error callbacks dismiss the dialog and stop the trace.
                    final Dialog loadingDialog = DialogUtils.createLoadingDialog(this, true);
                    TraceUploader.getInstance().start("银行卡");
                    RxRequestHelper.subscribeWithError(VehicleDriverApi.getDriverInfo((String) data), response -> {
                        loadingDialog.dismiss();
                        // A reply without data only shows its error text, leaving the container
                        // empty.
                        if (response.getData() == null) {
                            ToastUtils2.showTextOrDefault(response.getErrorMsg());
                        } else {
                            String changeType = extras.getString("extra.extra");
                            // Only the exact value "changeBind" in "extra.extra" turns on change
                            // mode; a missing or different value gives false.
                            boolean isChange = "changeBind".equals(changeType);
                            displayCardInfoContent(response.getData(), isChange);
                        }
                        TraceUploader.getInstance().stop("银行卡");
                    }, (throwable) -> {
                        ToastUtils2.showTextOrDefault(null);
                        loadingDialog.dismiss();
                        TraceUploader.getInstance().stop("银行卡");
                    });

                } else if (data instanceof CardInfoParams) {
                    displayCardInfoContent((CardInfoParams) data);
                } else {
                    // Any other extra type fails fast rather than showing an empty screen.
                    throw new IllegalArgumentException("Not supported extra type:" + data);
                }
            }
        }
    }

    @Override
    public <T> void onSubmit(Supplier<T> holder) {
        // Runs on every submit, before either branch.
        VerificationManager.INSTANCE.refreshAllInBackground();
        if (holder != null && holder.get() instanceof CardInfoParams) {
            String url;
            if (VerifyState.INSTANCE.isVerified()) {
                // The token is joined in before formatting, e.g. token T gives
                // "...&driverPhone=<phone>&contractDetailId=T", and is then cleared so one token
                // serves one submit.
                url = "%s?driverCard=%s&driverName=%s&driverPhone=%s&contractDetailId=" + VerifyState.INSTANCE.getToken();
                VerifyState.INSTANCE.clearToken();
            } else {
                url = "%s?driverCard=%s&driverName=%s&driverPhone=%s";
            }

            CardInfoParams bankInfo = (CardInfoParams) holder.get();

            // The four %s slots take, in order, the sign-contract base URL, then the card, name
            // and phone from the params' driverInfo.
            String nextUrl = String.format(url,
                    JsApp.SIGN_CONTRACT_URL,
                    bankInfo.driverInfo.driverCard,
                    bankInfo.driverInfo.driverName,
                    bankInfo.driverInfo.driverPhone);
            WebAppActivity.start(this, nextUrl, null);
        } else {
            // This notice path returns early, so the activity finishes only when its button is
            // pressed.
            if (bindCardStatus != -2 && walletStatus != -2 && walletStatus == 1) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                customAlertDialog.setTitleText("提交成功");
                customAlertDialog.setMessageText("银行卡正在审核中，预计2分钟，审核成功后银行卡将自动更新，审核失败后依然可使用之前的银行卡。");
                customAlertDialog.setButtonsVisibility(0);
                customAlertDialog.setThirdText("我知道了");
                // Back cancels the dialog without finishing, since only the third button's
                // listener calls finish; outside touches are ignored.
                customAlertDialog.setCancelable(true);
                customAlertDialog.setCanceledOnTouchOutside(false);
                customAlertDialog.setThirdListener((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
                customAlertDialog.show();
                return;
            }
        }
        finish();
    }

    private void displayCardInfoContent(DriverInfoEntity driverInfo, boolean change) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseDetailFragment fragment = new CardInfoFragment();
        // The lambda copies the driver info and the change flag into the CardInfoParams passed to
        // it.
        fragment.setParams((Consumer<CardInfoParams>) params -> {
            params.driverInfo = driverInfo;
            params.changeBind = change;
        });
        ft.replace(R.id.activity_bank_info, (Fragment) fragment, "CardInfo");
        // Allowing state loss lets the commit go through even after state is saved, as when the
        // network reply arrives late, at the cost of this change possibly not being restored.
        ft.commitAllowingStateLoss();
    }

    private void displayCardInfoContent(final CardInfoParams cardInfoParams) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseDetailFragment fragment = new CardInfoFragment();
        // Copies only driverInfo, bankName, cardNumber and type; changeBind is not set here.
        fragment.setParams((Consumer<CardInfoParams>) params -> {
            params.driverInfo = cardInfoParams.driverInfo;
            params.bankName = cardInfoParams.bankName;
            params.cardNumber = cardInfoParams.cardNumber;
            params.type = cardInfoParams.type;
        });
        ft.replace(R.id.activity_bank_info, (Fragment) fragment, "CardInfo");
        ft.commitAllowingStateLoss();
    }

    private void displayCardInfoContent(DriverInfoEntity driverInfo) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseDetailFragment fragment = new CardInfoFragment();
        // Sets only the driver info; this is the overload used with a new empty entity when no
        // data extra is given.
        fragment.setParams((Consumer<CardInfoParams>) params -> {
            params.driverInfo = driverInfo;
        });
        ft.replace(R.id.activity_bank_info, (Fragment) fragment, "CardInfo");
        ft.commitAllowingStateLoss();
    }

}
