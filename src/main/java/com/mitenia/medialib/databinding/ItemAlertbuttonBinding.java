/*
 * Gives typed references to the item_alertbutton layout: a LinearLayout root, the TextView tvAlert
 * and the view vDivier, both of which bind requires.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class ItemAlertbuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlert;

  /**
   * Typed as a plain View, so the cast in bind accepts a view of any class under vDivier. Only its
   * absence makes bind throw.
   */
  @NonNull
  public final View vDivier;

  private ItemAlertbuttonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlert,
      @NonNull View vDivier) {
    this.rootView = rootView;
    this.tvAlert = tvAlert;
    this.vDivier = vDivier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and, if requested, added afterwards. The view given to bind is
    // therefore always this layout's own root and never the parent.
    View root = inflater.inflate(R.layout.item_alertbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertbuttonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      // Checked only after tvAlert was found, so if both views are absent the exception names
      // tvAlert alone.
      id = R.id.vDivier;
      View vDivier = ViewBindings.findChildViewById(rootView, id);
      if (vDivier == null) {
        break missingId;
      }

      return new ItemAlertbuttonBinding((LinearLayout) rootView, tvAlert, vDivier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
