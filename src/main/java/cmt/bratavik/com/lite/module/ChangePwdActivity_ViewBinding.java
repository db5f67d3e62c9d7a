/*
 * Connects ChangePwdActivity's fields and handlers to its views. The constructor looks up each
 * view by ID, failing if it is missing or of the wrong type, stores it in the activity's field,
 * and attaches listeners that forward checkbox changes and confirm clicks to the activity's
 * methods. unbind later clears those fields and detaches every listener; a second call throws
 * IllegalStateException.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * The four view fields exist only so unbind can detach the listeners set on those views.
   */
  private View view2131296752;

  private View view2131297869;

  private View view2131296711;

  private View view2131296708;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mCurrentPwdEt = Utils.findRequiredViewAsType(source, R.id.current_pwd, "field 'mCurrentPwdEt'", EditText.class);
    target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPwdEt'", EditText.class);
    target.mCheckNewPwdEt = Utils.findRequiredViewAsType(source, R.id.check_new_pwd, "field 'mCheckNewPwdEt'", EditText.class);
    // Looked up once, then cast for the field, so the same view instance gets both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.crtPwdShow, "field 'mCrtPwdShow' and method 'changePwdShow'");
    target.mCrtPwdShow = Utils.castView(view, R.id.crtPwdShow, "field 'mCrtPwdShow'", CheckBox.class);
    view2131296752 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changePwdShow(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.newPwdShow, "field 'mNewPwdShow' and method 'changeNewPwdShow'");
    target.mNewPwdShow = Utils.castView(view, R.id.newPwdShow, "field 'mNewPwdShow'", CheckBox.class);
    view2131297869 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeNewPwdShow(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmPwdShow, "field 'mConfirmPwdShow' and method 'changeConfirmPwdShow'");
    target.mConfirmPwdShow = Utils.castView(view, R.id.confirmPwdShow, "field 'mConfirmPwdShow'", CheckBox.class);
    view2131296711 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeConfirmPwdShow(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    view2131296708 = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPwdEt = null;
    target.mNewPwdEt = null;
    target.mCheckNewPwdEt = null;
    target.mCrtPwdShow = null;
    target.mNewPwdShow = null;
    target.mConfirmPwdShow = null;
    target.mConfirm = null;

    ((CompoundButton) view2131296752).setOnCheckedChangeListener(null);
    view2131296752 = null;
    ((CompoundButton) view2131297869).setOnCheckedChangeListener(null);
    view2131297869 = null;
    ((CompoundButton) view2131296711).setOnCheckedChangeListener(null);
    view2131296711 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
  }
}
