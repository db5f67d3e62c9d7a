/*
 * Gives typed references to the views of the act_upload_media layout, whose root is a
 * RelativeLayout. Both inflate methods build the root view and pass it to bind. bind finds the
 * seven required children by id before it calls the private constructor, so an instance exists
 * only when all of them were found. Callers use getRoot as the content view and the public fields
 * to reach the children, and none of the fields changes after construction.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class ActUploadMediaBinding implements ViewBinding {
  /**
   * Held apart from the public fields and returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final FrameLayout flBtm;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final TextView tvBtmTip;

  @NonNull
  public final TextView tvTitle;

  private ActUploadMediaBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBack,
      @NonNull Button btnSubmit, @NonNull FrameLayout flBtm, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvImageList, @NonNull TextView tvBtmTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.flBtm = flBtm;
    this.rlHeader = rlHeader;
    this.rvImageList = rvImageList;
    this.tvBtmTip = tvBtmTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActUploadMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout parameters from a
    // parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActUploadMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, because with attachToRoot true inflate would return
    // the parent, and bind would then search and cast the parent instead of this layout's root. A
    // caller that passes attachToParent true must also pass a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.act_upload_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActUploadMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so breaking out of this labeled block leaves id
    // set to the first view that was not found. Lookups after it are skipped.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.fl_btm;
      FrameLayout flBtm = ViewBindings.findChildViewById(rootView, id);
      if (flBtm == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.tv_btm_tip;
      TextView tvBtmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtmTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActUploadMediaBinding((RelativeLayout) rootView, btnBack, btnSubmit, flBtm,
          rlHeader, rvImageList, tvBtmTip, tvTitle);
    }
    // Turns the numeric id into its resource name, so the exception message names the absent view.
    // For example, the name ends in id/btn_back if the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
