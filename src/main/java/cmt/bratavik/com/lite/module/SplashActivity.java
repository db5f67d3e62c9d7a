/*
 * Shows the launch screen and holds all startup work until the privacy policy is accepted. The
 * first window focus, or an 800 ms fallback posted from onResume, runs checkPolicyShowed once,
 * guarded by isCheckedOnWidowFocusChanged. After consent, onPrivacyChecked initialises the SDKs
 * and waits for the one-key pre-login callback or a 5 s timeout, whichever comes first.
 * proceedAfterPreLogin then runs a jump handler picked from the intent's source, and if that
 * leaves the activity alive, an optional cached ad is shown for 2 s before the login check.
 * mHandler carries every delayed task and is emptied in onDestroy.
 */
package cmt.bratavik.com.lite.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.main.event.GrayWhiteEvent;
import cmt.bratavik.com.lite.module.splash.type.JumpTypeFactory;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartyClipboardHelper;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartySession;
import cmt.bratavik.com.lite.service.AdService;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.PolicyDialog;
import cmt.bratavik.com.lite.ui.view.gray.GrayFrameLayout;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCpuUtil;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AbstractBaseActivity  {
	private static final boolean DEBUG = false;
	public static final String EXTRA_MAP_PUSH = "push_extra_map";
	public static final String EXTRA_BOOL_IS_FROM_REGISTER = "is_from_register";
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Set only in onCreateView when the window content frame is inflated; otherwise it stays null,
	 * which triggerGrayEvent checks for.
	 */
	GrayFrameLayout grayFrameLayout;

	protected Unbinder mUnbinder;

	/**
	 * Not assigned within this class; when it is non-empty, startMainActivity treats the launch as
	 * coming from a notification and forwards the map to MainActivity.
	 */
	public HashMap<String, String> mPushExtMap;
	public boolean isFromNotification = false;
	/**
	 * Overwritten by checkParamsLogic from the intent, so it becomes null when that extra is
	 * absent.
	 */
	public String isFromNotificationTaskCode = "";
	private Disposable adTimerDisposable;
	/**
	 * Kept in a field so the pre-login callback can remove this exact runnable from mHandler.
	 */
	private Runnable mPreLoginFallback;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * onNewIntent also resets this flag for deep-link intents, so the check runs again for the new
	 * data.
	 */
	private boolean isCheckedOnWidowFocusChanged = false;//防止重复触发checkPolicyShowed，避免触发两次策略弹窗
	private Runnable mFallbackRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the app's task already exists and a launcher tap creates this extra splash, it
		// closes at once instead of restarting the startup flow.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			if (intent != null) {
				final String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
					finish();
					return;
				}
			}
		}
		// Runs before the layout is set, so a leftover third-party session is closed for any entry
		// that is not a deep link with the third-party prefix.
		clearStaleThirdPartySessionIfNeeded(getIntent(), "onCreate");
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_splash);
		mUnbinder = ButterKnife.bind(this);
		ImageView imageView = findViewById(R.id.imageView);
		ImageView iv_splash_logo = findViewById(R.id.iv_splash_logo);

		imageView.setImageResource(R.mipmap.splash_driver);
		iv_splash_logo.setImageResource(R.mipmap.splash_logo);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !isCheckedOnWidowFocusChanged) {
			isCheckedOnWidowFocusChanged = true;
			checkPolicyShowed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//未走onWindowFocusChanged时，用postDelayed兜底
		mFallbackRunnable = () -> {
			if (!isCheckedOnWidowFocusChanged && !isFinishing()) {
				isCheckedOnWidowFocusChanged = true;
				checkPolicyShowed();
			}
		};
		mHandler.postDelayed(mFallbackRunnable, 800);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void triggerGrayEvent(GrayWhiteEvent event) {
		//触发灰度检查开关
		if(grayFrameLayout!=null){
			grayFrameLayout.startCheckGray();
		}
	}

	/**
	 * 检查隐私协议是否已弹窗，未弹窗则弹出 PolicyDialog，用户同意后才初始化隐私相关内容
	 */
	private void checkPolicyShowed() {
		if (!PrivacyManager.isAgreed()) {
			// 避免在 onResume 和 onWindowFocusChanged 触发时，重复弹出多次 PolicyDialog 弹窗的问题
			PolicyDialog existing = (PolicyDialog) getSupportFragmentManager().findFragmentByTag("policy_dialog");
			final PolicyDialog policyDialog = existing != null ? existing : new PolicyDialog();
			if (existing == null) {
				policyDialog.show(getSupportFragmentManager(), "policy_dialog");
			}
			// The left button closes the app's splash without consent; the right button records
			// consent and continues startup.
			View.OnClickListener onLeft = dialogInterface -> {
				policyDialog.dismiss();
				finish();
			};
			View.OnClickListener onRight = dialogInterface -> {
				policyDialog.dismiss();
				onPrivacyChecked();
			};
			// The dialog keeps these listeners for buttons it builds later; a restored dialog gets
			// them set directly below.
			policyDialog.setOnLeftClick(onLeft);
			policyDialog.setRightClick(onRight);
			// A dialog restored after recreation has built its buttons already.
			if (existing != null && existing.getView() != null) {
				existing.getLeftBtn().setOnClickListener(onLeft);
				existing.getRightBtn().setOnClickListener(onRight);
			}
		} else {
			// 用户已同意隐私政策
			onPrivacyChecked();
		}
	}

	/**
	 * 同意隐私政策后初始化SDK，并进行一键登录预取号
	 */
	private void onPrivacyChecked() {
		long startTime = System.currentTimeMillis();
		LogUtils.i(TAG, "Privacy agreed, initializing privacy-sensitive components");
		// After this, later isAgreed calls take the else branch and skip the dialog.
		PrivacyManager.setAgreed(this, true);
		CmtApplication.getInstance().initSdks();
		long elapsed = System.currentTimeMillis() - startTime;
		LogUtils.i(TAG, "Privacy-sensitive components initialized in " + elapsed + "ms");
		ShenceCpuUtil.INSTANCE.reportCpuArch();

		// 创建一次性标志，防止SDK回调和UI fallback重复触发
		AtomicBoolean proceeded = new AtomicBoolean(false);

		// The timeout path also requires the activity to still be alive, because it may fire after
		// the user has left.
		mPreLoginFallback = () -> {
			if (proceeded.compareAndSet(false, true) && !isFinishing()) {
				proceedAfterPreLogin();
			}
		};

		G7CLoginEngineBySxb.Companion.getMInstance().setupOneKeyPreLogin(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
			@Override
			public kotlin.Unit invoke() {
				// Only the first caller flips the flag: if the SDK answers at 1.2 s, it wins and
				// removes the 5 s fallback; if it answers at 6 s, the flag is already true and
				// nothing happens.
				if (proceeded.compareAndSet(false, true)) {
					mHandler.removeCallbacks(mPreLoginFallback);
					proceedAfterPreLogin();
				}
				return null;
			}
		});

		// 5秒超时兜底
		mHandler.postDelayed(mPreLoginFallback, 5000);
	}

	private void proceedAfterPreLogin() {
		// checkParamsLogic returns true when the jump handler finished or destroyed the activity,
		// and the ad and login steps are then skipped.
		if (!checkParamsLogic() && !isFinishing()) {
			continueAfter();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		String dataString = intent.getDataString();
		// A deep link with this prefix resets the one-time flag and posts a new check, because the
		// window is usually already focused and no focus change will follow.
		if (dataString != null && dataString.startsWith("driverbaby-depart-v1://open")) {
			isCheckedOnWidowFocusChanged = false;
			mFallbackRunnable = () -> {
				if (!isCheckedOnWidowFocusChanged && !isFinishing()) {
					isCheckedOnWidowFocusChanged = true;
					checkPolicyShowed();
				}
			};
			mHandler.postDelayed(mFallbackRunnable, 800);
		} else {
			clearStaleThirdPartySessionIfNeeded(intent, "onNewIntent");
		}
	}

	/**
	 * Does nothing for a null intent, for a deep link with the third-party prefix, or when no
	 * session is active; otherwise it closes the H5 screen and the host, then clears the session.
	 */
	private void clearStaleThirdPartySessionIfNeeded(Intent intent, String source) {
		if (intent == null) {
			return;
		}
		String dataString = intent.getDataString();
		if (dataString != null && dataString.startsWith("driverbaby-depart-v1://open")) {
			return;
		}
		if (!ThirdPartySession.INSTANCE.isActive()) {
			return;
		}
		LogUtils.w(TAG, "[" + source + "] non-thirdparty entry with stale ThirdPartySession, clearing");
		ThirdPartySession.INSTANCE.finishH5Activity();
		ThirdPartySession.INSTANCE.finishHost();
		ThirdPartySession.INSTANCE.clear();
	}

	/**
	 * Returns true only when this package's process entry reports IMPORTANCE_FOREGROUND; a null
	 * list or no matching entry gives false.
	 */
	private boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
				if (processInfo.processName.equals(getPackageName())) {
					return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}


	//检测入参逻辑
	private boolean checkParamsLogic() {
		// A URI recovered from the clipboard fills the intent data only when the intent has none,
		// so an explicit URI takes precedence.
		Uri tpUri = ThirdPartyClipboardHelper.INSTANCE.tryConsume(this);
		if (tpUri != null && getIntent().getData() == null) {
			getIntent().setData(tpUri);
		}

		isFromNotification = getIntent().getBooleanExtra("IS_FROM_NOTIFICATION", false);
		isFromNotificationTaskCode=getIntent().getStringExtra("IS_FROM_NOTIFICATION_TASKCODE");

		// AdService starts only while the app is in the foreground, since Android 8 and later
		// refuse to start a background service from the background.
		if(isAppInForeground()){
			startService(new Intent(this, AdService.class));
		}
		// The handler receives this activity and may navigate or finish it, which the return value
		// below reports.
		new JumpTypeFactory().createJumpType(resolveFrom()).handle(this);

		if (mPushExtMap != null) {
			Log.d("Test", "extMaps in onSysNoticeOpened = " + mPushExtMap.toString());
		}
        return isFinishing() || isDestroyed();
	}

	// ================= 统一 from 解析（优先级：extra.from > 通知 > uri > normal）=================
	private String resolveFrom() {
		// Example: with no extra.from, IS_FROM_NOTIFICATION true and a data URI, the result is
		// "notification"; with none of these set, it is "normal".
		Intent it = getIntent();
		String from = it.getStringExtra("extra.from");
		if (TextUtils.isEmpty(from) && it.getBooleanExtra("IS_FROM_NOTIFICATION", false)) {
			from = "notification";
		}
		if (TextUtils.isEmpty(from) && it.getData() != null) {
			from = "uri";
		}
		if (TextUtils.isEmpty(from)) from = "normal";
		return from;
	}

	/**
	 * 判断是否有广告后，启动定时器
	 */
	private void continueAfter() {
		// An empty stored path means no ad is cached, so the login check starts at once.
		if (TextUtils.isEmpty(PrefUtils.getSplashAdFilePath())) {
			//无广告，直接检查登录
			judgeJump();
		} else {
			ImageView adIv = findViewById(R.id.adIv);
			adIv.setVisibility(View.VISIBLE);
			// Checked before Glide.with, which throws for a destroyed activity.
			if (isThisDestroy()) {
				return;
			}
			Glide.with(this).load(new File(PrefUtils.getSplashAdFilePath())).into(adIv);
			// Both branches give 2000 ms; the disposable is kept so onDestroy can cancel the timer
			// before it reaches judgeJump.
			adTimerDisposable = Observable.timer(DEBUG ? 2 * 1000 : 2 * 1000, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aLong -> {
						judgeJump();
					});
		}
	}

	private void judgeJump() {
		G7CLoginEngineBySxb.Companion.getMInstance().startCheckUserLogin(this);
	}

	public void startMainActivity() {

		// A non-empty push map forces the notification flag to true even when the intent extra was
		// false.
		if(mPushExtMap!=null && !mPushExtMap.isEmpty()){//系统通知推送
			isFromNotification = true;
		}
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		intent.putExtra("IS_FROM_NOTIFICATION", isFromNotification);
		intent.putExtra("IS_FROM_NOTIFICATION_TASKCODE", isFromNotificationTaskCode);
		intent.putExtra(EXTRA_MAP_PUSH, mPushExtMap);
		startActivity(intent);
		// Finishing keeps Back from returning to the splash screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);

		if (null != mUnbinder) {
			mUnbinder.unbind();
			mUnbinder = null;
		}
		if (adTimerDisposable!=null){
			adTimerDisposable.dispose();
		}
		// A null token removes every pending runnable here, both the 800 ms focus fallbacks and
		// the 5 s pre-login timeout.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		//屏蔽返回键
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// A default configuration is applied on every call, so, for example, a system font scale
		// other than 1 is not applied to this screen's resources.
		Configuration config = new Configuration();
		config.setToDefaults();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		return resources;
	}


	private boolean isThisDestroy() {
		return isFinishing() || isDestroyed();
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs){
		try {
			// Compiled layout attributes give ids as "@" followed by a number, so the "@" is
			// stripped before parsing; any parse or lookup failure falls through to the catch and
			// the default inflation.
			if ("FrameLayout".equals(name)) {
				int count = attrs.getAttributeCount();
				for (int i = 0; i < count; i++) {
					String attributeName = attrs.getAttributeName(i);
					String attributeValue = attrs.getAttributeValue(i);
					if (attributeName.equals("id")) {
						int id = Integer.parseInt(attributeValue.substring(1));
						String idName = getResources().getResourceName(id);
						// Only the window content frame is replaced by GrayFrameLayout; every
						// other FrameLayout is inflated normally.
						if ("android:id/content".equals(idName)) {
							grayFrameLayout = new GrayFrameLayout(context, attrs);//开始接管任务,用判断是否是需要接管的frameLayout.
							return grayFrameLayout;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onCreateView(name, context, attrs);
	}
}
