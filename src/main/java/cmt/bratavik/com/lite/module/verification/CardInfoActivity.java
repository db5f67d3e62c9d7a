/*
 * Hosts one card-info fragment, chooses what to feed it from the launching intent's extras, and
 * reacts when that fragment submits. On first creation the "extra.data" extra picks the route. No
 * extras, or no value, gives an empty DriverInfoEntity. A DriverInfoEntity is shown directly. A
 * String is first sent to the driver-info query and the answer is shown. A CardInfoFragmentArgs is
 * copied field by field. Every route ends by replacing the fragment tagged "CardInfo" in
 * R.id.card_info_container. When the fragment calls onSubmit, the activity opens the
 * contract-signing web page, shows a review notice, or simply finishes.
 */
package cmt.bratavik.com.lite.module.verification;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.function.FormSubmit;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.fragment.CardInfoFragment;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiAdapter;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil;

import com.bratavik.android.function.Supplier;
import com.bratavik.android.utils.IntentUtils;

public class CardInfoActivity extends BaseActivity implements FormSubmit {
    /**
     * Both start at -2, and nothing in this class assigns them. onSubmit shows its review dialog
     * only when walletStatus is 1 and bindCardStatus is no longer -2.
     */
    public int bindCardStatus = -2;
    public int walletStatus = -2;
    /**
     * Stays null when the intent has no extras or when the activity is recreated from saved state.
     * The fragment builders read companyId from it.
     */
    Bundle mExtras = null;

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.card_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        ShenceUtils.INSTANCE.tracePage("银行卡信息");
        // Runs only on first creation. After a recreation the fragment manager puts back the
        // fragment it already had, and mExtras stays null.
        if (savedInstanceState == null) {
            mExtras = IntentUtils.getExtras(getIntent());
            if (mExtras == null) {
                displayCardInfoContent(new DriverInfoEntity());
            } else {
                Object obj = mExtras.get("extra.data");
                if (obj == null) {
                    displayCardInfoContent(new DriverInfoEntity()); //添加银行卡
                } else if (obj instanceof DriverInfoEntity) { //根据传入的银行卡信息直接展示
                    // The change_2_user_card flag defaults to false when absent and is passed on
                    // as forceChange2UserCard.
                    displayCardInfoContent((DriverInfoEntity) obj, mExtras.getBoolean("change_2_user_card", false));
                } else if (obj instanceof String) { //先查询司机信息再展示
                    // The String is used as the key for the driver-info query. The cancelable
                    // progress dialog covers the request and is dismissed on both success and
                    // failure.
                    Dialog progressDialog = DialogUtils.showProgressDialog(this, true);
                    RetrofitUtils.requestOnMainThreadBack(VerificationApiAdapter.findDriverInfo((String) obj),
                            data -> {
                                progressDialog.dismiss();
                                // A reply with no data shows the server's error text and leaves
                                // the container empty. A reply with data becomes the
                                // change-to-user-card flag only when extra.extra is exactly
                                // "changeBind"; any other or missing value gives false.
                                if (data.getData() == null) {
                                    ToastUtil.showQueryErr(data.getErrorMsg());
                                } else {
                                    String changeBind = mExtras.getString("extra.extra");
                                    displayCardInfoContent(data.getData(), "changeBind".equals(changeBind));
                                }
                            },
                            throwable -> {
                                // Network or parsing failures show the generic query error, with
                                // null in place of a server message.
                                ToastUtil.showQueryErr(null);
                                progressDialog.dismiss();
                            });
                } else if (obj instanceof CardInfoFragmentArgs) {
                    displayCardInfoContent((CardInfoFragmentArgs) obj);
                } else
                    throw new IllegalArgumentException("Not supported extra type:" + obj);
            }
        }
    }

    /**
     * Used for the add-card cases. It is the only builder that guards mExtras, because it is
     * reached both with and without extras.
     */
    private void displayCardInfoContent(DriverInfoEntity info) {
        // commitAllowingStateLoss does not throw if state was already saved, which matters for the
        // call made from the asynchronous query callback. A change committed that late can be lost
        // on recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.card_info_container, (Fragment) new CardInfoFragment().useExtraData(args -> {
            args.info = info;
            args.companyId = mExtras == null ? null : mExtras.getString("companyId");
        }), "CardInfo").commitAllowingStateLoss();
    }

    /**
     * Reached only from branches where mExtras is non-null, so it reads companyId without a check.
     */
    private void displayCardInfoContent(DriverInfoEntity info, boolean change2UserCard) {
        getSupportFragmentManager().beginTransaction().replace(R.id.card_info_container, (Fragment) new CardInfoFragment().useExtraData(args -> {
            args.info = info;
            args.forceChange2UserCard = change2UserCard;
            args.companyId = mExtras.getString("companyId");
        }), "CardInfo").commitAllowingStateLoss();
    }

    /**
     * Copies info and the four flags from the caller's args into the fragment's own args object,
     * then adds companyId from the extras. mExtras is non-null on this path.
     */
    private void displayCardInfoContent(CardInfoFragmentArgs args) {
        getSupportFragmentManager().beginTransaction().replace(R.id.card_info_container, (Fragment) new CardInfoFragment().useExtraData(inner -> {
            inner.fromRegisterPage = args.fromRegisterPage;
            inner.info = args.info;
            inner.forceAddCard = args.forceAddCard;
            inner.beforeCreateInfo = args.beforeCreateInfo;
            inner.isAddMode = args.isAddMode;
            inner.companyId = mExtras.getString("companyId");
        }), "CardInfo").commitAllowingStateLoss();
    }

    @Override
    public <T> void onSubmit(Supplier<T> sup) {
        QuickClaimProcess.INSTANCE.quietRefreshStatus();
        // A CardInfoFragmentArgs result opens the contract page instead of the dialog, and the
        // activity still finishes at the end.
        if (sup != null && sup.get() instanceof CardInfoFragmentArgs) {
            boolean needFaceAndTelephoneAuthorization = ShenceCertifyUtil.INSTANCE.needFaceAndTelephoneAuthorization();
            // The placeholders are filled in order: the contract base URL, then the card number,
            // the name and the phone. The last three are each percent-encoded by Uri.encode, so "A
            // B" becomes "A%20B".
            String url = "%s?driverCard=%s&driverName=%s&driverPhone=%s";
            if (needFaceAndTelephoneAuthorization) {
                // When face and phone authorization is needed, the stored contract detail id is
                // appended after the placeholders. It is then cleared, so a later submit does not
                // reuse it.
                url = "%s?driverCard=%s&driverName=%s&driverPhone=%s&contractDetailId=" + ShenceCertifyUtil.INSTANCE.getContractDetailId();
                ShenceCertifyUtil.INSTANCE.clearContractDetailId();
            }
            CardInfoFragmentArgs arg = (CardInfoFragmentArgs) sup.get();
            String signContractUrl = String.format(url, JsApp.SIGN_CONTRACT_URL, Uri.encode(arg.info.driverCard),
                    Uri.encode(arg.info.driverName), Uri.encode(arg.info.driverPhone));
            WebAppActivity.start(this, signContractUrl, null);
        } else {
            if (CmtApplication.enableGdWallet()) {
                // The dialog tells the user the new card is under review. Its button dismisses it
                // and finishes the activity, and the early return keeps the finish below from
                // closing the screen before the user reads it.
                if (bindCardStatus != -2 && walletStatus != -2 && walletStatus == 1) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                    customAlertDialog.setTitle("提交成功");
                    customAlertDialog.setMessage("银行卡正在审核中，预计2分钟，审核成功后银行卡将自动更新，审核失败后依然可使用之前的银行卡。");
                    customAlertDialog.setSingleVisible(View.VISIBLE);
                    customAlertDialog.setSingleText("我知道了");
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(false);
                    customAlertDialog.setOnSingleListener((dialog, which) -> {
                        dialog.dismiss();
                        CardInfoActivity.this.finish();
                    });
                    customAlertDialog.show();
                    return;
                }
            }
        }
        // Reached on every path except the review dialog.
        finish();
    }
}
