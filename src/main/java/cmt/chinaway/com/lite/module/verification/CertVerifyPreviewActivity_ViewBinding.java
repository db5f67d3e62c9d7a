/*
 * Wires the activity's five views by resource id: each view is looked up, cast and stored in the
 * matching field, and given a click listener that forwards to the activity's handler. unbind
 * reverses this by clearing those fields and listeners, and may run only once.
 */
package cmt.chinaway.com.lite.module.verification;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class CertVerifyPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; null once unbind has run.
   */
  private CertVerifyPreviewActivity target;

  /**
   * Each view is kept here so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View viewIdCardFront;

  private View viewIdCardBack;

  private View viewDriverCard;

  private View viewDrivingLicence;

  private View viewNextVerify;

  public CertVerifyPreviewActivity_ViewBinding(final CertVerifyPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.id_card_front, "field 'mIdCardFront' and method 'onIdCardFrontUploadClick'");
    target.mIdCardFront = Utils.castView(view, R.id.id_card_front, "field 'mIdCardFront'", ImageView.class);
    viewIdCardFront = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread handles a posted
    // reset, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdCardFrontUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_back, "field 'mIdCardBack' and method 'onIdCardBackUploadClick'");
    target.mIdCardBack = Utils.castView(view, R.id.id_card_back, "field 'mIdCardBack'", ImageView.class);
    viewIdCardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdCardBackUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_card, "field 'mDriverCard' and method 'onDriverCardUploadClick'");
    target.mDriverCard = Utils.castView(view, R.id.driver_card, "field 'mDriverCard'", ImageView.class);
    viewDriverCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDriverCardUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driving_licence, "field 'mDrivingLicenceIv' and method 'onDrivingLicenceUploadClick'");
    target.mDrivingLicenceIv = Utils.castView(view, R.id.driving_licence, "field 'mDrivingLicenceIv'", ImageView.class);
    viewDrivingLicence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrivingLicenceUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_verify, "field 'mNextVerify' and method 'nextStep'");
    target.mNextVerify = Utils.castView(view, R.id.next_verify, "field 'mNextVerify'", Button.class);
    viewNextVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    CertVerifyPreviewActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdCardFront = null;
    target.mIdCardBack = null;
    target.mDriverCard = null;
    target.mDrivingLicenceIv = null;
    target.mNextVerify = null;

    // Detaching listeners drops their references to the activity.
    viewIdCardFront.setOnClickListener(null);
    viewIdCardFront = null;
    viewIdCardBack.setOnClickListener(null);
    viewIdCardBack = null;
    viewDriverCard.setOnClickListener(null);
    viewDriverCard = null;
    viewDrivingLicence.setOnClickListener(null);
    viewDrivingLicence = null;
    viewNextVerify.setOnClickListener(null);
    viewNextVerify = null;
  }
}
