/*
 * Shows the launch screen and leads the user from privacy consent to either the main screen or
 * login. On the first window focus, the policy check runs. Acceptance starts app services and, one
 * second later, reads the launch intent, starts AdService, runs the CtAuth pre-login and routes
 * through SplashRouter. A two-second RxJava timer then either jumps at once or first shows a
 * cached splash-ad image for two more seconds. The timers and the EventBus registration are
 * released in onDestroy. The content frame is swapped for a GrayFrameLayout so that an OwnerMarker
 * event can gray the screen.
 */
package cmt.chinaway.com.lite.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.main.owner.OwnerMarker;
import cmt.chinaway.com.lite.module.splash.route.SplashRouter;
import cmt.chinaway.com.lite.s.cache.ConfigCache;
import cmt.chinaway.com.lite.s.verify.CpuArchReporter;
import cmt.chinaway.com.lite.util.PrefUtils;
import cmt.bratavik.com.lite.util.UserSession;
import cmt.chinaway.com.lite.service.AdService;
import cmt.chinaway.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.PolicyDialog;
import cmt.bratavik.com.lite.ui.view.gray.GrayFrameLayout;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AbstractBaseActivity {
  public static final String EXTRA_BOOL_IS_FROM_REGISTER = "is_from_register";
  public static final String EXTRA_MAP_PUSH               = "push_extra_map";
  private static final boolean DEBUG = false;
  public boolean isFromNotification = false;
  public String isFromNotificationTaskCode = "";
  private final String TAG = SplashActivity.class.getSimpleName();
  private OrmDBHelper mOrmDBHelper;
  private UserInfo mUserInfo;
  protected Unbinder mUnbinder;
  GrayFrameLayout grayFrameLayout;

  private Disposable timerDisposable1;
  private Disposable timerDisposable2;

  private boolean isCheckedOnWidowFocusChanged = false;

  @Override
  @SuppressLint("WrongViewCast")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If this activity is not the task root and was started by the launcher's MAIN intent,
    // finishing leaves the activities already in the task showing. It also skips every setup step
    // below.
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
    ConfigCache.INSTANCE.init(this);
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_cmt_splash);
    mUnbinder = ButterKnife.bind(this);
    ImageView topImage=findViewById(R.id.semicircle_top);
    ImageView bottomImage=findViewById(R.id.semicircle_bottom);
    topImage.setImageResource(R.drawable.yiqin_loading_top);
    bottomImage.setImageResource(R.drawable.yiqin_loading_bottom);
  }

  /**
   * This runs after consent, from the delayed task in onPrivacyChecked. SplashRouter picks a
   * handler from the string that resolveFrom returns and passes it this activity.
   */
  private void checkParamsLogic() {
    isFromNotification = getIntent().getBooleanExtra("IS_FROM_NOTIFICATION", false);
    // getStringExtra returns null when the extra is absent, which replaces the field's
    // empty-string default.
    isFromNotificationTaskCode = getIntent().getStringExtra("IS_FROM_NOTIFICATION_TASKCODE");
    startService(new Intent(this,AdService.class));
    dianxinPrelogin();
    SplashRouter splashRouter = new SplashRouter();
    splashRouter.resolve(resolveFrom()).handle(this);
    if (mPushExtMap != null) {
      Log.d("Test", "extMaps in onSysNoticeOpened = " + mPushExtMap.toString());
    }
  }

  /**
   * Replaces the inflated FrameLayout whose id resolves to android:id/content with a
   * GrayFrameLayout, and keeps it for triggerGrayEvent. A compiled id attribute reads as '@'
   * followed by the decimal resource id, hence substring(1). Other views, and any exception while
   * parsing, fall back to default inflation.
   */
  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    try {
      final boolean isFrameLayout = "FrameLayout".equals(name);
      if (isFrameLayout) {
        final int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
          final String attrName = attrs.getAttributeName(i);
          final String attrValue = attrs.getAttributeValue(i);
          if (attrName.equals("id")) {
            final int id = Integer.parseInt(attrValue.substring(1));
            final String idVal = getResources().getResourceName(id);
            if ("android:id/content".equals(idVal)) {
              return grayFrameLayout=new GrayFrameLayout(context, attrs);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onCreateView(name, context, attrs);
  }

  /**
   * Disposing both timers stops a pending judgeJump from opening another screen after this one is
   * gone. The Handler post in onPrivacyChecked is never removed, so it relies on isThisDestroy
   * instead.
   */
  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
    if(timerDisposable2!=null){
      timerDisposable2.dispose();
    }
    if(timerDisposable1!=null){
      timerDisposable1.dispose();
    }
    super.onDestroy();
  }

	/**
	 * Because super is not called, the splash closes only through its own finish calls, such as a
	 * declined policy or the jump to login or main.
	 */
	@Override
	public void onBackPressed() {
		// Back is ignored on the splash screen
	}

  /**
   * setIntent is not called, so getIntent keeps returning the first launch intent and the new
   * intent's extras never reach resolveFrom.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  /**
   * Picks the launch source in priority order: the extra.from extra, then the IS_FROM_NOTIFICATION
   * flag, then a data URI, and otherwise "normal". For example, an intent with only a data URI
   * yields "uri", but one that also sets IS_FROM_NOTIFICATION to true yields "notification".
   */
  private String resolveFrom() {
    String from = getIntent().getStringExtra("extra.from");

    if (TextUtils.isEmpty(from)) {
      if (getIntent().getBooleanExtra("IS_FROM_NOTIFICATION", false)) {
        from = "notification";
      }
    }

    if (TextUtils.isEmpty(from) && getIntent().getData() != null) {
      from = "uri";
    }

    if (TextUtils.isEmpty(from)) {
      from = "normal";
    }

    return from;
  }

  //隐私政策
  private void checkPolicyShowed() {
    // Until POLICY_SHOWED is stored, each launch shows PolicyDialog. Declining closes the splash
    // without starting services. Accepting stores the flag and continues exactly as a returning
    // user does.
    Log.i("Test","in checkPolicyShowed");
    boolean isPolicyShowed = PrefUtils.getBoolean2(this,PrefUtils.prefName,"POLICY_SHOWED",false);
    if(!isPolicyShowed){
      PolicyDialog dialog = new PolicyDialog();
      dialog.show(getSupportFragmentManager(),"");
      dialog.setLeftClickListener(v -> {
        dialog.dismiss();
        finish();
      });
      dialog.setRightClickListener(v -> {
        dialog.dismiss();
        PrefUtils.putBooleanPref(this,PrefUtils.prefName, "POLICY_SHOWED",true);
        onPrivacyChecked();
      });
    }
    else {
      onPrivacyChecked();
    }
  }

  /**
   * With no splash ad, the one-second delay here plus two seconds in continueAfter opens the next
   * screen about three seconds after consent. With an ad, it takes about five seconds.
   */
  private void onPrivacyChecked() {
    CmtApplication.getInstance().initServices();
    CpuArchReporter.INSTANCE.reportCpuArchOnce();

    new Handler().postDelayed(new Runnable(){
      @Override
      public void run() {
        if (isThisDestroy()) {
          return;
        }
        checkParamsLogic();
        // If the activity is already finishing, for instance through the handler SplashRouter
        // returned, the jump timers are not started.
        if (!isFinishing()) {
          startBizActivity();
        }
      }
    },1000);
  }

  private void startBizActivity() {
    continueAfter();
  }

  /**
   * An empty ad path from PrefUtils means there is no ad, so the jump follows the first timer.
   * Otherwise the ad file is loaded into iv_splash with Glide, and a second timer delays the jump.
   * Both subscriptions observe on the main thread because they touch views and start activities.
   */
  @SuppressLint("CheckResult")
  private void continueAfter() {
    timerDisposable1 = Observable.timer(2000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tick -> {
          if(TextUtils.isEmpty(PrefUtils.getSplashAd())){
            judgeJump();
          }else {
            ImageView view=(ImageView) findViewById(R.id.iv_splash);
            view.setVisibility(View.VISIBLE);
            if(isThisDestroy()){
              return;
            }
            Glide.with(this).load(new File(PrefUtils.getSplashAd())).into(view);
            timerDisposable2 = Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick2 -> judgeJump());
          }
        });
  }
  private boolean isThisDestroy() {
  	return isFinishing() || isDestroyed();
  }
  /**
   * A stored current user leads to MainActivity; otherwise LoginNewActivity is started with 1.
   * Both paths finish the splash.
   */
  private void judgeJump() {
    mUserInfo = UserSession.getCurrentUser();
    if (mUserInfo != null) {
      startMainActivity();
    } else {
      LoginNewActivity.Companion.start(this, 1);
      finish();
    }
  }

  public HashMap<String, String> mPushExtMap;


  //开启主活动
  public void startMainActivity() {
    //由splash统一判断是否从推送启动的
    if (mPushExtMap != null && !mPushExtMap.isEmpty()){
      // A non-empty push map marks the launch as coming from a notification even when the
      // IS_FROM_NOTIFICATION extra was false. The map is then forwarded under EXTRA_MAP_PUSH.
      isFromNotification =true;
    }
    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
    intent.putExtra("IS_FROM_NOTIFICATION", isFromNotification);
    intent.putExtra("IS_FROM_NOTIFICATION_TASKCODE", isFromNotificationTaskCode);
    intent.putExtra(SplashActivity.EXTRA_MAP_PUSH, mPushExtMap);
    startActivity(intent);
    SplashActivity.this.finish();
  }

  /**
   * Runs on the main thread because it changes views. It does nothing if onCreateView never
   * installed the GrayFrameLayout.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void triggerGrayEvent(OwnerMarker event) {
    if (grayFrameLayout != null) {
      grayFrameLayout.applyGray();
    }
  }

  /**
   * Logs the elapsed time and the raw pre-login response. It then parses the response with
   * fastjson, and a result of 0 sets CmtApplication.locationEnabled to true, while any other value
   * sets it to false.
   */
  public void dianxinPrelogin(){
    long startTime = System.currentTimeMillis();
    CtSetting ctSetting = new CtSetting(3000,3000,6000);
    CtAuth.getInstance().requestPreLogin(ctSetting, s -> {
      Log.i("Test","预登陆 end time = "+(System.currentTimeMillis()-startTime)+" result = "+s);
      JSONObject jsonObject = JSON.parseObject(s);

      int result = jsonObject.getInteger("result");
      CmtApplication.getInstance().locationEnabled = (result == 0) ? true : false;
    });
  }

  /**
   * Focus is gained again after dialogs close or when the app returns to the foreground, so the
   * flag limits the policy check to the first gain.
   */
  public void onWindowFocusChanged(boolean hasFocus) {
  	super.onWindowFocusChanged(hasFocus);

		if(hasFocus && !isCheckedOnWidowFocusChanged){
    	isCheckedOnWidowFocusChanged=true;
    	checkPolicyShowed();
		}
	}
}
