/*
 * Wires LeaderQrActivity's QR image, capture area, name field and phone field to their views. Taps
 * on the share and save buttons go to the activity's single onClick, which tells them apart by
 * view id. The constructor performs every lookup, and unbind clears the fields and both listeners,
 * throwing if called twice.
 */
package cmt.bratavik.com.lite.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class LeaderQrActivity_ViewBinding implements Unbinder {
  private LeaderQrActivity target;

  private View view7f09047d;

  private View view7f09047c;

  public LeaderQrActivity_ViewBinding(LeaderQrActivity target) {
    // Starts the lookups from the window's decor view, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderQrActivity_ViewBinding(final LeaderQrActivity target, View source) {
    this.target = target;

    View view;
    target.mQrImage = Utils.findRequiredViewAsType(source, R.id.leaderIvQRCode, "field 'mQrImage'", ImageView.class);
    // No type cast here, because the field is declared as a plain View.
    target.mCaptureContent = Utils.findRequiredView(source, R.id.caputre_content, "field 'mCaptureContent'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.leaderTvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.leaderTvPhone, "field 'tvPhone'", TextView.class);
    // The buttons have no fields, so these view references exist only to let unbind remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.leaderTvShare, "method 'onClick'");
    view7f09047d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderTvSaveQR, "method 'onClick'");
    view7f09047c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaderQrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind reaches the throw above.
    this.target = null;

    target.mQrImage = null;
    target.mCaptureContent = null;
    target.tvName = null;
    target.tvPhone = null;

    view7f09047d.setOnClickListener(null);
    view7f09047d = null;
    view7f09047c.setOnClickListener(null);
    view7f09047c = null;
  }
}
