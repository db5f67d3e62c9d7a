/*
 * Gives typed references to the item_media_image layout, whose root is a ConstraintLayout with an
 * ImageView, a LinearLayout, a plain View and three TextViews. bind finds all six by id before it
 * builds the instance, and throws NullPointerException naming the first one absent. inflate only
 * produces the root and hands it to bind.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class ItemMediaImageBinding implements ViewBinding {
  /**
   * bind casts the incoming root to ConstraintLayout, so this binding cannot wrap a root of
   * another layout class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llPlayTime;

  /**
   * Kept as a plain View, so any view class under the mask id passes the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSelect;

  private ItemMediaImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout llPlayTime, @NonNull View mask, @NonNull TextView tvFileSize,
      @NonNull TextView tvPlayTime, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.image = image;
    this.llPlayTime = llPlayTime;
    this.mask = mask;
    this.tvFileSize = tvFileSize;
    this.tvPlayTime = tvPlayTime;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as this layout's ConstraintLayout even when a parent is given,
    // because with true inflate would return the parent. The parent is still used to create the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.item_media_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaImageBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id is reported. If both ll_play_time and tv_select
    // were absent, image is found first, the search then stops at ll_play_time, and the message
    // names that view.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_play_time;
      LinearLayout llPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (llPlayTime == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      return new ItemMediaImageBinding((ConstraintLayout) rootView, image, llPlayTime, mask,
          tvFileSize, tvPlayTime, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
