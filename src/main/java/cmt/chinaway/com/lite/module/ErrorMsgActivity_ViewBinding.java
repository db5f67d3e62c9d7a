/*
 * Binds the two text views by id into the activity's fields when created, and unbind nulls them
 * again; a second unbind throws IllegalStateException because target is cleared on the first.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class ErrorMsgActivity_ViewBinding implements Unbinder {
  private ErrorMsgActivity target;

  public ErrorMsgActivity_ViewBinding(ErrorMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // TextView.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;
    target.mMsg = null;
  }
}
