/*
 * Wires three views found under a root view to click handlers on a VerifyGuideActivity, and
 * removes that wiring again. The constructor looks up each required view, keeps it in a field and
 * installs a debounced listener that calls one activity method. unbind clears the target, removes
 * each listener and nulls each field, so it can run only once per binding.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class VerifyGuideActivity_ViewBinding implements Unbinder {
  private VerifyGuideActivity target;

  private View instanceVerifyView;

  private View qrVerifyView;

  private View temporaryUnverifyView;

  public VerifyGuideActivity_ViewBinding(VerifyGuideActivity target) {
    // With no root given, every lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyGuideActivity_ViewBinding(final VerifyGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source, and the quoted method name appears
    // in that error.
    view = Utils.findRequiredView(source, R.id.guide_verify_instance, "method 'onInstanceVerifyClick'");
    instanceVerifyView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstanceVerifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_qr_verify, "method 'onQrVerifyClick'");
    qrVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrVerifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_temporary_unverify, "method 'onTemporaryUnverifyClick'");
    temporaryUnverifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemporaryUnverifyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because target is cleared just below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    instanceVerifyView.setOnClickListener(null);
    instanceVerifyView = null;
    qrVerifyView.setOnClickListener(null);
    qrVerifyView = null;
    temporaryUnverifyView.setOnClickListener(null);
    temporaryUnverifyView = null;
  }
}
