/*
 * Binds the bank-card form views and two click handlers onto a CardInfoFragment, and clears them
 * in unbind(). The constructor resolves each required view in source, checks its type, and stores
 * it in a fragment field. The bank selector and the save button get debouncing listeners, and
 * their views are kept so unbind() can detach those listeners. unbind() nulls every field and
 * throws if the binding was already cleared.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.FormLabel;

public class CardInfoFragment_ViewBinding implements Unbinder {
  private CardInfoFragment target;

  /**
   * Holds the save button so its listener can be removed in unbind(); it is declared first but
   * assigned after the bank selector field.
   */
  private View view2131296855;

  private View view2131296862;

  /**
   * A view missing from source or having the wrong type throws during construction, and binding
   * stops at the first such view.
   */
  public CardInfoFragment_ViewBinding(final CardInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView without a type keeps the result as a plain View, so no cast can fail here;
    // the same holds for mToggleHeadContainer, mAddHeadTitler and flBody.
    target.hintContainer = Utils.findRequiredView(source, R.id.hint_container, "field 'hintContainer'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.info_bank_name, "field 'mBankName'", EditText.class);
    target.mBankNameLabel = Utils.findRequiredViewAsType(source, R.id.info_bank_name_label, "field 'mBankNameLabel'", FormLabel.class);
    target.mBankCardNo = Utils.findRequiredViewAsType(source, R.id.info_bank_card_no, "field 'mBankCardNo'", EditText.class);
    target.mBankCardNoLabel = Utils.findRequiredViewAsType(source, R.id.info_bank_card_no_label, "field 'mBankCardNoLabel'", FormLabel.class);
    // The bank selector is a clickable TextView; its clicks go to onBankClick with no argument.
    view = Utils.findRequiredView(source, R.id.info_bank, "field 'mBank' and method 'onBankClick'");
    target.mBank = Utils.castView(view, R.id.info_bank, "field 'mBank'", TextView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    target.mBankLabel = Utils.findRequiredViewAsType(source, R.id.info_bank_label, "field 'mBankLabel'", FormLabel.class);
    target.mIdCardNo = Utils.findRequiredViewAsType(source, R.id.info_id_card_no, "field 'mIdCardNo'", EditText.class);
    target.mIdCardNoLabel = Utils.findRequiredViewAsType(source, R.id.info_id_card_no_label, "field 'mIdCardNoLabel'", FormLabel.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.info_phone_num, "field 'mPhoneNum'", EditText.class);
    target.mPhoneNumLabel = Utils.findRequiredViewAsType(source, R.id.info_phone_num_label, "field 'mPhoneNumLabel'", FormLabel.class);
    view = Utils.findRequiredView(source, R.id.next_to_sign, "field 'mNext2Sign' and method 'onSaveClick'");
    target.mNext2Sign = Utils.castView(view, R.id.next_to_sign, "field 'mNext2Sign'", Button.class);
    view2131296855 = view;
    // Unlike the other handlers, onSaveClick receives the clicked view, so the fragment can tell
    // which view fired it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    target.mToggleHeadContainer = Utils.findRequiredView(source, R.id.card_info_toggle_header, "field 'mToggleHeadContainer'");
    target.mAddHeadTitler = Utils.findRequiredView(source, R.id.card_info_add_title, "field 'mAddHeadTitler'");
    // The toggle is bound only as a field; no listener is attached here, so its state changes are
    // handled elsewhere, if at all.
    target.mToggle = Utils.findRequiredViewAsType(source, R.id.info_toggle, "field 'mToggle'", ToggleButton.class);
    target.mType2CardHintTv = Utils.findRequiredViewAsType(source, R.id.type2card_hint_tv, "field 'mType2CardHintTv'", TextView.class);
    target.flBody = Utils.findRequiredView(source, R.id.fl_body, "field 'flBody'");
  }

  @Override
  public void unbind() {
    CardInfoFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are all null, so fragment code running
    // after unbind must not use them.
    target.hintContainer = null;
    target.tvHint = null;
    target.mBankName = null;
    target.mBankNameLabel = null;
    target.mBankCardNo = null;
    target.mBankCardNoLabel = null;
    target.mBank = null;
    target.mBankLabel = null;
    target.mIdCardNo = null;
    target.mIdCardNoLabel = null;
    target.mPhoneNum = null;
    target.mPhoneNumLabel = null;
    target.mNext2Sign = null;
    target.mToggleHeadContainer = null;
    target.mAddHeadTitler = null;
    target.mToggle = null;
    target.mType2CardHintTv = null;
    target.flBody = null;

    // Only the two views that received listeners are detached; every other bound view was never
    // given a listener by this class.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
  }
}
