/*
 * Binds the SMS code login layout: a LinearLayout root holding phone and verification code
 * EditTexts, images to clear each of them, texts to request a sent code or an audio code, and a
 * submit text. inflate builds the tree and passes it to bind, which looks up the seven descendants
 * by id in field order. The first lookup that returns null stops binding with a
 * NullPointerException carrying that resource name, so a finished instance never has an absent
 * view. Instances only hold the views; any behaviour is wired up by whoever uses them.
 */
package com.g7e6.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g7e6.mylibrary.R;

public final class LayoutShortMsgLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * etPhone and etVerifyCode are typed EditText, so the views at those ids must be EditText or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivClearCode;

  @NonNull
  public final ImageView ivClearPhone;

  @NonNull
  public final TextView tvGetAudioCode;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvSubmit;

  private LayoutShortMsgLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone,
      @NonNull EditText etVerifyCode, @NonNull ImageView ivClearCode,
      @NonNull ImageView ivClearPhone, @NonNull TextView tvGetAudioCode,
      @NonNull TextView tvSendCode, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.ivClearCode = ivClearCode;
    this.ivClearPhone = ivClearPhone;
    this.tvGetAudioCode = tvGetAudioCode;
    this.tvSendCode = tvSendCode;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShortMsgLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither given container layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShortMsgLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which bind
    // needs; attaching happens afterwards only when attachToParent is true, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.layout_short_msg_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShortMsgLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_clear_code;
      ImageView ivClearCode = ViewBindings.findChildViewById(rootView, id);
      if (ivClearCode == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      ImageView ivClearPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPhone == null) {
        break missingId;
      }

      // tvGetAudioCode is required like every other view here, so a layout without it cannot be
      // bound by this class.
      id = R.id.tv_get_audio_code;
      TextView tvGetAudioCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetAudioCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires the root view to be a LinearLayout.
      return new LayoutShortMsgLoginBinding((LinearLayout) rootView, etPhone, etVerifyCode,
          ivClearCode, ivClearPhone, tvGetAudioCode, tvSendCode, tvSubmit);
    }
    // If et_verify_code is missing, for example, id still holds that value here and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
