/*
 * Finds the two toggle buttons of a RedDotSettingActivity, stores them in its fields and passes
 * each checked-state change to the matching activity method. The constructor does all the wiring,
 * and unbind undoes it. unbind may run only once, because a second call finds the target already
 * cleared and throws.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class RedDotSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind nulls it. That null is how a repeated unbind is detected.
   */
  private RedDotSettingActivity target;

  /**
   * Kept so that unbind can detach the listener after the activity's own field has been cleared.
   */
  private View msgToggleView;

  private View collectPaymentToggleView;

  public RedDotSettingActivity_ViewBinding(RedDotSettingActivity target) {
    // Uses the window's decor view as the search root, so the toggles must already be in the
    // activity's content or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RedDotSettingActivity_ViewBinding(final RedDotSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string names the field and the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.msg_toggle, "field 'mMsgToggle' and method 'onMsgChecked'");
    target.mMsgToggle = Utils.castView(view, R.id.msg_toggle, "field 'mMsgToggle'", ToggleButton.class);
    msgToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button argument is ignored.
        target.onMsgChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_payment_toggle, "field 'mCollectPaymentToggle' and method 'onPaymentChecked'");
    target.mCollectPaymentToggle = Utils.castView(view, R.id.collect_payment_toggle, "field 'mCollectPaymentToggle'", ToggleButton.class);
    collectPaymentToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPaymentChecked(p1);
      }
    });
  }

  @Override
  public void unbind() {
    RedDotSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgToggle = null;
    target.mCollectPaymentToggle = null;

    ((CompoundButton) msgToggleView).setOnCheckedChangeListener(null);
    msgToggleView = null;
    ((CompoundButton) collectPaymentToggleView).setOnCheckedChangeListener(null);
    collectPaymentToggleView = null;
  }
}
