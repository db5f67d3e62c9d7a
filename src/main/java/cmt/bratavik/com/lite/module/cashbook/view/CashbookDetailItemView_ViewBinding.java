/*
 * Connects a CashbookDetailItemView to the widgets of its inflated layout and routes their clicks
 * and touches to the view's handler methods. The constructor looks up each widget by resource id
 * in source, stores it in the matching field of the target, and where a handler exists, attaches a
 * listener that calls it. Widgets that carry a listener are also kept in fields of this class, so
 * that unbind can detach those listeners later. unbind must be called at most once after
 * construction; it clears the target's widget fields and removes every listener this class
 * installed.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class CashbookDetailItemView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind call fail rather than run again.
   */
  private CashbookDetailItemView target;

  /**
   * Each of these holds a widget that got a listener, kept only so unbind can remove that listener
   * and let go of the widget.
   */
  private View startTimeContainerView;
  private View checkOutTimeContainerView;
  private View remarkContainerView;
  private View addButtonView;
  private View deleteButtonView;
  private View categoryEditView;
  private View photoContainerView;
  private View addressTouchView;
  private View remarkTouchView;

  /**
   * Touch listeners are set below without a call to performClick, which Android lint reports under
   * this check.
   */
  @SuppressLint("ClickableViewAccessibility")
  public CashbookDetailItemView_ViewBinding(CashbookDetailItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in source or the widget is not of the given
    // class; the quoted text names the field in that error.
    target.mType = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_consume_category, "field 'mType'", TextView.class);
    target.mTypeIcon = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_consume_category_icon, "field 'mTypeIcon'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_consume_amount, "field 'mAmount'", EditText.class);
    // The widget is found once and then cast separately, because the same instance is needed both
    // for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.cashbook_start_time_container, "field 'mStartTimeContainer' and method 'onViewClicked'");
    target.mStartTimeContainer = Utils.castView(view, R.id.cashbook_start_time_container, "field 'mStartTimeContainer'", LinearLayout.class);
    startTimeContainerView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has finished
    // being dispatched, so a double tap does not open the same picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_check_out_time_container, "field 'mCheckOutTimeContainer' and method 'onViewClicked'");
    target.mCheckOutTimeContainer = Utils.castView(view, R.id.cashbook_check_out_time_container, "field 'mCheckOutTimeContainer'", LinearLayout.class);
    checkOutTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_consume_address_container, "field 'mAddressContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cashbook_detail_consume_remark_container, "field 'mRemarkContainer' and method 'onViewClicked'");
    target.mRemarkContainer = Utils.castView(view, R.id.cashbook_detail_consume_remark_container, "field 'mRemarkContainer'", LinearLayout.class);
    remarkContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_start, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_end, "field 'mEndTime'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_consume_address, "field 'mAddress'", EditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_consume_remark, "field 'mRemark'", EditText.class);
    // This one widget feeds a field and two handlers, so its description lists all three.
    view = Utils.findRequiredView(source, R.id.cashbook_detail_bill_photo_add, "field 'mAddButton', method 'onViewClicked', and method 'addNewPhoto'");
    target.mAddButton = Utils.castView(view, R.id.cashbook_detail_bill_photo_add, "field 'mAddButton'", ImageView.class);
    addButtonView = view;
    // Order matters: onViewClicked runs with the tapped view first, then addNewPhoto runs with no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        target.addNewPhoto();
      }
    });
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_bill_photo1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_bill_photo2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_bill_photo3, "field 'mImg3'", ImageView.class);
    // mDeleteBtn takes the plain View, so no castView call is needed.
    view = Utils.findRequiredView(source, R.id.cashbook_detail_delete, "field 'mDeleteBtn' and method 'deleteCashbook'");
    target.mDeleteBtn = view;
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCashbook();
      }
    });
    target.mEndTimeLabel = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_consume_check_out_time_label, "field 'mEndTimeLabel'", TextView.class);
    target.mStopAddr = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_stop_addr, "field 'mStopAddr'", TextView.class);
    // The category edit widget has no field on the target; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.cashbook_detail_consume_category_edt, "method 'onViewClicked'");
    categoryEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_detail_bill_photo_container, "method 'onImgClicked'");
    photoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_detail_consume_address_touch, "method 'onItemTouched'");
    addressTouchView = view;
    // Whatever onItemTouched returns is passed back to Android; true marks the touch as consumed,
    // so the widget's own onTouchEvent is not called for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onItemTouched(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_detail_consume_remark_touch, "method 'onItemTouched'");
    remarkTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onItemTouched(v);
      }
    });
  }

  @Override
  public void unbind() {
    CashbookDetailItemView target = this.target;
    // A second unbind, or one after the target is gone, ends here with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields are, so the double-unbind check holds even if a
    // later step throws.
    this.target = null;

    target.mType = null;
    target.mTypeIcon = null;
    target.mAmount = null;
    target.mStartTimeContainer = null;
    target.mCheckOutTimeContainer = null;
    target.mAddressContainer = null;
    target.mRemarkContainer = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mAddress = null;
    target.mRemark = null;
    target.mAddButton = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mDeleteBtn = null;
    target.mEndTimeLabel = null;
    target.mStopAddr = null;

    // The anonymous listeners capture the target, so removing them stops these widgets from
    // keeping the target reachable.
    startTimeContainerView.setOnClickListener(null);
    startTimeContainerView = null;
    checkOutTimeContainerView.setOnClickListener(null);
    checkOutTimeContainerView = null;
    remarkContainerView.setOnClickListener(null);
    remarkContainerView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    categoryEditView.setOnClickListener(null);
    categoryEditView = null;
    photoContainerView.setOnClickListener(null);
    photoContainerView = null;
    addressTouchView.setOnTouchListener(null);
    addressTouchView = null;
    remarkTouchView.setOnTouchListener(null);
    remarkTouchView = null;
  }
}
