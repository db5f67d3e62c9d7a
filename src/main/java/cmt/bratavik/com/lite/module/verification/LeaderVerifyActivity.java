/*
 * Collects the leader's ID card photos, name, ID number and phone, and submits them for leader
 * verification. Photo picking and upload go through a ThreeCertAction built in createAct, which
 * reads and writes this activity's URI and select-type fields. Once both card URIs are set,
 * checkValidation starts the uploader, whose onResult passes both URLs to ocrIdCard. OCR fills the
 * name and ID fields and the shared UploadInfoHolder, and the text watchers keep holder in step
 * with edits, so submit is enabled only while holder.infoValid() holds. loadData may prefill
 * everything from an earlier record, and submit sends the holder's values and then routes by
 * wallet state.
 */
package cmt.bratavik.com.lite.module.verification;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.FlutterRoute;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.QueryInfoEntity;
import cmt.bratavik.com.lite.module.main.fragment.WalletAgreementConfirmDialog;
import cmt.chinaway.com.lite.module.verification.common.ThreeCertAction;
import cmt.bratavik.com.lite.module.verification.entity.IdCardInfoEntity;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.chinaway.com.lite.network.api.WalletApi;
import cmt.bratavik.com.lite.oss.OssAsynUploader;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.FallbackUtil;
import cmt.bratavik.com.lite.utils.JumpUtil;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UiUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.alibaba.fastjson.JSONObject;
import com.bratavik.android.utils.LambdaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LeaderVerifyActivity extends BaseActivity implements OssAsynUploader.UploadCallback {
	@BindView(R.id.id_front_iv)
	ImageView mIdFrontIv;
	@BindView(R.id.id_back_iv)
	ImageView mIdBackIv;
	@BindView(R.id.submit_btn) Button
			mSubmitBtn;
	@BindView(R.id.id_no_tv) EditText mIdNoTv;
	@BindView(R.id.name_tv) EditText mNameTv;
	@BindView(R.id.phone_et) EditText mPhoneEt;
	@BindView(R.id.leaderTvAgreement)
	TextView tvAgreement;
	@BindView(R.id.leaderIvAgreement)
	ImageView ivAgreement;
	/**
	 * Set by the action's updateCardFront/updateCardBack callbacks or by loadData. Once both are
	 * non-null, checkValidation uploads, and onResult uses them as keys into the upload results.
	 */
	private Uri mCardFrontUri, mCardBackUri;
	private Dialog mProgressDialog;
	private Uri mTakePhotoUri;
	/**
	 * Read and written only through the ThreeCertAction callbacks, which remember which card side
	 * is being picked.
	 */
	private int mCurrentSelectType;
	/**
	 * Replaced by a clone after a failed upload, so the action always reads the current instance
	 * through getUploader().
	 */
	private OssAsynUploader mUploader;
	/**
	 * Written by the front OCR step and read in the success handler, which only runs after the
	 * back OCR also succeeds.
	 */
	private IdCardInfoEntity mFrontInfo;
	private ThreeCertAction mAction;
	private UploadInfoHolder holder = new UploadInfoHolder();
	/**
	 * Stays null until the wallet query returns, or for good if it fails; submit then goes to the
	 * wallet upgrade page.
	 */
	private QueryInfoEntity mQueryInfoEntity;
	/**
	 * True only when loadData found a complete earlier record; passed on to the success screen.
	 */
	private boolean mIsDriver = false;
	/**
	 * Starts false and flips on each tap of the agreement icon.
	 */
	private boolean mIsAgreeProtocol = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_verify);
		// Must run before loadData, because loadData's success callback calls mAction.updateUri.
		createAct();

		mUploader = OssAsynUploader.newInstance(null, ".jpg", getLifecycle());
		loadData();
		showProtocol();

		// Each of the three watchers copies its text into holder and re-checks infoValid. They
		// also fire on programmatic setText calls from ocrIdCard and loadData.
		mPhoneEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				holder.phone = s.toString();
				if (holder.infoValid()) {
					mSubmitBtn.setEnabled(true);
				} else {
					mSubmitBtn.setEnabled(false);
				}
			}
		});
		mIdNoTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				holder.id = s.toString();
				if (holder.infoValid()) {
					mSubmitBtn.setEnabled(true);
				} else {
					mSubmitBtn.setEnabled(false);
				}
			}
		});
		mNameTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				holder.name = s.toString();
				if (holder.infoValid()) {
					mSubmitBtn.setEnabled(true);
				} else {
					mSubmitBtn.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Opens the Flutter route when the fallback flag is on, otherwise this native activity.
	 */
	public static void startAct(Context ctx) {
		if (FallbackUtil.isModuleLeaderVerifyEnable()) {
			FlutterRoute.startsActivity("leader_verify", new HashMap<>());
		} else {
			ctx.startActivity(new Intent(ctx, LeaderVerifyActivity.class));
		}
	}

	/**
	 * isCaptainQr and companyId reach only the Flutter route; the native branch opens the activity
	 * the same way startAct does.
	 */
	public static void startActByScan(Context ctx, String companyId) {
		if (FallbackUtil.isModuleLeaderVerifyEnable()) {
			Map<String, Object> params = new HashMap<>();
			params.put("isCaptainQr", true);
			params.put("companyId", companyId);
			FlutterRoute.startsActivity("leader_verify", params);
		} else {
			ctx.startActivity(new Intent(ctx, LeaderVerifyActivity.class));
		}
	}

	@Override
	protected String getCurrentTitleName() {
		return getString(R.string.lear_verify_title);
	}

	/**
	 * Looks up the front URL first, then the back URL. It stops at the first missing one, where
	 * checkImage has already shown a toast and closed the progress dialog. On success the progress
	 * dialog stays up until ocrIdCard's callbacks close it.
	 */
	@Override
	public void onResult(OssAsynUploader.ResultMapper mapper) {
		Pair<String, String> temp = mapper.getResult(mCardFrontUri);
		if (!checkImage(temp)) {
			return;
		}

		String frontUrl = temp.first;

		temp = mapper.getResult(mCardBackUri);
		if (!checkImage(temp)) {
			return;
		}
		String backUrl = temp.first;
		ocrIdCard(frontUrl, backUrl);
	}

	@OnClick(R.id.id_front_iv)
	void onIdFrontClicked() {
		// 1 is front and 2 is back, the same codes loadData passes to updateUri.
		mAction.showPreview(this, 1);
	}

	@OnClick(R.id.id_back_iv)
	void onIdBackClicked() {
		mAction.showPreview(this, 2);
	}

	/**
	 * Without agreement, the agreement dialog comes first and its right button leads to the same
	 * hint dialog. Only the hint dialog's right button calls submit.
	 */
	@OnClick(R.id.submit_btn)
	void onSubmitClick() {
		if (!mIsAgreeProtocol) {
			WalletAgreementConfirmDialog dialog = new WalletAgreementConfirmDialog();
			dialog.setLeftListener(v -> dialog.dismissAllowingStateLoss());
			dialog.setRightListener(v -> {
				dialog.dismissAllowingStateLoss();
				DialogUtils.showCustomDialog(getContext(), R.string.hint, R.string.verify_leader_hint)
						.setOnRightListener((d, w) -> submit());
			});
			dialog.showNow(getSupportFragmentManager(), "dialog2");
		} else {
			DialogUtils.showCustomDialog(getContext(), R.string.hint, R.string.verify_leader_hint)
					.setOnRightListener((d, w) -> submit());
		}

	}

	@OnClick(R.id.leaderIvAgreement)
	void onAgreementProtocol() {
		mIsAgreeProtocol = !mIsAgreeProtocol;
		if (mIsAgreeProtocol) {
			ivAgreement.setImageResource(R.mipmap.ic_me_choice_success);
		} else {
			ivAgreement.setImageResource(R.mipmap.ic_me_checked_normal);
		}
	}

	/**
	 * Sends the holder's URLs, ID, name and phone. On success it reads captainCode from the JSON
	 * data and saves ID and name. It opens the success screen when the wallet is upgraded or
	 * opening, otherwise the upgrade page, including when mQueryInfoEntity is null. Both branches
	 * then finish.
	 */
	void submit() {
		showLoadingDialog();
		RetrofitUtils.execute(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi()
						.certAsLeader(holder.frontUrl, holder.backUrl, holder.id, holder.name, holder.phone), (entity) -> {
					dismissLoading();
					if (entity.isSusscess()) {
						String captification = ((JSONObject) entity.getData()).getString("captainCode");

						PrefUtils.saveDriverInfo(holder.id, holder.name);
						if (mQueryInfoEntity != null) {
							if (mQueryInfoEntity.walletUpgradeIsSuccess() || mQueryInfoEntity.walletOpening()) {
								LeaderVerifySuccessActivity.startAct(this, captification, mIsDriver);
							} else {
								JumpUtil.Companion.goUpgradeWalletNow(getContext(), 0, 2);
							}
						} else {
							JumpUtil.Companion.goUpgradeWalletNow(getContext(), 0, 2);
						}
						finish();
					} else {
						// For this one error code the message appears as a dialog with custom
						// button texts; every other failure shows a toast.
						if (260100031 == entity.getErrorCode()) {
							CustomAlertDialog dialog = DialogUtils.showCustomDialog(getContext(), R.string.duplicate_registration, R.string.duplicated_registration_hint);
							dialog.setLeftText(R.string.iknow);
							dialog.setRightText(R.string.back_and_modify);
						} else {
							ToastUtil.show(entity.getErrorMsg());
						}
					}
				},
				throwable -> {
					showNetworkHint();
					dismissLoading();
				});
	}

	/**
	 * Adapter that gives the action this activity's views and state. The driving-licence and
	 * driver-card hooks return null because only the two ID card sides are used here.
	 */
	private void createAct() {
		mAction = new ThreeCertAction(new ThreeCertAction.CertActionAct() {
			@Override
			public Context getContext() {
				return LeaderVerifyActivity.this;
			}

			@Override
			public LeaderVerifyActivity getHost() {
				return LeaderVerifyActivity.this;
			}

			@Override
			public int getCurrentSelectType() {
				return mCurrentSelectType;
			}

			@Override
			public Uri getTakenPhotoUri() {
				return mTakePhotoUri;
			}

			@Override
			public OssAsynUploader getUploader() {
				return mUploader;
			}

			@Override
			public FragmentManager getFragmentManager() {
				return getSupportFragmentManager();
			}

			@Nullable
			@Override
			public Uri updateDrivingLicence(Uri uri) {
				return null;
			}

			@Override
			public Uri updateCardFront(Uri uri) {
				return mCardFrontUri = uri;
			}

			@Nullable
			@Override
			public ImageView getDrivingLicenceView() {
				return null;
			}

			@Override
			public ImageView getDriverCardView() {
				return null;
			}

			@Override
			public Uri updateCardBack(Uri uri) {
				return mCardBackUri = uri;
			}

			@Override
			public ImageView getCardBackView() {
				return mIdBackIv;
			}

			@Override
			public ImageView getCardFrontView() {
				return mIdFrontIv;
			}

			@Nullable
			@Override
			public Uri updateDriverCard(Uri uri) {
				return null;
			}

			@Override
			public void updateCurrentSelectType(int type) {
				mCurrentSelectType = type;
			}

			@Override
			public void updateTakenPhotoUri(Uri uri) {
				mTakePhotoUri = uri;
			}

			@Override
			public void startActivityForResult(Intent intent, int requestCode) {
				LeaderVerifyActivity.this.startActivityForResult(intent, requestCode);
			}

			// The action calls this hook; here it leads to checkValidation.
			@Override
			public void invalidateNextVerify() {
				checkValidation();
			}
		});
	}

	/**
	 * Does nothing until both sides are picked. On failure it shows a toast, closes the progress
	 * dialog and swaps in a cloned uploader for the next try. On success the uploader calls back
	 * onResult on this activity.
	 */
	private void checkValidation() {
		if (mCardFrontUri != null && mCardBackUri != null) {
			mProgressDialog = DialogUtils.showProgressDialog(this, false);
			mUploader.load(this, () -> {
				ToastUtil.showSubmitErr(null);
				mProgressDialog.dismiss();
				mUploader = mUploader.clone(".jpg", getLifecycle());
			}, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The action gets first pick of results for its own request codes; anything it does not
		// consume goes to the superclass.
		if (mAction.onActivityResult(requestCode, resultCode, data)) {
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Keeps only the typed phone, resets holder, clears name and ID and disables submit before any
	 * OCR result arrives. The front URL is sent with 2 and the back URL with 3.
	 */
	@SuppressLint("CheckResult")
	private void ocrIdCard(String frontUrl, String backUrl) {
		String phone = holder.phone;
		holder = new UploadInfoHolder();
		holder.phone = phone;
		mNameTv.setText("");
		mIdNoTv.setText("");
		mSubmitBtn.setEnabled(false);
		Observable<BaseResponseEntity<IdCardInfoEntity>> frontOcr = cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().ocrId(frontUrl, 2),
				backOcr = cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().ocrId(backUrl, 3);

		// The back request is only subscribed when the front one succeeded. A front failure
		// becomes an APIException, so the error handler shows its message.
		RetrofitUtils.call(frontOcr.flatMap((io.reactivex.functions.Function<BaseResponseEntity<IdCardInfoEntity>, ObservableSource<BaseResponseEntity<IdCardInfoEntity>>>) baseResponseEntity -> {
			if (baseResponseEntity.isSusscess()) {
				mFrontInfo = baseResponseEntity.getData();
				return backOcr;
			} else {
				return Observable.error(new APIException(baseResponseEntity.getErrorCode(), baseResponseEntity.getErrorMsg()));
			}
		}), data -> {
			mProgressDialog.dismiss();
			mIdNoTv.setText(mFrontInfo.getIdNO());
			mNameTv.setText(mFrontInfo.getName());
			isEditInfo(true);
			// The setText calls above fire the watchers while holder's URLs are still null, so
			// infoValid was false and submit stayed off. It is re-enabled here only if a phone was
			// typed, and the holder fields are then filled.
			if (!TextUtils.isEmpty(holder.phone)) {
				mSubmitBtn.setEnabled(true);
			}
			holder.backUrl = backUrl;
			holder.frontUrl = frontUrl;
			holder.name = mFrontInfo.getName();
			holder.id = mFrontInfo.getIdNO();
		}, error -> {
			// On any failure the fields are locked and submit is turned off until a new pair of
			// photos succeeds.
			isEditInfo(false);
			mSubmitBtn.setEnabled(false);
			mProgressDialog.dismiss();
			if (error instanceof APIException) {
				ToastUtil.show(((APIException) error).getMsg());
			} else {
				showNetworkHint();
			}
		});
	}

	/**
	 * Returns true when the URL in temp.first is non-empty. Example: null or ("", "") shows the
	 * default warning, ("", "msg") shows "msg" and returns false; the progress dialog is closed
	 * when one exists.
	 */
	private boolean checkImage(Pair<String, String> temp) {
		if (temp == null || TextUtils.isEmpty(temp.first)) {
			String hint;
			if (temp != null) {
				if (TextUtils.isEmpty(temp.second)) {
					hint = getString(R.string.warning_submit_error);
				} else {
					hint = temp.second;
				}
			} else {
				hint = getString(R.string.warning_submit_error);
			}

			ToastUtil.show(hint);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			return false;
		}
		return true;
	}

	/**
	 * Fires two independent requests. The wallet result is stored silently and its errors are
	 * ignored. The loading dialog opened below is closed only by the existing-info request's
	 * callbacks.
	 */
	private void loadData() {
		RetrofitUtils.execute(cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(WalletApi.class)
				.queryWallet(UserInfoManager.getUserId(), "", 1), new Consumer<BaseResponseEntity<QueryInfoEntity>>() {
			@Override
			public void accept(BaseResponseEntity<QueryInfoEntity> body) throws Exception {
				if (body != null) {
					mQueryInfoEntity = body.getData();
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
			}
		});

		showLoadingDialog();

		RetrofitUtils.execute(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getExistedInfo(UserInfoManager.getUserId()),
				data -> {
					dismissLoading();
					if (data.isSusscess()) {
						// Prefills only when all four values are present; a partial record leaves
						// the form empty.
						if (data.getData() != null &&
								!TextUtils.isEmpty(data.getData().idCardFront) &&
								!TextUtils.isEmpty(data.getData().idCardBack) &&
								!TextUtils.isEmpty(data.getData().captainName) && !TextUtils.isEmpty(data.getData().captainCard)) {
							// The new holder drops any phone already typed, so submit stays off
							// until the phone is entered again.
							holder = new UploadInfoHolder();
							mIsDriver = true;
							// Each URL becomes the card URI and is passed to the action under the
							// same 1/2 codes as the image clicks. This path does not start an
							// upload.
							LambdaUtils.execSafe(data.getData().idCardFront, url -> {
								mCardFrontUri = Uri.parse(url);
								mAction.updateUri(1, mCardFrontUri);
							});
							LambdaUtils.execSafe(data.getData().idCardBack, url -> {
								mCardBackUri = Uri.parse(url);
								mAction.updateUri(2, mCardBackUri);
							});
							mNameTv.setText(data.getData().captainName);
							mIdNoTv.setText(data.getData().captainCard);
							// Image views are disabled so the prefilled photos cannot be replaced.
							mIdFrontIv.setEnabled(false);
							mIdBackIv.setEnabled(false);
							holder.frontUrl = data.getData().idCardFront;
							holder.backUrl = data.getData().idCardBack;
							holder.name = data.getData().captainName;
							holder.id = data.getData().captainCard;

							if (holder.infoValid()) {
								mSubmitBtn.setEnabled(true);
							}
						}

					} else {
						ToastUtil.show(data.getErrorMsg());
					}
				},
				throwable -> {
					dismissLoading();
					showNetworkHint();
				});

	}

	/**
	 * Values submit sends; infoValid needs all five to be non-empty.
	 */
	static class UploadInfoHolder {
		public String phone;
		public String id;
		public String name;
		public String frontUrl, backUrl;

		private boolean infoValid() {
			return !(TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(name) ||
					TextUtils.isEmpty(id) || TextUtils.isEmpty(phone));
		}
	}

	private final SpannableString personalInfoProtocol = new SpannableString("《个人信息授权协议》、");
	private final SpannableString bankAccountProtocol = new SpannableString("《中国光大银行账户注册登记须知》");


	/**
	 * Both spans get the color and click styling and are appended in order. LinkMovementMethod is
	 * what lets the click spans receive taps, and the transparent highlight hides the tap
	 * highlight.
	 */
	public void showProtocol() {

		UiUtil.Companion.setColorSpan(personalInfoProtocol, getContext());
		UiUtil.Companion.setColorSpan(bankAccountProtocol, getContext());
		UiUtil.Companion.setClickSpan(personalInfoProtocol, getContext(), v -> {
			JumpUtil.Companion.goAgreementUser(getContext());
		}, false);
		UiUtil.Companion.setClickSpan(bankAccountProtocol, getContext(), v -> {
			JumpUtil.Companion.goAgreementGuangDaBank(getContext());
		}, false);

		tvAgreement.append(personalInfoProtocol);
		tvAgreement.append(bankAccountProtocol);
		tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		tvAgreement.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
	}

	/**
	 * Toggles editing of the name and ID fields only; the phone field stays editable.
	 */
	public void isEditInfo(boolean isEnabled) {
		mIdNoTv.setEnabled(isEnabled);
		mNameTv.setEnabled(isEnabled);
	}
}
