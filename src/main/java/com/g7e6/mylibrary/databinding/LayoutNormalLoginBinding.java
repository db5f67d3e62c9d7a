/*
 * Binds the password login layout: a LinearLayout root with account and password EditTexts, images
 * that clear each field or show the password, and a submit text. inflate creates the tree from the
 * layout resource and passes it to bind. bind resolves the six descendants by id in field order
 * and throws a NullPointerException naming the first id it cannot find, so a returned instance has
 * every field set.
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

public final class LayoutNormalLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClearAccount;

  @NonNull
  public final ImageView ivClearPwd;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final TextView tvSubmit;

  private LayoutNormalLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etPwd, @NonNull ImageView ivClearAccount, @NonNull ImageView ivClearPwd,
      @NonNull ImageView ivShowPwd, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.ivClearAccount = ivClearAccount;
    this.ivClearPwd = ivClearPwd;
    this.ivShowPwd = ivShowPwd;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNormalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root itself can be bound; a true
    // attachToParent then adds it through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_normal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_account;
      // The search covers only the root's descendants; an id present only on the root would yield
      // null and end binding here.
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_clear_account;
      ImageView ivClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAccount == null) {
        break missingId;
      }

      id = R.id.iv_clear_pwd;
      ImageView ivClearPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPwd == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root cast requires the layout to be a LinearLayout; getRoot later returns this same
      // object.
      return new LayoutNormalLoginBinding((LinearLayout) rootView, etAccount, etPwd, ivClearAccount,
          ivClearPwd, ivShowPwd, tvSubmit);
    }
    // Converts the failing id into a resource name for the exception message; for example, et_pwd
    // is reported when the password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
