/*
 * Hooks the fail screen's two buttons to goModify and goNormal with debounced listeners. It holds
 * the two views so unbind can remove those listeners later. No activity fields are assigned, since
 * that screen binds only clicks and no views.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class SimpleVerifyFailActivity_ViewBinding implements Unbinder {
  private SimpleVerifyFailActivity target;

  private View goModifyView;

  private View goNormalView;

  /**
   * Binds against the decor view of the activity's window, which covers all the content set by
   * setContentView.
   */
  public SimpleVerifyFailActivity_ViewBinding(SimpleVerifyFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleVerifyFailActivity_ViewBinding(final SimpleVerifyFailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.go_modify_text, "method 'goModify'");
    goModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goModify();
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
  }

  @Override
  public void unbind() {
    SimpleVerifyFailActivity target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    goModifyView.setOnClickListener(null);
    goModifyView = null;
    goNormalView.setOnClickListener(null);
    goNormalView = null;
  }
}
