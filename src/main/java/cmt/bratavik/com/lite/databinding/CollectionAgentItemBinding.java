/*
 * Binds one collection agent list row. It holds the row's checkbox, text views and status image,
 * plus four bindable variables: the CollectionAgentEntity data, the row position, an item click
 * listener and a selection-mode flag. Subclasses implement the setters and push the values into
 * the views, and the getters here return what those setters last stored. Static factories inflate
 * collection_agent_item or bind an existing view of that layout and return the typed binding.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentEntity;
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener;

public abstract class CollectionAgentItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agentCB;

  @NonNull
  public final TextView bankNameTv;

  @NonNull
  public final TextView cardNo;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView phoneNoLabel;

  @NonNull
  public final TextView phoneNoTv;

  @NonNull
  public final TextView showContractBtn;

  @NonNull
  public final ImageView statusTv;

  @Bindable
  protected CollectionAgentEntity mData;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected OnItemClickListener mOnClickListener;

  /**
   * Boxed, so it can be null; the subclass treats null as false.
   */
  @Bindable
  protected Boolean mIsSelectionMode;

  /**
   * View arguments must arrive in the order the subclass reads them from its bindings array, and
   * each is stored once in a final field.
   */
  protected CollectionAgentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox agentCB, TextView bankNameTv, TextView cardNo,
      TextView deleteBtn, TextView nameTv, TextView phoneNoLabel, TextView phoneNoTv,
      TextView showContractBtn, ImageView statusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agentCB = agentCB;
    this.bankNameTv = bankNameTv;
    this.cardNo = cardNo;
    this.deleteBtn = deleteBtn;
    this.nameTv = nameTv;
    this.phoneNoLabel = phoneNoLabel;
    this.phoneNoTv = phoneNoTv;
    this.showContractBtn = showContractBtn;
    this.statusTv = statusTv;
  }

  public abstract void setIsSelectionMode(@Nullable Boolean isSelectionMode);

  @Nullable
  public Boolean getIsSelectionMode() {
    return mIsSelectionMode;
  }

  public abstract void setOnClickListener(@Nullable OnItemClickListener onClickListener);

  @Nullable
  public OnItemClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setData(@Nullable CollectionAgentEntity data);

  @Nullable
  public CollectionAgentEntity getData() {
    return mData;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * Passing root with attachToRoot false gives the row layout params from the list without adding
   * it, which is the usual form for list items.
   */
  @NonNull
  public static CollectionAgentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollectionAgentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollectionAgentItemBinding>inflateInternal(inflater, R.layout.collection_agent_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout params from a container.
   */
  @NonNull
  public static CollectionAgentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollectionAgentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CollectionAgentItemBinding>inflateInternal(inflater, R.layout.collection_agent_item, null, false, component);
  }

  /**
   * For a view already inflated from collection_agent_item; the deprecated overload casts the
   * result to this type.
   */
  public static CollectionAgentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollectionAgentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CollectionAgentItemBinding)bind(component, view, R.layout.collection_agent_item);
  }
}
