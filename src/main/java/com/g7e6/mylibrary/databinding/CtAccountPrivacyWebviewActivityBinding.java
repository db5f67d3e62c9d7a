/*
 * Holds typed references to the views of the privacy web page screen: a LinearLayout root with a
 * gradient progress bar, a WebView, a back image and a navigation bar with a title. A caller gets
 * an instance from inflate, which builds the view tree from the layout resource and hands it to
 * bind, or calls bind on a tree that is already inflated. bind looks up each view by id in a fixed
 * order and throws as soon as one is absent, so a returned instance has all five views set.
 */
package com.g7e6.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g7e6.mylibrary.R;

public final class CtAccountPrivacyWebviewActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a LinearLayout because bind casts it; getRoot returns it so
   * the caller can show it or add it to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar ctAccountProgressbarGradient;

  @NonNull
  public final WebView ctAccountWebview;

  @NonNull
  public final ImageView ctAccountWebviewGoback;

  @NonNull
  public final RelativeLayout ctAccountWebviewNavLayout;

  @NonNull
  public final TextView ctAccountWebviewNavTitle;

  private CtAccountPrivacyWebviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar ctAccountProgressbarGradient, @NonNull WebView ctAccountWebview,
      @NonNull ImageView ctAccountWebviewGoback, @NonNull RelativeLayout ctAccountWebviewNavLayout,
      @NonNull TextView ctAccountWebviewNavTitle) {
    this.rootView = rootView;
    this.ctAccountProgressbarGradient = ctAccountProgressbarGradient;
    this.ctAccountWebview = ctAccountWebview;
    this.ctAccountWebviewGoback = ctAccountWebviewGoback;
    this.ctAccountWebviewNavLayout = ctAccountWebviewNavLayout;
    this.ctAccountWebviewNavTitle = ctAccountWebviewNavTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtAccountPrivacyWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtAccountPrivacyWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself rather than the
    // parent, which bind needs; a non-null parent still supplies layout params, and the addView
    // below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ct_account_privacy_webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtAccountPrivacyWebviewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ct_account_progressbar_gradient;
      // findChildViewById searches the descendants of the root for the id and yields null when
      // none matches or has the requested type.
      ProgressBar ctAccountProgressbarGradient = ViewBindings.findChildViewById(rootView, id);
      if (ctAccountProgressbarGradient == null) {
        break missingId;
      }

      id = R.id.ct_account_webview;
      WebView ctAccountWebview = ViewBindings.findChildViewById(rootView, id);
      if (ctAccountWebview == null) {
        break missingId;
      }

      id = R.id.ct_account_webview_goback;
      ImageView ctAccountWebviewGoback = ViewBindings.findChildViewById(rootView, id);
      if (ctAccountWebviewGoback == null) {
        break missingId;
      }

      id = R.id.ct_account_webview_nav_layout;
      RelativeLayout ctAccountWebviewNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctAccountWebviewNavLayout == null) {
        break missingId;
      }

      id = R.id.ct_account_webview_nav_title;
      TextView ctAccountWebviewNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctAccountWebviewNavTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's root to be a
      // LinearLayout, and a ClassCastException is thrown here otherwise.
      return new CtAccountPrivacyWebviewActivityBinding((LinearLayout) rootView,
          ctAccountProgressbarGradient, ctAccountWebview, ctAccountWebviewGoback,
          ctAccountWebviewNavLayout, ctAccountWebviewNavTitle);
    }
    // Turns the failing numeric id into its package:type/name resource name for the message; for
    // example, a missing WebView reports the ct_account_webview entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
