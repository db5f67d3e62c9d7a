/*
 * Binds ClockInActivity's views and click handlers in the way ButterKnife does. The constructor
 * looks up each required view under the source root, assigns the target's fields, and attaches
 * debouncing listeners to the arrow and both punch buttons; each listener forwards to
 * onViewClicked. unbind undoes all of this once.
 */
package cmt.bratavik.com.lite.module.clockin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class ClockInActivity_ViewBinding implements Unbinder {
  private ClockInActivity target;

  private View punchSpinnerView;

  private View clockInBtnView;

  private View clockOffBtnView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ClockInActivity_ViewBinding(ClockInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInActivity_ViewBinding(final ClockInActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent; the quoted text names the field in that error.
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.punch_time, "field 'mTimeView'", TextView.class);
    target.mCarNumView = Utils.findRequiredViewAsType(source, R.id.punch_car_num_input, "field 'mCarNumView'", EditText.class);
    // The arrow is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.punchSpinner, "field 'mPunchSpinner' and method 'onViewClicked'");
    target.mPunchSpinner = Utils.castView(view, R.id.punchSpinner, "field 'mPunchSpinner'", ImageView.class);
    punchSpinnerView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPunchLine = Utils.findRequiredView(source, R.id.punchLine, "field 'mPunchLine'");
    view = Utils.findRequiredView(source, R.id.clock_in_btn, "method 'onViewClicked'");
    clockInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_off_btn, "method 'onViewClicked'");
    clockOffBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockInActivity target = this.target;
    // A second call throws; the first clears the target's fields and removes all three click
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeView = null;
    target.mCarNumView = null;
    target.mPunchSpinner = null;
    target.mPunchLine = null;

    punchSpinnerView.setOnClickListener(null);
    punchSpinnerView = null;
    clockInBtnView.setOnClickListener(null);
    clockInBtnView = null;
    clockOffBtnView.setOnClickListener(null);
    clockOffBtnView = null;
  }
}
