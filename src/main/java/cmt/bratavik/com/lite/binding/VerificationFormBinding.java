/*
 * Binds the verification_form layout, exposing header, info, seven label and value rows, dividers
 * and footer views as non-null final fields, plus a DriverInfoVm view model. A subclass implements
 * setViewModel and hands the views to the long constructor. The constructor's parameter order
 * follows the layout from header through rows to footer, not the field order. Both inflate
 * overloads end in inflateInternal, which inflates the layout and casts the result to this type.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.verification.basicinfo.DriverInfoVm;
import cmt.bratavik.com.lite.ui.view.FormLabel;

@SuppressWarnings("deprecation")
public abstract class VerificationFormBinding extends ViewDataBinding {
  /**
   * divider, topDivider, bottomDivider and the row dividers are plain Views, so only View methods
   * are available on them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footerTextOne;

  @NonNull
  public final TextView footerTextThree;

  @NonNull
  public final TextView footerTextTwo;

  /**
   * The label fields use the custom FormLabel type, while the matching value fields are TextViews.
   */
  @NonNull
  public final FormLabel headerLabel;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView idText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final FormLabel infoLabel;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  /**
   * labelOne to labelSeven each pair with valueOne to valueSeven of the same number.
   */
  @NonNull
  public final FormLabel labelFive;

  @NonNull
  public final FormLabel labelFour;

  @NonNull
  public final FormLabel labelOne;

  @NonNull
  public final FormLabel labelSeven;

  @NonNull
  public final FormLabel labelSix;

  @NonNull
  public final FormLabel labelThree;

  @NonNull
  public final FormLabel labelTwo;

  @NonNull
  public final TextView nameText;

  /**
   * rowDividerOne to rowDividerEight are assigned from their own constructor parameters and do not
   * depend on the rows being filled.
   */
  @NonNull
  public final View rowDividerEight;

  @NonNull
  public final View rowDividerFive;

  @NonNull
  public final View rowDividerFour;

  @NonNull
  public final View rowDividerOne;

  @NonNull
  public final View rowDividerSeven;

  @NonNull
  public final View rowDividerSix;

  @NonNull
  public final View rowDividerThree;

  @NonNull
  public final View rowDividerTwo;

  /**
   * statusText, nameText and idText come right after the first divider in the constructor
   * parameters.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final FormLabel subtitleLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueTwo;

  /**
   * Holds the view model last given to setViewModel, possibly null, for the subclass to read.
   */
  protected DriverInfoVm viewModel;

  /**
   * The subclass must pass views in exactly this order, because several neighbouring parameters
   * share a type and a swap would still compile. For example, valueOne and nameText are both
   * TextView, and labelOne and infoLabel are both FormLabel.
   */
  protected VerificationFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView nameText, TextView idText, TextView statusText, View topDivider,
      View bottomDivider, ConstraintLayout headerLayout, TextView headerText, FormLabel headerLabel,
      TextView subtitleText, FormLabel subtitleLabel, ImageView infoIcon,
      ConstraintLayout infoLayout, FormLabel infoLabel, View rowDividerOne, View rowDividerTwo,
      View rowDividerThree, View rowDividerFour, View rowDividerFive, View rowDividerSix,
      View rowDividerSeven, View rowDividerEight, ImageView iconOne, TextView valueOne,
      FormLabel labelOne, TextView valueTwo, FormLabel labelTwo, TextView valueThree,
      FormLabel labelThree, ImageView iconTwo, TextView valueFour, ImageView iconThree,
      FormLabel labelFour, TextView valueFive, FormLabel labelFive, TextView valueSix,
      FormLabel labelSix, TextView valueSeven, FormLabel labelSeven, LinearLayout footerLayout,
      TextView footerText, ConstraintLayout footerContainer, ImageView footerIcon,
      TextView footerTextOne, TextView footerTextTwo, TextView footerTextThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.footerIcon = footerIcon;
    this.footerLayout = footerLayout;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
    this.footerTextOne = footerTextOne;
    this.footerTextThree = footerTextThree;
    this.footerTextTwo = footerTextTwo;
    this.headerLabel = headerLabel;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.bottomDivider = bottomDivider;
    this.idText = idText;
    this.infoIcon = infoIcon;
    this.infoLabel = infoLabel;
    this.infoLayout = infoLayout;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.nameText = nameText;
    this.rowDividerEight = rowDividerEight;
    this.rowDividerFive = rowDividerFive;
    this.rowDividerFour = rowDividerFour;
    this.rowDividerOne = rowDividerOne;
    this.rowDividerSeven = rowDividerSeven;
    this.rowDividerSix = rowDividerSix;
    this.rowDividerThree = rowDividerThree;
    this.rowDividerTwo = rowDividerTwo;
    this.statusText = statusText;
    this.subtitleLabel = subtitleLabel;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueSeven = valueSeven;
    this.valueSix = valueSix;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
  }

  /**
   * Implemented by the subclass, which stores the model and schedules a rebind.
   */
  public abstract void setViewModel(DriverInfoVm viewModel);

  @NonNull
  public static VerificationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VerificationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToParent false, so the caller must attach the root view.
    return (VerificationFormBinding) inflateInternal(inflater, R.layout.verification_form, null, false, bindingComponent);
  }
}
