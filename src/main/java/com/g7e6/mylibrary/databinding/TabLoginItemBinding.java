/*
 * Binds the login tab item layout, whose root is a RelativeLayout holding a title text and three
 * images. inflate creates the tree and passes it to bind. bind finds the images and the title by
 * id among the root's descendants and throws a NullPointerException naming the first one that is
 * missing. rlRoot is not looked up: it is the root itself, so rootView and rlRoot refer to the
 * same object.
 */
package com.g7e6.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g7e6.mylibrary.R;

public final class TabLoginItemBinding implements ViewBinding {
  /**
   * The same object as rlRoot; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeftBtm;

  @NonNull
  public final ImageView ivRightBtm;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvTitle;

  private TabLoginItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLeftBtm,
      @NonNull ImageView ivRightBtm, @NonNull ImageView ivSelected,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeftBtm = ivLeftBtm;
    this.ivRightBtm = ivRightBtm;
    this.ivSelected = ivSelected;
    this.rlRoot = rlRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLoginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root itself; addView then attaches it only
    // when asked to, and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_login_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLoginItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_left_btm;
      ImageView ivLeftBtm = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBtm == null) {
        break missingId;
      }

      id = R.id.iv_right_btm;
      ImageView ivRightBtm = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBtm == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // rlRoot is taken from the root directly because findChildViewById searches only below the
      // root and would not match the root's own id; the cast throws if the root is not a
      // RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // id is updated before the lookup, so a missing title is reported as tv_title rather than as
      // an earlier id.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TabLoginItemBinding((RelativeLayout) rootView, ivLeftBtm, ivRightBtm, ivSelected,
          rlRoot, tvTitle);
    }
    // Only the ids of the four looked-up views can reach this line, so rlRoot can never be
    // reported as missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
