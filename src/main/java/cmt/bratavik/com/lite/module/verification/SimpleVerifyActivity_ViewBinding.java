/*
 * Connects SimpleVerifyActivity to its layout. The prompt text is stored in the activity's field,
 * and the quick, normal and cancel views each get a debounced listener that calls the matching
 * handler. The three clicked views are held here, not in the activity, so that unbind can detach
 * their listeners.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class SimpleVerifyActivity_ViewBinding implements Unbinder {
  private SimpleVerifyActivity target;

  private View goSimpleView;

  private View goNormalView;

  private View cancelView;

  /**
   * Searches from the window's decor view, so the content view must already be set when this runs;
   * onCreate calls setContentView before binding.
   */
  public SimpleVerifyActivity_ViewBinding(SimpleVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleVerifyActivity_ViewBinding(final SimpleVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // mismatch fails at bind time rather than later.
    target.mVerifyTipsText = Utils.findRequiredViewAsType(source, R.id.verify_tips_text, "field 'mVerifyTipsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_simple_text, "method 'goSimple'");
    goSimpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSimple();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_normal_text, "method 'goNormal'");
    goNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNormal();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'goCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCancel();
      }
    });
  }

  @Override
  public void unbind() {
    SimpleVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call throws instead of running twice.
    this.target = null;

    target.mVerifyTipsText = null;

    goSimpleView.setOnClickListener(null);
    goSimpleView = null;
    goNormalView.setOnClickListener(null);
    goNormalView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
