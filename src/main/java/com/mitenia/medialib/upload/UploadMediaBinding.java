/*
 * Typed holder for the upload-media screen: inflate builds the layout, and bind looks up the five
 * required child views by id, throwing as soon as one is absent. The root is cast to LinearLayout,
 * so the layout's root element must be one.
 */
package com.mitenia.medialib.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.medialib.LayoutIds;
import com.mitenia.medialib.ViewIds;

public final class UploadMediaBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final TextView tvBtmTip;

  @NonNull
  public final TextView tvTitle;

  private UploadMediaBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
                             @NonNull Button btnSubmit, @NonNull RecyclerView rvImageList,
                             @NonNull TextView tvBtmTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.rvImageList = rvImageList;
    this.tvBtmTip = tvBtmTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself, so passing attachToParent as true needs
    // a non-null parent.
    View root = inflater.inflate(LayoutIds.act_upload_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out of this labelled block
    // leaves the id of the first missing view for the error message.
    missingId: {
      id = ViewIds.btn_back;
      TextView btnBack = (TextView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.btn_submit;
      Button btnSubmit = (Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.rv_image_list;
      RecyclerView rvImageList = (RecyclerView) rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = ViewIds.tv_btm_tip;
      TextView tvBtmTip = (TextView) rootView.findViewById(id);
      if (tvBtmTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UploadMediaBinding((LinearLayout) rootView, btnBack, btnSubmit, rvImageList,
          tvBtmTip, tvTitle);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
