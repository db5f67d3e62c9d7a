/*
 * Drives a bank card form for verification. It binds the layout's fields, picks a card state from
 * the fragment arguments once the activity exists, and moves between five states that decide which
 * fields, title and button text apply. When the card number field loses focus, or grows past
 * twelve characters while the watcher is attached, it chains remote lookups for the bank name,
 * whether that bank is supported, and a type-2 card flag. A wallet query started in onCreateView
 * fills mQueryInfoEntity, which later sets the hint, whether the phone is required and checked,
 * and the status copied to the host on success. Submitting goes through CardInfoHelper, then
 * notifies observers and the host activity.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import static cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi;
import static cmt.bratavik.com.lite.module.verification.utils.VerificationUtils.isEmpty;
import static cmt.bratavik.com.lite.module.verification.utils.VerificationUtils.watchTextChange;
import static cmt.chinaway.com.lite.network.RetrofitUtils.requestOnMainThreadBack;
import static com.bratavik.android.utils.LambdaUtils.callSafe;
import static com.bratavik.android.utils.LambdaUtils.execSafe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.G7BuryPointUtils;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.LatestBankCardEntity;
import cmt.bratavik.com.lite.entity.QueryInfoEntity;
import cmt.bratavik.com.lite.function.FormSubmit;
import cmt.bratavik.com.lite.module.verification.BankSearchActivity;
import cmt.bratavik.com.lite.module.verification.CardInfoActivity;
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs;
import cmt.bratavik.com.lite.module.verification.cache.CardInfoCache;
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.utils.VerificationUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.chinaway.com.lite.network.api.WalletApi;
import cmt.bratavik.com.lite.observers.bank.BankObservable;
import cmt.bratavik.com.lite.observers.h5refresh.H5PathRefreshObservable;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.view.FormLabel;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.RegexUtils;
import cmt.bratavik.com.lite.utils.RomCacheUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.SimpleTextWatcher;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UmengUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Supplier;

import io.reactivex.disposables.Disposable;

/**
 * 银行卡信息填写
 */
