/*
 * Binds SettingsActivity to its layout. For each of thirteen rows it finds the view by id, stores
 * it in the activity field where one exists, and sets a debouncing click listener that calls the
 * matching handler. The red-dot image is stored without a listener. Each listener's view is also
 * kept here so unbind can detach it. unbind clears the six activity fields and all thirteen
 * listeners, and it may run only once.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the binding as cleared.
   */
  private SettingsActivity target;

  /**
   * This field and the twelve view fields below exist only so that unbind can remove the listener
   * set on each view.
   */
  private View manualView;

  private View h5DebugRowView;

  private View clearCacheRowView;

  private View clearUserRowView;

  private View personalCenterView;

  private View changePwdRowView;

  private View aboutUsRowView;

  private View permissionManagerView;

  private View revokePrivacyView;

  private View checkUpdateRowView;

  private View logoutView;

  private View legalTermsView;

  private View unRegisterView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the whole window decor, so the activity must have set its content view first, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string is
    // used in that error.
    view = Utils.findRequiredView(source, R.id.manual, "field 'mManual' and method 'onManualClicked'");
    target.mManual = view;
    manualView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualClicked();
      }
    });
    // A type-checked lookup, because the field is declared as ImageView. It is the only bound view
    // with no click handler.
    target.mManualRedDot = Utils.findRequiredViewAsType(source, R.id.manual_red_dot, "field 'mManualRedDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.h5_debug_row, "field 'mH5DebugRow' and method 'onH5DebugClick'");
    target.mH5DebugRow = view;
    h5DebugRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onH5DebugClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_row, "field 'mClearCacheRow' and method 'onClearCacheClicked'");
    target.mClearCacheRow = view;
    clearCacheRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_user_row, "field 'mClearUserRow' and method 'clearUSerInfo'");
    target.mClearUserRow = view;
    clearUserRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUSerInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_center, "field 'll_personal_center' and method 'll_personal_center'");
    target.ll_personal_center = view;
    personalCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_personal_center();
      }
    });
    // From this row on there is no activity field, so only the view needed for unbinding is kept.
    view = Utils.findRequiredView(source, R.id.change_pwd_row, "method 'onChangePwdClicked'");
    changePwdRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_row, "method 'onAboutUsClicked'");
    aboutUsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sys_permission_manager, "method 'll_sys_permission_manager'");
    permissionManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sys_permission_manager();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_revoke_privacy, "method 'll_revoke_privacy'");
    revokePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_revoke_privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update_row, "method 'onCheckUpgrade'");
    checkUpdateRowView = view;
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
    view = Utils.findRequiredView(source, R.id.un_register, "method 'onDeregisterClicked'");
    unRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeregisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its layout views. Only the six fields assigned in the
    // constructor need clearing.
    target.mManual = null;
    target.mManualRedDot = null;
    target.mH5DebugRow = null;
    target.mClearCacheRow = null;
    target.mClearUserRow = null;
    target.ll_personal_center = null;

    // Each anonymous listener captures the activity. Removing the listeners stops the views from
    // keeping the activity reachable after unbinding.
    manualView.setOnClickListener(null);
    manualView = null;
    h5DebugRowView.setOnClickListener(null);
    h5DebugRowView = null;
    clearCacheRowView.setOnClickListener(null);
    clearCacheRowView = null;
    clearUserRowView.setOnClickListener(null);
    clearUserRowView = null;
    personalCenterView.setOnClickListener(null);
    personalCenterView = null;
    changePwdRowView.setOnClickListener(null);
    changePwdRowView = null;
    aboutUsRowView.setOnClickListener(null);
    aboutUsRowView = null;
    permissionManagerView.setOnClickListener(null);
    permissionManagerView = null;
    revokePrivacyView.setOnClickListener(null);
    revokePrivacyView = null;
    checkUpdateRowView.setOnClickListener(null);
    checkUpdateRowView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    legalTermsView.setOnClickListener(null);
    legalTermsView = null;
    unRegisterView.setOnClickListener(null);
    unRegisterView = null;
  }
}
