/*
 * Declares the typed binding for the activity_collecting_agent layout. It exposes a button, two
 * LinearLayouts and a RecyclerView, along with one bindable CollectionAgentVM whose setter the
 * concrete subclass implements. Instances come from the inflate or bind factories, which hand this
 * layout's resource id to ViewDataBinding with either the default or a caller-supplied binding
 * component.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.collectionAgent.vm.CollectionAgentVM;

public abstract class ActivityCollectingAgentBinding extends ViewDataBinding {
  @NonNull
  public final Button addCollectingAgentBtn;

  @NonNull
  public final LinearLayout addRow;

  @NonNull
  public final RecyclerView collectionRv;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * The view model for the layout. It is null until setVm runs, and getVm returns it as stored.
   */
  @Bindable
  protected CollectionAgentVM mVm;

  /**
   * The view arguments follow the field names alphabetically, and _localFieldCount sets how many
   * observables the subclass tracks; both must agree with the subclass's call.
   */
  protected ActivityCollectingAgentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addCollectingAgentBtn, LinearLayout addRow,
      RecyclerView collectionRv, LinearLayout emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCollectingAgentBtn = addCollectingAgentBtn;
    this.addRow = addRow;
    this.collectionRv = collectionRv;
    this.emptyView = emptyView;
  }

  /**
   * Abstract, so the subclass controls how the new view model is stored and when the layout
   * rebinds.
   */
  public abstract void setVm(@Nullable CollectionAgentVM vm);

  @Nullable
  public CollectionAgentVM getVm() {
    return mVm;
  }

  /**
   * Inflates under root, attaching only if attachToRoot is true, with DataBindingUtil's default
   * component.
   */
  @NonNull
  public static ActivityCollectingAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectingAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectingAgentBinding>inflateInternal(inflater, R.layout.activity_collecting_agent, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: the layout has no root and is not attached.
   */
  @NonNull
  public static ActivityCollectingAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectingAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectingAgentBinding>inflateInternal(inflater, R.layout.activity_collecting_agent, null, false, component);
  }

  /**
   * Binds an already inflated view, which must come from activity_collecting_agent because that id
   * drives the lookup and the cast.
   */
  public static ActivityCollectingAgentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectingAgentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCollectingAgentBinding)bind(component, view, R.layout.activity_collecting_agent);
  }
}
