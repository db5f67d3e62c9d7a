/*
 * Connects LoginConflictActivity's three view fields to the views with ids title, content and
 * single, and routes taps on the single button to onViewClicked through a debouncing listener. The
 * constructor does all lookups and wiring at once. unbind clears the fields and the listener and
 * may run only once per instance.
 */
package cmt.bratavik.com.lite.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class LoginConflictActivity_ViewBinding implements Unbinder {
  private LoginConflictActivity target;

  private View view7f0907d6;

  public LoginConflictActivity_ViewBinding(LoginConflictActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginConflictActivity_ViewBinding(final LoginConflictActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    // The single view is looked up once and used both for the typed field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.single, "field 'mSingle' and method 'onViewClicked'");
    target.mSingle = Utils.castView(view, R.id.single, "field 'mSingle'", Button.class);
    // Kept so unbind can still reach the view to remove its listener after it has nulled
    // target.mSingle.
    view7f0907d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginConflictActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mSingle = null;

    view7f0907d6.setOnClickListener(null);
    view7f0907d6 = null;
  }
}
