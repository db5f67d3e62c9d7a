/*
 * Holds typed references to the five views of the activity_specified layout: a TextView, an
 * EditText, two ImageViews and a RecyclerView. It has no variable setters, so apart from the
 * constructor there are only static factories. inflate builds the views from
 * R.layout.activity_specified and bind attaches to views already inflated from it, each returning
 * the binding with its final view fields filled.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;

public abstract class ActivitySpecifiedBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnJump;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Stores the five views in parameter order; ivBack and ivClear share a type, so passing them
   * swapped would compile but point each field at the other view.
   */
  protected ActivitySpecifiedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnJump, EditText etInput, ImageView ivBack, ImageView ivClear, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJump = btnJump;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.rvList = rvList;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the inflated root is added
   * to root at once.
   */
  @NonNull
  public static ActivitySpecifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpecifiedBinding>inflateInternal(inflater, R.layout.activity_specified, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpecifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root stands alone until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivitySpecifiedBinding>inflateInternal(inflater, R.layout.activity_specified, null, false, component);
  }

  public static ActivitySpecifiedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpecifiedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySpecifiedBinding)bind(component, view, R.layout.activity_specified);
  }
}
