/*
 * Binds SettingsActivity's settings rows to the activity's fields and click handlers, and undoes
 * that binding. The constructor looks up each row in the source view, writes the rows the activity
 * reads into its fields, and attaches a debouncing click listener that calls the matching activity
 * method. It keeps its own reference to every clickable view so that unbind can remove the
 * listeners, including on rows the activity holds no field for. unbind must be called at most once
 * after the constructor; a second call throws.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * One reference per clickable row, kept only so that unbind can detach the listener; the
   * activity itself never sees these.
   */
  private View manualView;
  private View h5DebugView;
  private View clearCacheView;
  private View clearUserView;
  private View changePwdView;
  private View aboutUsView;
  private View checkUpgradeView;
  private View logoutView;
  private View legalTermsView;
  private View deregisterView;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so a missing
    // row fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.ll_manual, "field 'mManual' and method 'onManualClicked'");
    target.mManual = view;
    manualView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled. This stops, for example, a double tap from running onManualClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualClicked();
      }
    });
    // The red dot and tvModifyPwd are bound as fields only and get no listener, so unbind clears
    // them without touching listeners.
    target.mManualRedDot = Utils.findRequiredViewAsType(source, R.id.iv_manual_red_dot, "field 'mManualRedDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_h5_debug, "field 'mH5DebugRow' and method 'onH5DebugClick'");
    target.mH5DebugRow = view;
    h5DebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onH5DebugClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'mClearCacheRow' and method 'onClearCacheClicked'");
    target.mClearCacheRow = view;
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_user_info, "field 'mClearUserRow' and method 'clearUSerInfo'");
    target.mClearUserRow = view;
    clearUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUSerInfo();
      }
    });
    target.tvModifyPwd = Utils.findRequiredViewAsType(source, R.id.tv_modify_pwd, "field 'tvModifyPwd'", TextView.class);
    // From here on, rows are bound for their click only: the activity gets no field for them, and
    // this object's reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.change_pwd, "method 'onChangePwdClicked'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onAboutUsClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.version_update, "method 'onCheckUpgrade'");
    checkUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUpgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onLogoutClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.legal_terms, "method 'onLegalTermsClicked'");
    legalTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegalTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_deregister, "method 'onDeregisterClicked'");
    deregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeregisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a repeated unbind finds null and throws instead
    // of calling setOnClickListener on views that were already released.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManual = null;
    target.mManualRedDot = null;
    target.mH5DebugRow = null;
    target.mClearCacheRow = null;
    target.mClearUserRow = null;
    target.tvModifyPwd = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    manualView.setOnClickListener(null);
    this.manualView = null;
    h5DebugView.setOnClickListener(null);
    this.h5DebugView = null;
    clearCacheView.setOnClickListener(null);
    this.clearCacheView = null;
    clearUserView.setOnClickListener(null);
    this.clearUserView = null;
    changePwdView.setOnClickListener(null);
    this.changePwdView = null;
    aboutUsView.setOnClickListener(null);
    this.aboutUsView = null;
    checkUpgradeView.setOnClickListener(null);
    this.checkUpgradeView = null;
    logoutView.setOnClickListener(null);
    this.logoutView = null;
    legalTermsView.setOnClickListener(null);
    this.legalTermsView = null;
    deregisterView.setOnClickListener(null);
    this.deregisterView = null;
  }
}
