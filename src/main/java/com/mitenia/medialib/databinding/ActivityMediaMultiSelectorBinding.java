/*
 * Gives typed references to the views of the activity_media_multi_selector layout, whose root is a
 * LinearLayout, by the same inflate-then-bind path: an instance is built only after bind has found
 * all six required children.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class ActivityMediaMultiSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button commit;

  /**
   * Declared as FrameLayout, so the view under image_grid must be a FrameLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout imageGrid;

  @NonNull
  public final TextView tvHaveSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCount;

  private ActivityMediaMultiSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBack, @NonNull Button commit, @NonNull FrameLayout imageGrid,
      @NonNull TextView tvHaveSelect, @NonNull TextView tvTitle, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.commit = commit;
    this.imageGrid = imageGrid;
    this.tvHaveSelect = tvHaveSelect;
    this.tvTitle = tvTitle;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaMultiSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaMultiSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so that root is this layout's own top view rather
    // than the parent, and bind can cast it to LinearLayout. When attaching is asked for, addView
    // does it afterwards.
    View root = inflater.inflate(R.layout.activity_media_multi_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaMultiSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure. If tv_have_select were absent,
    // btnBack, commit and imageGrid are found, id is left at R.id.tv_have_select, and only that
    // view is reported.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.commit;
      Button commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.image_grid;
      FrameLayout imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      id = R.id.tv_have_select;
      TextView tvHaveSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views, which keeps the @NonNull
      // promise on every public field.
      return new ActivityMediaMultiSelectorBinding((LinearLayout) rootView, btnBack, commit,
          imageGrid, tvHaveSelect, tvTitle, tvTotalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
