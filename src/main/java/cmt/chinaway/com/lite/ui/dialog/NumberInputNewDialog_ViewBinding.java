/*
 * Binds NumberInputNewDialog's four view fields by id and routes clicks on the left and right
 * views to its onClick. unbind undoes both.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class NumberInputNewDialog_ViewBinding implements Unbinder {
  private NumberInputNewDialog target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View leftView;
  private View rightView;

  public NumberInputNewDialog_ViewBinding(NumberInputNewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NumberInputNewDialog_ViewBinding(final NumberInputNewDialog target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.number_input_et, "field 'mEditText'", EditText.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // One lookup serves both the mLeftBtn field and the click handler, and the result is then cast
    // to TextView. The right view is handled the same way.
    view = Utils.findRequiredView(source, R.id.left, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = Utils.castView(view, R.id.left, "field 'mLeftBtn'", TextView.class);
    leftView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // doClick, which forwards to the dialog's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NumberInputNewDialog target = this.target;
    // Because target is cleared first, a second unbind call throws here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTitleTv = null;
    target.mLeftBtn = null;
    target.mRight = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
