/*
 * Declares the view binding for the activity_add_collecting_agent layout. It exposes the add
 * button and the addRow and contentLl containers. It also exposes the EditText inputs infoBank,
 * infoBankCardNo, infoBankName, infoIdCardNo and infoPhoneNum, each with a matching FormLabel
 * field. Unlike the account-config binding, it carries one bindable variable, an
 * AddCollectingAgentVm held in mVm, which a concrete subclass stores through setVm. Every static
 * inflate or bind method ends in inflateInternal or bind with this layout.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm;
import cmt.bratavik.com.lite.ui.view.FormLabel;

public abstract class ActivityAddCollectingAgentBinding extends ViewDataBinding {
  @NonNull
  public final Button addCollectingAgentBtn;

  @NonNull
  public final LinearLayout addRow;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final EditText infoBank;

  @NonNull
  public final EditText infoBankCardNo;

  @NonNull
  public final FormLabel infoBankCardNoLabel;

  @NonNull
  public final FormLabel infoBankLabel;

  @NonNull
  public final EditText infoBankName;

  @NonNull
  public final FormLabel infoBankNameLabel;

  @NonNull
  public final EditText infoIdCardNo;

  @NonNull
  public final FormLabel infoIdCardNoLabel;

  @NonNull
  public final EditText infoPhoneNum;

  @NonNull
  public final FormLabel infoPhoneNumLabel;

  @Bindable
  protected AddCollectingAgentVm mVm;

  /**
   * Each label is passed beside its input, with the parameters in alphabetical order of field
   * name. The subclass must supply its arguments in exactly this order.
   */
  protected ActivityAddCollectingAgentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addCollectingAgentBtn, LinearLayout addRow,
      LinearLayout contentLl, EditText infoBank, EditText infoBankCardNo,
      FormLabel infoBankCardNoLabel, FormLabel infoBankLabel, EditText infoBankName,
      FormLabel infoBankNameLabel, EditText infoIdCardNo, FormLabel infoIdCardNoLabel,
      EditText infoPhoneNum, FormLabel infoPhoneNumLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCollectingAgentBtn = addCollectingAgentBtn;
    this.addRow = addRow;
    this.contentLl = contentLl;
    this.infoBank = infoBank;
    this.infoBankCardNo = infoBankCardNo;
    this.infoBankCardNoLabel = infoBankCardNoLabel;
    this.infoBankLabel = infoBankLabel;
    this.infoBankName = infoBankName;
    this.infoBankNameLabel = infoBankNameLabel;
    this.infoIdCardNo = infoIdCardNo;
    this.infoIdCardNoLabel = infoIdCardNoLabel;
    this.infoPhoneNum = infoPhoneNum;
    this.infoPhoneNumLabel = infoPhoneNumLabel;
  }

  /**
   * Abstract, so storing the view model and any rebind it needs are left to the subclass; getVm
   * only reads mVm.
   */
  public abstract void setVm(@Nullable AddCollectingAgentVm vm);

  @Nullable
  public AddCollectingAgentVm getVm() {
    // Null until setVm has been called with a view model.
    return mVm;
  }

  @NonNull
  public static ActivityAddCollectingAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddCollectingAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_add_collecting_agent under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityAddCollectingAgentBinding>inflateInternal(inflater, R.layout.activity_add_collecting_agent, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddCollectingAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddCollectingAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: null root and attachToRoot false.
    return ViewDataBinding.<ActivityAddCollectingAgentBinding>inflateInternal(inflater, R.layout.activity_add_collecting_agent, null, false, component);
  }

  public static ActivityAddCollectingAgentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddCollectingAgentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_add_collecting_agent for this cast to hold.
    return (ActivityAddCollectingAgentBinding)bind(component, view, R.layout.activity_add_collecting_agent);
  }
}
