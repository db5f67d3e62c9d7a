/*
 * Binds the tabbed_form layout, exposing a title, four check boxes, three edit texts, an icon, a
 * content container, a TabLayout and a ViewPager as final fields. The layout declares no
 * variables, so the subclass only maps views. Both inflate overloads end in inflateInternal, which
 * inflates the layout and casts the result to this type.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cmt.bratavik.com.lite.R;

@SuppressWarnings("deprecation")
public abstract class TabbedFormBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor from the inflated layout and is declared
   * non-null.
   */
  @NonNull
  public final CheckBox checkBoxFour;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText editTextOne;

  @NonNull
  public final EditText editTextThree;

  @NonNull
  public final EditText editTextTwo;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameter order differs from the field order, and the subclass passes its casts in this
   * parameter order. Reordering parameters here needs the same change to those casts.
   */
  protected TabbedFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree,
      CheckBox checkBoxFour, EditText editTextOne, EditText editTextTwo, EditText editTextThree,
      ImageView iconView, LinearLayout contentLayout, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxFour = checkBoxFour;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxTwo = checkBoxTwo;
    this.contentLayout = contentLayout;
    this.editTextOne = editTextOne;
    this.editTextThree = editTextThree;
    this.editTextTwo = editTextTwo;
    this.iconView = iconView;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabbedFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabbedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToParent false, so the caller must attach the root view.
    return (TabbedFormBinding) inflateInternal(inflater, R.layout.tabbed_form, null, false, bindingComponent);
  }
}
