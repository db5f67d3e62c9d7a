/*
 * Connects the prompt fragment's views to its fields and click methods. The constructor finds each
 * required view in the inflated layout, stores it on the fragment and attaches a
 * DebouncingOnClickListener that forwards taps to the matching handler. The four clickable views
 * are also kept here so that unbind can detach their listeners. unbind clears the fragment's
 * fields and listeners and may run only once.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class AuthenFailPromptFragment_ViewBinding implements Unbinder {
  private AuthenFailPromptFragment target;

  private View view7f0906c8;

  private View view7f0906c9;

  private View view7f0906ca;

  private View view7f0906ce;

  /**
   * If a required view is missing, the Utils lookups throw, and the quoted description names the
   * field or method that needed it.
   */
  @UiThread
  public AuthenFailPromptFragment_ViewBinding(final AuthenFailPromptFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPromptTitle = Utils.findRequiredViewAsType(source, R.id.prompt_title, "field 'mPromptTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_button1, "field 'mButton1' and method 'onButton1Click'");
    target.mButton1 = Utils.castView(view, R.id.prompt_button1, "field 'mButton1'", Button.class);
    view7f0906c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_button2, "field 'mButton2' and method 'onButton2Click'");
    target.mButton2 = Utils.castView(view, R.id.prompt_button2, "field 'mButton2'", Button.class);
    view7f0906c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_button3, "field 'mButton3' and method 'onButton3Click'");
    // No cast is needed because mButton3 is declared as a View.
    target.mButton3 = view;
    view7f0906ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton3Click();
      }
    });
    target.mButton3Text = Utils.findRequiredViewAsType(source, R.id.prompt_button3_text, "field 'mButton3Text'", TextView.class);
    target.mButton3SubText = Utils.findRequiredViewAsType(source, R.id.prompt_button3_sub_text, "field 'mButton3SubText'", TextView.class);
    // The container is bound only for its click handler, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.prompt_container, "method 'onPromptContainerClick'");
    view7f0906ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromptContainerClick();
      }
    });
  }

  /**
   * A second call throws because target is already null. Removing the listeners stops the views
   * from calling into the fragment once the bindings are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthenFailPromptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromptTitle = null;
    target.mButton1 = null;
    target.mButton2 = null;
    target.mButton3 = null;
    target.mButton3Text = null;
    target.mButton3SubText = null;

    view7f0906c8.setOnClickListener(null);
    view7f0906c8 = null;
    view7f0906c9.setOnClickListener(null);
    view7f0906c9 = null;
    view7f0906ca.setOnClickListener(null);
    view7f0906ca = null;
    view7f0906ce.setOnClickListener(null);
    view7f0906ce = null;
  }
}
