/*
 * Binds the activity's views by id, hooks debounced click listeners to its four click handlers,
 * and clears all of this in unbind.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class LeaderVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of running twice.
   */
  private LeaderVerifyActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View idFrontView;
  private View idBackView;
  private View submitBtnView;
  private View agreementView;

  @UiThread
  public LeaderVerifyActivity_ViewBinding(LeaderVerifyActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderVerifyActivity_ViewBinding(final LeaderVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.id_front_iv, "field 'mIdFrontIv' and method 'onIdFrontClicked'");
    target.mIdFrontIv = Utils.castView(view, R.id.id_front_iv, "field 'mIdFrontIv'", ImageView.class);
    idFrontView = view;
    // A debouncing listener ignores rapid repeat clicks, so one double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdFrontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back_iv, "field 'mIdBackIv' and method 'onIdBackClicked'");
    target.mIdBackIv = Utils.castView(view, R.id.id_back_iv, "field 'mIdBackIv'", ImageView.class);
    idBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.mIdNoTv = Utils.findRequiredViewAsType(source, R.id.id_no_tv, "field 'mIdNoTv'", EditText.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.leaderTvAgreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leaderIvAgreement, "field 'ivAgreement' and method 'onAgreementProtocol'");
    target.ivAgreement = Utils.castView(view, R.id.leaderIvAgreement, "field 'ivAgreement'", ImageView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdFrontIv = null;
    target.mIdBackIv = null;
    target.mSubmitBtn = null;
    target.mIdNoTv = null;
    target.mNameTv = null;
    target.mPhoneEt = null;
    target.tvAgreement = null;
    target.ivAgreement = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous classes.
    idFrontView.setOnClickListener(null);
    idFrontView = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
