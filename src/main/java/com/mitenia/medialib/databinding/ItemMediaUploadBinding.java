/*
 * Gives typed references to the item_media_upload layout: a ConstraintLayout root with fourteen
 * required children, namely a CircleProgressBar, one FrameLayout, five ImageViews, three
 * LinearLayouts and four TextViews. Either inflate method creates the root detached, optionally
 * adds it to the parent, and passes it to bind. bind searches for the children one by one and
 * casts each result to its field type. It constructs the instance only when none of the results is
 * null, and on the first absent view it throws NullPointerException with that view's resource
 * name.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;
import com.dinuscxj.progressbar.CircleProgressBar;

public final class ItemMediaUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, the type that the cast in bind fixes.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CircleProgressBar comes from a separate library. bind requires the view under cp_uploading to
   * be that class or a subclass, otherwise the cast at the assignment throws ClassCastException.
   */
  @NonNull
  public final CircleProgressBar cpUploading;

  @NonNull
  public final FrameLayout flUploading;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayTime;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final LinearLayout llPlaySpeed;

  @NonNull
  public final LinearLayout llPlayTime;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvUpArrow;

  @NonNull
  public final TextView tvUploadSpeed;

  /**
   * The parameters follow the field order, and bind passes its locals in the same order. Several
   * are ImageViews or TextViews, so swapping two of the same type still compiles but wires the
   * wrong views. Adding a view therefore means updating its field, parameter, assignment and bind
   * argument together.
   */
  private ItemMediaUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBar cpUploading, @NonNull FrameLayout flUploading,
      @NonNull ImageView ivClear, @NonNull ImageView ivImg, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayTime, @NonNull ImageView ivRetry,
      @NonNull LinearLayout llPlaySpeed, @NonNull LinearLayout llPlayTime,
      @NonNull LinearLayout llRetry, @NonNull TextView tvFileSize, @NonNull TextView tvPlayTime,
      @NonNull TextView tvUpArrow, @NonNull TextView tvUploadSpeed) {
    this.rootView = rootView;
    this.cpUploading = cpUploading;
    this.flUploading = flUploading;
    this.ivClear = ivClear;
    this.ivImg = ivImg;
    this.ivPlay = ivPlay;
    this.ivPlayTime = ivPlayTime;
    this.ivRetry = ivRetry;
    this.llPlaySpeed = llPlaySpeed;
    this.llPlayTime = llPlayTime;
    this.llRetry = llRetry;
    this.tvFileSize = tvFileSize;
    this.tvPlayTime = tvPlayTime;
    this.tvUpArrow = tvUpArrow;
    this.tvUploadSpeed = tvUploadSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is this layout's root. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_media_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaUploadBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen sequential lookups share one id variable, and after a break it holds the id that
    // failed. For example, if only tv_upload_speed were absent, thirteen lookups succeed and the
    // message names tv_upload_speed.
    missingId: {
      id = R.id.cp_uploading;
      CircleProgressBar cpUploading = ViewBindings.findChildViewById(rootView, id);
      if (cpUploading == null) {
        break missingId;
      }

      id = R.id.fl_uploading;
      FrameLayout flUploading = ViewBindings.findChildViewById(rootView, id);
      if (flUploading == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_time;
      ImageView ivPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayTime == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.ll_play_speed;
      LinearLayout llPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySpeed == null) {
        break missingId;
      }

      id = R.id.ll_play_time;
      LinearLayout llPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (llPlayTime == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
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

      id = R.id.tv_up_arrow;
      TextView tvUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpArrow == null) {
        break missingId;
      }

      id = R.id.tv_upload_speed;
      TextView tvUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSpeed == null) {
        break missingId;
      }

      // Constructed only after every lookup has returned a view, so no field of the result is
      // null.
      return new ItemMediaUploadBinding((ConstraintLayout) rootView, cpUploading, flUploading,
          ivClear, ivImg, ivPlay, ivPlayTime, ivRetry, llPlaySpeed, llPlayTime, llRetry,
          tvFileSize, tvPlayTime, tvUpArrow, tvUploadSpeed);
    }
    // getResourceName gives the full resource name for the failing id, which the message uses
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
