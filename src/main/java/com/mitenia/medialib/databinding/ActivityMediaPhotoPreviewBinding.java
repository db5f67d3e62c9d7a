/*
 * Gives typed references to the activity_media_photo_preview layout: a RelativeLayout root with
 * two ImageViews, a SubsamplingScaleImageView and a JzvdStd. Inflating and binding follow one path
 * through bind, which requires all four children and throws if any is absent.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.mitenia.medialib.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ActivityMediaPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final SubsamplingScaleImageView imageViewPreview;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final JzvdStd videoplayer;

  private ActivityMediaPhotoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull SubsamplingScaleImageView imageViewPreview,
      @NonNull ImageView ivGif, @NonNull JzvdStd videoplayer) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.imageViewPreview = imageViewPreview;
    this.ivGif = ivGif;
    this.videoplayer = videoplayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this layout's root rather than the parent. Pass a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_media_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order button_back, imageViewPreview, iv_gif, videoplayer. The
    // first one that returns null ends the block with id still holding its value.
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.imageViewPreview;
      SubsamplingScaleImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.videoplayer;
      // findChildViewById is generic, so its result is cast to JzvdStd at this assignment. A view
      // of another class under this id therefore throws ClassCastException instead of reaching the
      // missing-view exception below.
      JzvdStd videoplayer = ViewBindings.findChildViewById(rootView, id);
      if (videoplayer == null) {
        break missingId;
      }

      return new ActivityMediaPhotoPreviewBinding((RelativeLayout) rootView, buttonBack,
          imageViewPreview, ivGif, videoplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