public class CardInfoFragment extends VerificationFormFragment<CardInfoFragmentArgs> implements
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "CardInfoFragment";
    private static final boolean DEBUG = false;

    /**
     * Values stored in bankCardState. They only need to be distinct, because switchCardState and
     * toggleButtonEnable compare them by equality, never by order.
     */
    private static final int CARD_STATE_NEW_REGISTER = 0;
    private static final int CARD_STATE_ADD = 1;
    private static final int CARD_STATE_MODIFY = 3;
    private static final int CARD_STATE_HAS_CARD = 2;
    private static final int CARD_STATE_FORCE_CHANGE = 4;
    /**
     * Request code for BankSearchActivity. onActivityResult reads the chosen bank name only when
     * this code comes back.
     */
    private static final int CODE_REQUEST = 100;

    // 提示文案
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * When checked, every form field and label is disabled. In add mode, submitting then calls
     * updateCard instead of validating and sending the typed form.
     */
    @BindView(R.id.info_toggle)
    ToggleButton mToggle;
    /**
     * Hidden together with mAddHeadTitler in every non-add state and when a card must be added, so
     * the toggle can't be used there.
     */
    @BindView(R.id.card_info_toggle_header)
    View mToggleHeadContainer;
    @BindView(R.id.card_info_add_title)
    View mAddHeadTitler;
    @BindView(R.id.fl_body)
    View flBody;

    @BindView(R.id.info_bank_card_no)
    EditText mBankCardNo;

    @BindView(R.id.info_bank_name)
    EditText mBankName;

    @BindView(R.id.info_bank)
    TextView mBank;

    @BindView(R.id.info_id_card_no)
    EditText mIdCardNo;

    @BindView(R.id.info_phone_num)
    EditText mPhoneNum;

    @BindView(R.id.info_bank_card_no_label)
    FormLabel mBankCardNoLabel;

    @BindView(R.id.info_bank_label)
    FormLabel mBankLabel;

    @BindView(R.id.info_bank_name_label)
    FormLabel mBankNameLabel;

    @BindView(R.id.info_phone_num_label)
    FormLabel mPhoneNumLabel;

    @BindView(R.id.info_id_card_no_label)
    FormLabel mIdCardNoLabel;

    @BindView(R.id.next_to_sign)
    Button mNext2Sign;

    // 提示文案容器
    @BindView(R.id.hint_container)
    View hintContainer;

    /**
     * -1 matches no state until switchCardState first runs, so before that toggleButtonEnable
     * never treats the form as read-only.
     */
    private int bankCardState = -1;

    /**
     * Handles for the chained card lookups. checkCardNo disposes all three before starting a new
     * chain, and onDestroy disposes whatever is still pending.
     */
    private Disposable mQueryBankDispose;
    private Disposable mCheckBankDispose;
    private Disposable mType2CardDispose;

    @BindView(R.id.type2card_hint_tv)
    TextView mType2CardHintTv;


    /**
     * Wallet status from obtainWithdrawDayLimit. It stays null until that call returns data, and
     * each reader checks for null before using it.
     */
    private QueryInfoEntity mQueryInfoEntity;

    CardInfoFragmentArgs cardInfoFragmentArgs = null;

    /**
     * Registers a default argument object under extra.data at construction, so getExtraData and
     * useExtraData always have a value to work with.
     */
    public CardInfoFragment() {
        putArgs("extra.data", new CardInfoFragmentArgs());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_card_info, container, false);
        // Binding must come before any bound view is touched below; mUnbinder is the base class's
        // handle for undoing it.
        mUnbinder = ButterKnife.bind(this, root);
        mToggle.setOnCheckedChangeListener(this);

        // Each change to the holder name may fill the ID field through checkBankName.
        watchTextChange(this::checkBankName, mBankName);
        // The phone field is not watched here because toggleButtonEnable never requires it.
        watchTextChange(this::toggleButtonEnable, mBankName, mIdCardNo, mBankCardNo, mBank);

        // checkCardNo acts only when focus leaves the card number field.
        mBankCardNo.setOnFocusChangeListener(this::checkCardNo);
        // Re-runs the enable check on every layout pass, which also covers text that was set in
        // code rather than typed.
        mNext2Sign.getViewTreeObserver().addOnGlobalLayoutListener(this::toggleButtonEnable);

        flBody.setOnClickListener((v) -> toggleButtonEnable());
        // Starts before a state is chosen in onActivityCreated, so its response may arrive later;
        // it refreshes the hint itself when it does.
        obtainWithdrawDayLimit();
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Copies the current field text into the arguments' DriverInfoEntity before super saves
        // state, creating the entity if the arguments have none.
        CardInfoFragmentArgs cardInfoFragmentArgs = getExtraData();
        DriverInfoEntity info = cardInfoFragmentArgs.info;
        if (info == null) {
            info = cardInfoFragmentArgs.info = new DriverInfoEntity();
        }
        info.payeeIdCard = mIdCardNo.getText().toString();
        info.payeeMobile = mPhoneNum.getText().toString();
        info.payeeBankName = mBank.getText().toString();
        info.payeeBankCardNumber = mBankCardNo.getText().toString();
        info.payeeName = mBankName.getText().toString();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // 填写页面缓存
        useExtraData((args) -> {
            //添加状态、银行卡信息然后缓存
            if (args.isAddMode) {
                DriverInfoEntity info = args.info;
                if (info == null) {
                    info = new DriverInfoEntity();
                }
                info.payeeIdCard = mIdCardNo.getText().toString();
                info.payeeMobile = mPhoneNum.getText().toString();
                info.payeeBankName = mBank.getText().toString();
                info.payeeBankCardNumber = mBankCardNo.getText().toString();
                info.payeeName = mBankName.getText().toString();
                CardInfoCache work = new CardInfoCache();
                work.info = info;
                RomCacheUtils.setCardInfoCache(work);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any card lookup still in flight, so its callback doesn't run against a destroyed
        // fragment.
        execSafe(mQueryBankDispose, Disposable::dispose);
        execSafe(mCheckBankDispose, Disposable::dispose);
        execSafe(mType2CardDispose, Disposable::dispose);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The state is chosen here, not in onCreateView, because switchCardState touches bound
        // views and calls the host BaseActivity to set its title.
        useExtraData((args) -> {
            if (args.isAddMode) {//添加state
                mNext2Sign.setText(R.string.next_to_sign);
                switchCardState(CARD_STATE_NEW_REGISTER);
                // 强制添加时，不显示toggle按钮
                if (args.forceAddCard) {
                    mToggleHeadContainer.setVisibility(View.GONE);
                    mAddHeadTitler.setVisibility(View.GONE);
                }
                // A null ID card is passed. A returned entity fills all five fields; otherwise a
                // latest card, if any, is offered as a shortcut with no finishing action.
                QuickClaimProcess.INSTANCE.maybeShowBankInfo(null, new QuickClaimProcess.OnBankInfoCallback() {
                    @Override
                    public void onBankInfoSuccess(@Nullable DriverInfoEntity info, @Nullable LatestBankCardEntity card) {
                        if (info != null) {
                            mIdCardNo.setText(info.payeeIdCard);
                            mPhoneNum.setText(info.payeeMobile);
                            mBank.setText(info.payeeBankName);
                            mBankCardNo.setText(info.payeeBankCardNumber);
                            mBankName.setText(info.payeeName);
                        } else if (card != null) {
                            QuickClaimProcess.INSTANCE.showAddBankShortcut(card, null, null);
                        }
                    }
                });
            } else {//修改state
                mToggleHeadContainer.setVisibility(View.GONE);
                mAddHeadTitler.setVisibility(View.GONE);
                mNext2Sign.setText(R.string.save);
                // Order of precedence: a forced change wins. Otherwise no info means ADD, info
                // without a card number means ADD (after possibly offering quick fill), and
                // anything else means HAS_CARD.
                if (args.forceChange2UserCard) {
                    switchCardState(CARD_STATE_FORCE_CHANGE);
                } else if (args.info == null) {
                    switchCardState(CARD_STATE_ADD);//没有的话直接添加state
                } else {
                    //已有信息时，根据是否有银行卡号决定状态
                    if (TextUtils.isEmpty(args.info.payeeBankCardNumber)) {
                        //来自首页添加时，尝试银行卡快捷填充
                        ifShowQuickConfirmDialog(args.info);
                        switchCardState(CARD_STATE_ADD);
                    } else {
                        switchCardState(CARD_STATE_HAS_CARD);
                    }
                }
            }

            // Runs in every mode after the state switch. ID and name are overwritten only when
            // non-empty, so driver values set by switchCardState survive empty payee fields.
            // Phone, bank and card number are always copied, even when empty or null.
            execSafe(args.info, (info) -> {
                if (!TextUtils.isEmpty(info.payeeIdCard)) {
                    mIdCardNo.setText(info.payeeIdCard);
                }
                if (!TextUtils.isEmpty(info.payeeName)) {
                    mBankName.setText(info.payeeName);
                }
                mPhoneNum.setText(info.payeeMobile);
                mBank.setText(info.payeeBankName);
                mBankCardNo.setText(info.payeeBankCardNumber);
            });
        });
    }


    /**
     * Acts only when fromIndexAdd is 1. It asks QuickClaimProcess for bank info keyed on the
     * driver's ID card. A full entity fills the form; otherwise a latest card offers a shortcut
     * whose action finishes the host activity if it still exists.
     */
    void ifShowQuickConfirmDialog(DriverInfoEntity info) {
        if (info.fromIndexAdd == 1) {
            QuickClaimProcess.INSTANCE.maybeShowBankInfo(info.driverCard, new QuickClaimProcess.OnBankInfoCallback() {
                @Override
                public void onBankInfoSuccess(@Nullable DriverInfoEntity infoEntity, @Nullable LatestBankCardEntity versionResponse) {
                    if (infoEntity != null) {
                        mIdCardNo.setText(infoEntity.payeeIdCard);
                        mPhoneNum.setText(infoEntity.payeeMobile);
                        mBank.setText(infoEntity.payeeBankName);
                        mBankCardNo.setText(infoEntity.payeeBankCardNumber);
                        mBankName.setText(infoEntity.payeeName);
                    } else if (versionResponse != null) {
                        QuickClaimProcess.INSTANCE.showAddBankShortcut(versionResponse, info.driverCard, () -> {
                            FragmentActivity fragmentActivity = getActivity();
                            if (fragmentActivity != null) {
                                fragmentActivity.finish();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or a missing extra leaves the bank field as it was.
        if (requestCode == CODE_REQUEST) {
            execSafe(data, (intent) -> {
                String bankName = intent.getStringExtra("extra.data");
                if (bankName != null) {
                    mBank.setText(bankName);
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the button on return, for example after the bank search screen sets the
        // bank.
        toggleButtonEnable();
    }

    /**
     * For a non-empty number, once focus leaves: queryBankByCardNo finds the bank name. An empty
     * name clears the bank field and goes straight to the type-2 check. Otherwise checkBank asks
     * whether the bank is supported, and only a supported bank is written before the type-2 check.
     * An unsupported bank shows a toast only when the server gives a message, and skips the type-2
     * check.
     */
    private void checkCardNo(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String card = mBankCardNo.getText().toString();
        if (TextUtils.isEmpty(card)) {
            return;
        }

        // Stopping earlier chains first keeps a slower response for an older number from writing
        // its bank over the current one.
        execSafe(mQueryBankDispose, Disposable::dispose);
        execSafe(mCheckBankDispose, Disposable::dispose);
        execSafe(mType2CardDispose, Disposable::dispose);
        mQueryBankDispose = null;
        mCheckBankDispose = null;
        mType2CardDispose = null;

        mQueryBankDispose = requestOnMainThreadBack(
                getVerificationApi().queryBankByCardNo(card),
                (res) -> execSafe(res.getData(), (bankSupportResponse) -> {
                    if (TextUtils.isEmpty(bankSupportResponse.name)) {
                        execSafe(mBank, (bank) -> bank.setText(null));
                        checkType2Card(card);//验证是否是type2的银行卡
                        return;
                    }
                    mCheckBankDispose = requestOnMainThreadBack(
                            getVerificationApi().checkBank(bankSupportResponse.name),
                            (resp) -> {
                                execSafe(resp.getData(), (bankSupportEntity -> {
                                    if (bankSupportEntity.support) {
                                        // 支持的银行类型
                                        execSafe(mBank, (bank) -> bank.setText(bankSupportResponse.name));
                                        checkType2Card(card);//验证是否是type2的银行卡
                                    } else {
                                        // 银行名称不支持
                                        if (!TextUtils.isEmpty(bankSupportEntity.message)) {
                                            ToastUtil.show(CmtApplication.sApplication.getString(R.string.format_bank_card_not_support, bankSupportEntity.message));
                                        }
                                    }
                                }));
                            }
                    );
                })
        );
    }

    /**
     * Shows the type-2 hint when the server flags the card and hides it otherwise. An unsuccessful
     * response or a request error leaves the hint as it was.
     */
    private void checkType2Card(String card) {
        mType2CardDispose = requestOnMainThreadBack(
                getVerificationApi().checkType2Card(card),
                (res) -> {
                    if (res.isSusscess()) {
                        if (res.getData().isType2Card()) {
                            execSafe(mType2CardHintTv, (view) -> view.setVisibility(View.VISIBLE));
                        } else {
                            execSafe(mType2CardHintTv, (view) -> view.setVisibility(View.GONE));
                        }
                    }
                },
                (error) -> {

                }
        );
    }

    /**
     * If the typed name equals the driver name in beforeCreateInfo, the ID field gets that
     * driver's ID card. Any other name, or no beforeCreateInfo, leaves the ID field untouched.
     */
    private void checkBankName() {
        execSafe((getExtraData().beforeCreateInfo),
                (b) -> {
                    if (mBankName.getText().toString()
                            .equals(b.driverName)) {
                        mIdCardNo.setText(b.driverCard);
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button is re-evaluated first because a checked toggle alone enables it. Unchecking
        // enables all five fields and labels again.
        toggleButtonEnable();
        mBankCardNoLabel.setEnable(!isChecked);
        mBankLabel.setEnable(!isChecked);
        mBankNameLabel.setEnable(!isChecked);
        mPhoneNumLabel.setEnable(!isChecked);
        mIdCardNoLabel.setEnable(!isChecked);

        mBankName.setEnabled(!isChecked);
        mBankCardNo.setEnabled(!isChecked);
        mBank.setEnabled(!isChecked);
        mPhoneNum.setEnabled(!isChecked);
        mIdCardNo.setEnabled(!isChecked);
    }

    @OnClick(R.id.info_bank)
    void onBankClick() {
        // The chosen name comes back through onActivityResult under CODE_REQUEST.
        Intent intent = new Intent(getActivity(), BankSearchActivity.class);
        startActivityForResult(intent, CODE_REQUEST);
    }

    /**
     * Broadcasts the five field values to BankObservable, refreshes cached H5 paths and marks that
     * a card exists. It then copies bind and wallet status from the last wallet query onto
     * CardInfoActivity and calls the host's FormSubmit.onSubmit with the supplier, which is null
     * on the non-add path. The host must be a CardInfoActivity when wallet info exists and must
     * implement FormSubmit, or the casts throw.
     */
    private void onSubmitSuccess(Supplier<CardInfoFragmentArgs> argsSupplier) {
        BankObservable.getInstance().notifyBankUpdated(mBankName.getText().toString(), mIdCardNo.getText().toString(),
                mBankCardNo.getText().toString(),
                mBank.getText().toString(),
                mPhoneNum.getText().toString());
        H5PathRefreshObservable.getInstance().notifyCachedRefreshPath();
        QuickClaimProcess.INSTANCE.setMarkHasBankCard(true);
        // 保存上次绑卡接口返回的信息到activity
        if (mQueryInfoEntity != null) {
            ((CardInfoActivity) requireActivity()).bindCardStatus = mQueryInfoEntity.getBindCardStatus();
            ((CardInfoActivity) requireActivity()).walletStatus = mQueryInfoEntity.getWalletStatus();
        }
        // 回调到宿主Activity
        execSafe(getActivity(), (activity) -> ((FormSubmit) activity).onSubmit(argsSupplier));
    }

    /**
     * Enabled in HAS_CARD (where the button starts a change), when the toggle is checked, or when
     * name, card number, bank and ID are all non-empty; the phone never matters here. Example: in
     * ADD with the toggle off and only the ID empty, all three conditions are false, so the button
     * stays disabled.
     */
    private void toggleButtonEnable() {

        boolean isNameNull = isEmpty(mBankName);
        boolean isCardNoNull = isEmpty(mBankCardNo);
        boolean isBankNull = isEmpty(mBank);
        boolean isIdNull = isEmpty(mIdCardNo);

        boolean isButtonEnable = !isNameNull && !isCardNoNull && !isBankNull && !isIdNull;
        boolean isToggleChecked = mToggle.isChecked();

        boolean isModifyMode = bankCardState == CARD_STATE_HAS_CARD;
        mNext2Sign.setEnabled(isModifyMode || isToggleChecked || isButtonEnable);
    }

    /**
     * Returns true when the form is invalid, after a toast for the first problem in the order
     * name, card number, bank, then ID format. The phone is checked only when the wallet feature
     * is on, the upgrade succeeded and a phone was typed, so an empty phone always passes.
     */
    private boolean checkCardFormValid(CardInfoFragmentArgs cardInfoFragmentArgs) {
        if (VerificationUtils.isEmpty(mBankName)) {
            ToastUtil.show(R.string.please_input_bank_name);
            return true;
        }
        if (VerificationUtils.isEmpty(mBankCardNo)) {
            ToastUtil.show(R.string.please_input_bank_card);
            return true;
        }
        if (VerificationUtils.isEmpty(mBank)) {
            ToastUtil.show(R.string.please_input_bank);
            return true;
        }
        if (!RegexUtils.isIdCardValidSimple(mIdCardNo.getText().toString())) {
            ToastUtil.show(R.string.warining_id_card_illegal);
            return true;
        }
        //钱包绑卡
        if (CmtApplication.enableGdWallet() && mQueryInfoEntity != null && mQueryInfoEntity.walletUpgradeIsSuccess() && VerificationUtils.isNotEmpty(mPhoneNum)) {
            if (!RegexUtils.isPhoneValid(mPhoneNum.getText().toString())) {
                ToastUtil.show(R.string.warning_contact_phone_illegal);
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.next_to_sign})
    void onSaveClick(View view) {
        if (view.getId() == R.id.next_to_sign) {
            useExtraData((args) -> {
                try {
                    //添加银行卡-下一步 签署合同
                    if (args.isAddMode) {
                        // Records the button click for analytics in add mode only.
                        ShenceUtils.INSTANCE.traceBtn("银行卡信息", "下一步 签署合同");
                    }
                    // In HAS_CARD the button reads as a card change, so the first click only
                    // switches to MODIFY, which clears the card fields, and submits nothing.
                    if (bankCardState == CARD_STATE_HAS_CARD) {
                        switchCardState(CARD_STATE_MODIFY);
                        return;
                    }
                    //本次是否使用本人确认信息
                    if (args.isAddMode && mToggle.isChecked()) {
                        Dialog loadingDialog = DialogUtils.showProgressDialog(getActivity(), false);
                        CardInfoHelper.INSTANCE.updateCard(getExtraData().companyId, String.valueOf(false), () -> {
                            useExtraData(argsSupplier -> onSubmitSuccess(() -> argsSupplier));

                            loadingDialog.dismiss();
                        }, (error) -> {
                            ToastUtil.showSubmitErr(error);
                            loadingDialog.dismiss();
                            return null;
                        });
                    } else {
                        if (checkCardFormValid(args)) {
                            return;
                        }
                        // The driver ID sent with the form comes from beforeCreateInfo in add mode
                        // and from args.info otherwise. It is an empty string when that object is
                        // absent.
                        String idCard;
                        if (args.isAddMode) {
                            idCard = callSafe(args.beforeCreateInfo, (b -> b.driverCard), "");
                        } else {
                            idCard = callSafe(args.info, (b -> b.driverCard), "");
                        }

                        Dialog loadingDialog = DialogUtils.showProgressDialog(getActivity(), false);

                        // This branch runs only when isAddMode is false, so the mode argument
                        // below evaluates to "1". On success it ends an analytics event and passes
                        // a null supplier to onSubmitSuccess.
                        if (!args.isAddMode) {//非添加模式：创建或更新银行卡
                            CardInfoHelper.INSTANCE.createOrUpdateCard(requireActivity(), getExtraData().companyId, String.valueOf(true),
                                    idCard, args.isAddMode ? "0" : "1",
                                    mBankCardNo.getText().toString(),
                                    mBank.getText().toString(),
                                    mPhoneNum.getText().toString(),
                                    mBankName.getText().toString(),
                                    mIdCardNo.getText().toString(), () -> {

                                        loadingDialog.dismiss();
                                        UmengUtils.endEvent("event_fillin_bankinfo_success");
                                        onSubmitSuccess(null);
                                    }, (error, flag) -> {
                                        loadingDialog.dismiss();
                                        ToastUtil.showSubmitErr(error);
                                        return null;
                                    }
                            );
                            return;
                        }

                        // Add mode creates the card. On success the host receives a supplier of
                        // the current arguments.
                        CardInfoHelper.INSTANCE.createCard(getExtraData().companyId, String.valueOf(true),
                                idCard,
                                mBankCardNo.getText().toString(),
                                mBank.getText().toString(),
                                mPhoneNum.getText().toString(),
                                mBankName.getText().toString(),
                                mIdCardNo.getText().toString(), () -> {

                                    loadingDialog.dismiss();
                                    useExtraData(argsSupplier -> onSubmitSuccess(() -> argsSupplier));
                                }, (error) -> {
                                    loadingDialog.dismiss();
                                    ToastUtil.showSubmitErr(error);
                                    return null;
                                }
                        );

                    }
                } catch (Exception e) {
                    ToastUtil.show("内部异常，请重试" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * The watcher is always detached first, because adding the same TextWatcher twice makes each
     * edit run the lookup twice. Every state except HAS_CARD re-attaches it. bankCardState is
     * stored only after the branch, so code inside it still sees the old state; the hint and
     * button are then refreshed.
     */
    private void switchCardState(int state) {
        disableAutoCheckBank();
        switch (state) {
            case CARD_STATE_HAS_CARD:
                enterReadOnlyState();
                mNext2Sign.setText(R.string.change_bank_card);
                // Reports the screen view for analytics.
                G7BuryPointUtils.INSTANCE.screen(CardInfoFragment.class.getName(), "个人中心-银行卡-换绑银行卡");
                ((BaseActivity) requireActivity()).updateTitleName("银行卡");
                break;
            case CARD_STATE_FORCE_CHANGE:
            // MODIFY is reached from a click in HAS_CARD and shares all handling with a forced
            // change.
            case CARD_STATE_MODIFY:
                enableAutoCheckBank();
                enterForceChangeState();

                mNext2Sign.setText(R.string.save);
                ((BaseActivity) requireActivity()).updateTitleName("换绑银行卡");
                break;
            case CARD_STATE_ADD:
                enableAutoCheckBank();
                enterEditState();

                // The holder name and ID are locked to beforeCreateInfo when it is present,
                // otherwise to args.info's driver name and ID, leaving phone, bank and card number
                // editable. With neither object, every field is editable.
                useExtraData((data) -> {
                    BeforeCreateInfoEntity beforeCreateInfo = data.beforeCreateInfo;
                    DriverInfoEntity info = data.info;
                    if (beforeCreateInfo != null) {
                        mBankName.setEnabled(false);
                        mBankName.setText(beforeCreateInfo.driverName);
                        mIdCardNo.setEnabled(false);
                        mIdCardNo.setText(beforeCreateInfo.driverCard);
                        enterPartEditState();
                    } else if (info != null) {
                        mBankName.setEnabled(false);
                        mBankName.setText(info.driverName);
                        mIdCardNo.setEnabled(false);
                        mIdCardNo.setText(info.driverCard);
                        enterPartEditState();
                    } else {
                        enterEditState();
                    }
                });

                mNext2Sign.setText(R.string.save);
                ((BaseActivity) requireActivity()).updateTitleName("添加银行卡");
                break;
            case CARD_STATE_NEW_REGISTER:
                enableAutoCheckBank();

                useExtraData(argsSupplier -> {
                    // 标识来源注册，此处设置外层框，不可编辑
                    if (argsSupplier.fromRegisterPage) {
                        mBankName.setEnabled(false);
                        mBankName.setText(argsSupplier.info.driverName);
                        mIdCardNo.setEnabled(false);
                        mIdCardNo.setText(argsSupplier.info.driverCard);
                    } else {
                        enterEditState();
                    }
                });
                mNext2Sign.setText(R.string.next_to_sign);
                ((BaseActivity) requireActivity()).updateTitleName("添加银行卡");
                break;
            default:
                break;
        }
        bankCardState = state;
        updateHint();
        toggleButtonEnable();
    }

    //进入已经绑卡，只查看不编辑阶段
    private void enterReadOnlyState() {
        mIdCardNo.setEnabled(false);
        mPhoneNum.setEnabled(false);
        mBank.setEnabled(false);
        mBankCardNo.setEnabled(false);
        mBankName.setEnabled(false);
    }

    //换绑状态：持卡人姓名和身份证不可修改，手机号、银行、卡号可修改
    private void enterForceChangeState() {
        mBankName.setEnabled(false);
        mIdCardNo.setEnabled(false);
        mPhoneNum.setEnabled(true);
        mBankCardNo.setEnabled(true);
        mBank.setEnabled(true);
        // Replaces the payee identity with the driver's own name and ID, and blanks card number,
        // phone and bank in args.info and on screen, so a new card is entered for the same holder.
        // args.info must be non-null.
        useExtraData(new Consumer<CardInfoFragmentArgs>() {
            @Override
            public void accept(CardInfoFragmentArgs argsSupplier) {
                argsSupplier.info.payeeName = argsSupplier.info.driverName;
                argsSupplier.info.payeeIdCard = argsSupplier.info.driverCard;
                //清空原有银行卡信息
                argsSupplier.info.payeeBankCardNumber = "";
                argsSupplier.info.payeeMobile = "";
                argsSupplier.info.payeeBankName = "";

                mBankName.setText(argsSupplier.info.payeeName);
                mIdCardNo.setText(argsSupplier.info.payeeIdCard);
                //更新界面
                mPhoneNum.setText(null);
                mBankCardNo.setText(null);
                mBank.setText(null);

            }
        });

    }

    private void enterEditState() {
        mIdCardNo.setEnabled(true);
        mPhoneNum.setEnabled(true);
        mBank.setEnabled(true);
        mBankCardNo.setEnabled(true);
        mBankName.setEnabled(true);
    }

    /**
     * Holder name and ID keep their previous enabled state; callers disable them before calling
     * this.
     */
    private void enterPartEditState() {
        mPhoneNum.setEnabled(true);
        mBank.setEnabled(true);
        mBankCardNo.setEnabled(true);
    }

    // 卡号超过12位时自动查询银行
    private final TextWatcher bankNoTextWatcher = new SimpleTextWatcher() {
        // Holds the text from before each edit, so afterTextChanged can skip edits that leave it
        // identical, such as setText with the same value.
        private String mBeforeCs;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mBeforeCs = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals(mBeforeCs)) {
                return;
            }
            CharSequence cs = mBankCardNo.getText();
            // Once past twelve characters, every further edit runs a lookup; for example, typing
            // the 13th digit triggers one. Passing false for focus stops checkCardNo from
            // returning early.
            if (cs != null && cs.length() > 12) {
                checkCardNo(mBankCardNo, false);
            }
        }
    };


    /**
     * Returns early while the view isn't bound. A failed binding shows the server's reason only
     * when the wallet upgrade succeeded; every other case shows the same default prompt.
     */
    private void updateHint() {
        if (hintContainer == null) {
            return;
        }
        if (mQueryInfoEntity != null && mQueryInfoEntity.checkBindCardFailure()) {
            if (mQueryInfoEntity.walletUpgradeIsSuccess()) {
                tvHint.setText("更换银行卡失败，原因：" + mQueryInfoEntity.getMsg());
            } else {
                tvHint.setText("请添加本人的一类银行卡");
            }
            return;
        }
        tvHint.setText("请添加本人的一类银行卡");
    }

    //查询钱包信息
    private void obtainWithdrawDayLimit() {
        // Queries the wallet for the current user, with a loading dialog on BaseActivity hosts,
        // and stores the result. While the view exists it sets whether the phone is required, then
        // either blocks the page while a card is under review or refreshes the hint. A failed
        // request only dismisses the loading dialog and refreshes the hint, leaving
        // mQueryInfoEntity as it was.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
        RetrofitUtils.execute(cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(WalletApi.class).queryWallet(UserInfoManager.getUserId(), "", 1),
                new io.reactivex.functions.Consumer<BaseResponseEntity<QueryInfoEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<QueryInfoEntity> responseEntityBaseResponse) throws Exception {
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissLoading();
                        }
                        if (responseEntityBaseResponse != null) {
                            mQueryInfoEntity = responseEntityBaseResponse.getData();
                        }
                        // The result is kept even when the view is already gone, so later checks
                        // can still use it; no view is touched in that case.
                        if (getView() == null) {
                            return;
                        }
                        if (mQueryInfoEntity != null) {
                            //控制 手机号是否为选填
                            if (!CmtApplication.enableGdWallet()) {// 未开启钱包的 手机号应该是非必填的
                                mPhoneNumLabel.setRequired(false);
                            } else {
                                mPhoneNumLabel.setRequired(mQueryInfoEntity.walletUpgradeIsSuccess());//钱包升级成功时必填
                            }
                            //银行卡审核中时提示并关闭当前页
                            if (CmtApplication.enableGdWallet() && (mQueryInfoEntity.walletOpeningToBindCard() || mQueryInfoEntity.cardBinding())) {
                                CustomAlertDialog customDialog = new CustomAlertDialog(requireContext());
                                customDialog.setTitle("银行卡审核中");
                                customDialog.setMessage("检测到您有正在审核中的银行卡，预计2分钟，审核通过之后将更新银行卡。");
                                customDialog.setSingleVisible(0);
                                customDialog.setSingleText("我知道了");
                                customDialog.setCancelable(false);
                                customDialog.setCanceledOnTouchOutside(false);
                                customDialog.setOnSingleListener((dialog, which) -> {
                                    dialog.dismiss();
                                    //直接关闭当前绑卡页
                                    ((CardInfoActivity) requireActivity()).finish();
                                });
                                customDialog.show();
                                return;
                            }
                        }

                        updateHint();
                    }
                },
                new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissLoading();
                        }
                        throwable.printStackTrace();

                        updateHint();
                    }
                });
    }


    /**
     * Attaches the watcher that looks up the bank past twelve characters. switchCardState detaches
     * it before calling this, so it is never attached twice there.
     */
    public void enableAutoCheckBank() {
        mBankCardNo.addTextChangedListener(bankNoTextWatcher);
    }

    /**
     * Removing a watcher that isn't attached does nothing, so this is safe to call before each
     * state switch.
     */
    public void disableAutoCheckBank() {
        mBankCardNo.removeTextChangedListener(bankNoTextWatcher);
    }


}
