/*
 * Provides a base fragment that logs its class, opens an OrmLite helper and subscribes to RxBus
 * network events in onCreate, then releases the helper and any ButterKnife Unbinder in onDestroy.
 * Network events call hook methods that subclasses override to show or hide an offline hint. It
 * also offers toast helpers for network failures and chainable methods that read and write the
 * fragment's argument bundle.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import butterknife.Unbinder;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.NetworkEvent;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.network.APIException;
import cmt.bratavik.com.lite.ui.IExtraDataDefiner;
import cmt.bratavik.com.lite.utils.LogUtil;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.utils.ComponentUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;

public class BaseFragment extends RxFragment implements IExtraDataDefiner {

  // Activity Debug
  private static final boolean DEBUG = false;
  /**
   * Set per instance from the runtime class, so a subclass logs under its own simple name.
   */
  protected final String TAG = getClass().getSimpleName();
  protected OrmDBHelper mOrmDBHelper;
  protected Unbinder mUnbinder;
  /**
   * Captured in onCreate from getActivity(), so it is null before onCreate has run.
   */
  protected Activity mContext;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.showActivityName(getClass());
    mContext = getActivity();
    initDBHelper();
    // bindToLifecycle ends the subscription at the lifecycle event matching the one it was
    // attached in, here onDestroy, and results are delivered on the main thread so the hooks may
    // touch views.
    RxBus
      .getInstance()
      .onEvent(NetworkEvent.class)
      .compose(bindToLifecycle())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(netEvent -> {
        // The event tag must be a Boolean: true means connected and calls the hide and enable
        // hooks, while a null or non-Boolean tag throws inside the subscriber.
        if ((Boolean) netEvent.getEventTag()) {
          disNoNetHint();
          onEventEnabled();
        } else {
          showNoNetHint();
          onEventDisabled();
        }
      });
  }

  /**
   * The four hooks are empty here; subclasses override the ones they need.
   */
  protected void disNoNetHint() {
  }

  protected void showNoNetHint() {
  }

  protected void onEventEnabled() {
  }

  protected void onEventDisabled() {
  }

  /**
   * Slides the view down from one height above its spot during 0–250 ms and back up during
   * 2000–2250 ms, because the out animation waits for both the in animation and a 2000 ms delay
   * that starts with the set. Height is read when called, so an unmeasured view gives 0 and does
   * not move.
   */
  protected void playNetAnim(View hideTips) {
    ObjectAnimator inAnim = ObjectAnimator.ofFloat(hideTips, "translationY", -hideTips.getHeight(), 0);
    ObjectAnimator outAnim = ObjectAnimator.ofFloat(hideTips, "translationY", 0, -hideTips.getHeight());
    inAnim.setDuration(250);
    outAnim.setDuration(250);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(inAnim);
    animatorSet.play(outAnim).after(inAnim).after(2000);
    animatorSet.start();
  }

  private void initDBHelper() {
    // The helper is fetched only once per fragment, so the single releaseHelper in onDestroy
    // balances it.
    if (mOrmDBHelper == null) {
      mOrmDBHelper = OpenHelperManager.getHelper(mContext, OrmDBHelper.class);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // mUnbinder is assigned by subclasses that bind views; it is cleared before super.onDestroy().
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
    if (mOrmDBHelper != null) {
      OpenHelperManager.releaseHelper();
      mOrmDBHelper = null;
    }
    super.onDestroy();
  }

  public void showNetworkHint() {
    if (!NetWorkDetectionUtils.isNetworkConnected(getActivity())) {
      ToastUtil.show(R.string.no_net_toast_hint);
    } else {
      ToastUtil.show(R.string.network_failed_hint);
    }
  }

  public void showNetworkHint(Throwable t) {
    // Connectivity is checked first, so even an APIException shows the offline hint when there is
    // no network; when connected, only an APIException shows its own message.
    if (!NetWorkDetectionUtils.isNetworkConnected(getContext())) {
      ToastUtil.show(R.string.no_net_toast_hint);
      return;
    }
    if (t instanceof APIException) {
      ToastUtil.show(((APIException) t).getMsg());
    } else {
      ToastUtil.show(R.string.network_failed_hint);
    }
  }

  /**
   * Passes the bundle from ComponentUtils.getSafeArguments to the consumer and returns this so
   * calls can be chained.
   */
  public BaseFragment useArgs(Consumer<Bundle> consumer) {
    consumer.accept(ComponentUtils.getSafeArguments(this));
    return this;
  }

  /**
   * The cast is unchecked, so a stored value of another type fails with ClassCastException where
   * the caller assigns the result, and a missing key gives null.
   */
  public <T> T getArgs(String key) {
    return (T) ComponentUtils.getSafeArguments(this).get(key);
  }

  /**
   * Each putArgs overload writes one typed entry into the same bundle and returns this for
   * chaining; a repeated key overwrites the earlier value.
   */
  public BaseFragment putArgs(String key, String val) {
    ComponentUtils.getSafeArguments(this).putString(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, int val) {
    ComponentUtils.getSafeArguments(this).putInt(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, boolean val) {
    ComponentUtils.getSafeArguments(this).putBoolean(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, byte val) {
    ComponentUtils.getSafeArguments(this).putByte(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, byte[] val) {
    ComponentUtils.getSafeArguments(this).putByteArray(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, char val) {
    ComponentUtils.getSafeArguments(this).putChar(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, double val) {
    ComponentUtils.getSafeArguments(this).putDouble(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, char[] val) {
    ComponentUtils.getSafeArguments(this).putCharArray(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, float val) {
    ComponentUtils.getSafeArguments(this).putFloat(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, long val) {
    ComponentUtils.getSafeArguments(this).putLong(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, Parcelable val) {
    ComponentUtils.getSafeArguments(this).putParcelable(key, val);
    return this;
  }

  public BaseFragment putArgs(String key, Serializable val) {
    ComponentUtils.getSafeArguments(this).putSerializable(key, val);
    return this;
  }
}
