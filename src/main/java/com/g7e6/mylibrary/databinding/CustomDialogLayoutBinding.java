/*
 * Binds the custom dialog layout: a LinearLayout root whose descendants include a title with a
 * split line, a content text inside a RelativeLayout, spacer views above and below, and a button
 * area with left and right texts, a single Button and an extra right text. inflate builds the tree
 * from the layout resource and passes it to bind. bind resolves the thirteen descendants by id one
 * after another. Any missing id stops binding with a NullPointerException naming that resource, so
 * a returned instance holds all thirteen views. The fields are public and final, and callers read
 * the views straight from the instance.
 */
package com.g7e6.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g7e6.mylibrary.R;

public final class CustomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomOffset, titleSplitLine and topOffset are typed only as View, so bind accepts any view
   * class at those ids.
   */
  @NonNull
  public final View bottomOffset;

  @NonNull
  public final LinearLayout btnItem;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final LinearLayout dialogBg;

  @NonNull
  public final TextView left;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView right;

  /**
   * single is the only field typed as Button; a layout that puts a plain TextView at that id would
   * fail the implicit cast in bind with a ClassCastException.
   */
  @NonNull
  public final Button single;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleSplitLine;

  @NonNull
  public final View topOffset;

  @NonNull
  public final TextView tvRightBtm;

  private CustomDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull View bottomOffset,
      @NonNull LinearLayout btnItem, @NonNull TextView content, @NonNull RelativeLayout contentView,
      @NonNull LinearLayout dialogBg, @NonNull TextView left, @NonNull LinearLayout llRight,
      @NonNull TextView right, @NonNull Button single, @NonNull TextView title,
      @NonNull View titleSplitLine, @NonNull View topOffset, @NonNull TextView tvRightBtm) {
    this.rootView = rootView;
    this.bottomOffset = bottomOffset;
    this.btnItem = btnItem;
    this.content = content;
    this.contentView = contentView;
    this.dialogBg = dialogBg;
    this.left = left;
    this.llRight = llRight;
    this.right = right;
    this.single = single;
    this.title = title;
    this.titleSplitLine = titleSplitLine;
    this.topOffset = topOffset;
    this.tvRightBtm = tvRightBtm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a non-null parent still lends its layout params to the root; when
    // it is true, the root is added by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_offset;
      // Lookups run in field order, and each one scans only the descendants of the root, so a view
      // whose id matches only the root itself would not be found.
      View bottomOffset = ViewBindings.findChildViewById(rootView, id);
      if (bottomOffset == null) {
        break missingId;
      }

      id = R.id.btn_item;
      LinearLayout btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      LinearLayout dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.single;
      Button single = ViewBindings.findChildViewById(rootView, id);
      if (single == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_split_line;
      View titleSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (titleSplitLine == null) {
        break missingId;
      }

      id = R.id.top_offset;
      View topOffset = ViewBindings.findChildViewById(rootView, id);
      if (topOffset == null) {
        break missingId;
      }

      id = R.id.tv_right_btm;
      TextView tvRightBtm = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtm == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return views; the cast throws a ClassCastException
      // if the layout's root is not a LinearLayout.
      return new CustomDialogLayoutBinding((LinearLayout) rootView, bottomOffset, btnItem, content,
          contentView, dialogBg, left, llRight, right, single, title, titleSplitLine, topOffset,
          tvRightBtm);
    }
    // id holds the first failing id, so the message names one resource even when several are
    // absent; if both left and right are missing, only left is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
