/*
 * Binds a CashbookDetailItemView to the views in a layout tree and routes their click and touch
 * events back to it. The constructor looks up each required view by id and stores it in a field of
 * the target. Where the view is interactive, it also attaches a listener that calls a method on
 * the target. Each view that receives a listener is kept in a private field. unbind() later clears
 * the target's fields, detaches those listeners and drops its own references; it may be called
 * only once.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

/**
 * Lifecycle: construct once to bind, then call unbind() at most once; a second unbind() throws
 * because target has already been cleared.
 */
public class CashbookDetailItemView_ViewBinding implements Unbinder {
  private CashbookDetailItemView target;

  /**
   * This and the following view fields exist only so unbind() can remove the listeners that the
   * constructor attached to those views.
   */
  private View startTimeContainerView;

  private View checkOutTimeContainerView;

  private View remarkContainerView;

  private View addButtonView;

  private View deleteBtnView;

  private View typeContainerView;

  private View imgContainerView;

  private View addressRowView;

  private View remarkRowView;

  /**
   * Treats the item view itself as the root to search, so every id below must be inside the item's
   * own hierarchy.
   */
  public CashbookDetailItemView_ViewBinding(CashbookDetailItemView target) {
    this(target, target);
  }

  /**
   * findRequiredView throws if an id is absent, and castView throws if the view has the wrong
   * type, so a layout change that drops or retypes one of these ids fails here at bind time. The
   * quoted strings are only used to build those error messages.
   */
  public CashbookDetailItemView_ViewBinding(final CashbookDetailItemView target, View source) {
    this.target = target;

    View view;
    target.mType = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_type, "field 'mType'", TextView.class);
    target.mTypeIcon = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_type_icon, "field 'mTypeIcon'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_amount, "field 'mAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cashbook_detail_item_checkin_time_container, "field 'mStartTimeContainer' and method 'onViewClicked'");
    target.mStartTimeContainer = Utils.castView(view, R.id.cashbook_detail_item_checkin_time_container, "field 'mStartTimeContainer'", LinearLayout.class);
    startTimeContainerView = view;
    // Each anonymous listener captures the final target parameter, which is why unbind() must
    // detach it to release the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_detail_item_checkout_time_container, "field 'mCheckOutTimeContainer' and method 'onViewClicked'");
    target.mCheckOutTimeContainer = Utils.castView(view, R.id.cashbook_detail_item_checkout_time_container, "field 'mCheckOutTimeContainer'", LinearLayout.class);
    checkOutTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_item_address_container, "field 'mAddressContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cashbook_detail_item_remark_container, "field 'mRemarkContainer' and method 'onViewClicked'");
    target.mRemarkContainer = Utils.castView(view, R.id.cashbook_detail_item_remark_container, "field 'mRemarkContainer'", LinearLayout.class);
    remarkContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_item_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_item_end_time, "field 'mEndTime'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_item_address, "field 'mAddress'", EditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_item_remark, "field 'mRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cashbook_detail_item_photo, "field 'mAddButton', method 'onViewClicked', and method 'addNewPhoto'");
    target.mAddButton = Utils.castView(view, R.id.cashbook_detail_item_photo, "field 'mAddButton'", ImageView.class);
    addButtonView = view;
    // One click runs two target methods in a fixed order: onViewClicked first, then addNewPhoto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.addNewPhoto();
      }
    });
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.cashbook_item_img_1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.cashbook_item_img_2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.cashbook_item_img_3, "field 'mImg3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cashbook_delete_btn, "field 'mDeleteBtn' and method 'deleteCashbook'");
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.mDeleteBtn = view;
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteCashbook();
      }
    });
    target.mEndTimeLabel = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_item_end_time_label, "field 'mEndTimeLabel'", TextView.class);
    target.mStopAddr = Utils.findRequiredViewAsType(source, R.id.stop_address, "field 'mStopAddr'", TextView.class);
    // The type container, the image container and the two rows are not stored on the target; they
    // are looked up only to receive listeners.
    view = Utils.findRequiredView(source, R.id.cashbook_detail_item_type_container, "method 'onViewClicked'");
    typeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_item_img_container, "method 'onImgClicked'");
    imgContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_row, "method 'onItemTouched'");
    addressRowView = view;
    // The touch result comes from onItemTouched; returning true consumes the event so the row's
    // own touch handling does not run. The MotionEvent is not passed on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onItemTouched(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remark_row, "method 'onItemTouched'");
    remarkRowView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onItemTouched(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashbookDetailItemView target = this.target;
    // Reading and nulling this.target first makes a repeated call fail fast instead of clearing
    // fields on a target that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Clearing the listeners removes the views' references to the anonymous classes and, through
    // them, to the target.
    startTimeContainerView.setOnClickListener(null);
    startTimeContainerView = null;
    checkOutTimeContainerView.setOnClickListener(null);
    checkOutTimeContainerView = null;
    remarkContainerView.setOnClickListener(null);
    remarkContainerView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    typeContainerView.setOnClickListener(null);
    typeContainerView = null;
    imgContainerView.setOnClickListener(null);
    imgContainerView = null;
    addressRowView.setOnTouchListener(null);
    addressRowView = null;
    remarkRowView.setOnTouchListener(null);
    remarkRowView = null;
  }
}
