/*
 * Connects a NumberInputNewDialog's views to its fields and routes clicks on its two buttons to
 * the dialog's onClick. The constructor finds each required view in the source tree and assigns
 * the field. It also keeps the two clickable views so unbind can detach their listeners later.
 * unbind clears every reference and may run only once.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taobao.accs.R;

public class NumberInputNewDialog_ViewBinding implements Unbinder {
  private NumberInputNewDialog target;

  private View leftView;

  private View rightView;

  public NumberInputNewDialog_ViewBinding(NumberInputNewDialog target, View source) {
    this.target = target;

    // This variable is reused for both buttons in turn.
    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, 2131297511, "field 'mEditText'", EditText.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, 2131298022, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = Utils.castView(view, R.id.left, "field 'mLeftBtn'", TextView.class);
    leftView = view;
    // The debouncing listener drops rapid repeat taps. Both buttons call the same target.onClick,
    // which has to tell them apart by the view it receives.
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
    // The first call nulls target, so a second call throws here.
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
