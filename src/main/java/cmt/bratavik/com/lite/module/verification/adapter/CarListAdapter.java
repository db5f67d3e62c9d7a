/*
 * Binds each CarListEntity into a swipeable car_list_item row showing plate number, type, tonnage,
 * a plate-colour mark, a review-status icon, a preferred toggle and a text of review problems. The
 * three listeners given to the constructor receive the row events: item and right-menu clicks,
 * preferred-car changes and re-upload taps. convert runs on every bind of a recycled holder, so it
 * resets state a previous row may have left, such as colour marks, the toggle's enabled flag and
 * the reason text.
 */
package cmt.bratavik.com.lite.module.verification.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener;
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity;

import com.aitsuki.swipe.SwipeItemLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarListAdapter extends BaseQuickAdapter<CarListEntity, BaseViewHolder> {

  private SwipeItemTouchListener<CarListEntity> mSwipeItemTouchListener;
  private OnChangePreferredCarListener mOnChangePreferredCarListener;
  private OnReUploadClick mOnReUploadClickListener;

  public CarListAdapter(SwipeItemTouchListener<CarListEntity> swipeItemTouchListener, OnChangePreferredCarListener onChangePreferredCarListener,
                        OnReUploadClick onReUploadClickListener) {
    super(R.layout.car_list_item);
    mSwipeItemTouchListener = swipeItemTouchListener;
    mOnChangePreferredCarListener = onChangePreferredCarListener;
    mOnReUploadClickListener = onReUploadClickListener;
  }

  @Override
  protected void convert(BaseViewHolder helper, CarListEntity item) {
    helper.setText(R.id.car_number_tv, item.carNo);
    helper.setText(R.id.car_type_tv, item.carType);
    // Tonnage is divided by 1000 and shown with two decimals, so 15500 becomes "15.50".
    helper.setText(R.id.tonnage_tv,
        mContext.getString(R.string.tonnage_info, String.format("%.2f", item.tonnage / 1000.0)));
    LinearLayout layout = helper.getView(R.id.info_car_no_color_mark);
    int childCount = layout.getChildCount();
    // Hide every mark first; the switch then reveals at most one, and a colour string outside the
    // four cases leaves all marks hidden.
    for (int i = 0; i < childCount; ++i) {
      View childView = layout.getChildAt(i);
      childView.setVisibility(View.GONE);
    }
    helper.setText(R.id.info_car_no_color_content, item.carPlateColor);
    // Set Plate Color
    switch (item.carPlateColor) {
      case "蓝色":
        layout.findViewById(R.id.info_car_no_color_blue).setVisibility(View.VISIBLE);
        break;
      case "黄色":
        layout.findViewById(R.id.info_car_no_color_yellow).setVisibility(View.VISIBLE);
        break;
      case "绿色":
        layout.findViewById(R.id.info_car_no_color_green).setVisibility(View.VISIBLE);
        break;
      case "黄绿色":
        layout.findViewById(R.id.info_car_no_color_yellow_green).setVisibility(View.VISIBLE);
        break;
    }

    ToggleButton preferredTb = helper.getView(R.id.preferred_tb);
    // The toggle is reset to enabled first because the holder is reused, then stays enabled only
    // for a car that is not yet preferred and has checkStatus 2.
    preferredTb.setEnabled(true);
    if (item.isPreferred() || item.checkStatus != 2) {
      preferredTb.setEnabled(false);
    }
    preferredTb.setChecked(item.isPreferred());
    // Returning false lets the toggle still handle the touch itself. Android passes touches to
    // this listener only while the view is enabled, so onChange fires on release only for an
    // eligible row.
    preferredTb.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP && !item.isPreferred()) {
        mOnChangePreferredCarListener.onChange(item);
      }
      return false;
    });

    ImageView statusIv = helper.getView(R.id.status_iv);
    // checkStatus 2 shows green_hook, 1 shows examine_failed, and any other value shows examining.
    if (item.checkStatus == 2) {
      statusIv.setImageResource(R.mipmap.green_hook);
    } else if (item.checkStatus == 1) {
      statusIv.setImageResource(R.mipmap.examine_failed);
    } else {
      statusIv.setImageResource(R.mipmap.examining);
    }
    SwipeItemLayout swipeItemLayout = helper.getView(R.id.root_view);
    // Tapping a row whose swipe menu is open only closes it; a closed row reports the click.
    helper.itemView.setOnClickListener(v -> {
      if (swipeItemLayout.isOpen()) {
        swipeItemLayout.close();
      } else {
        mSwipeItemTouchListener.onItemClick(swipeItemLayout, item);
      }
    });
    View rightMenu = helper.getView(R.id.right_menu);
    // Layouts without right_menu get no menu listener; the position is read at click time, so it
    // reflects later insertions or removals.
    if (rightMenu != null) {
      rightMenu.setOnClickListener(v -> {
        if (mSwipeItemTouchListener != null) {
          mSwipeItemTouchListener.onRightMenuClick(swipeItemLayout, item, helper.getAdapterPosition());
        }
      });
    }
    helper.getView(R.id.reUploadBtn).setOnClickListener(v -> {
      mOnReUploadClickListener.onReUpload(item);
    });

    // Incomplete-info problems count only when checkStatus is not 0; a null list and an empty list
    // both count as no problem.
    boolean nonComplete =
        item.checkStatus != 0 && (item.infoNotCompleteTypes != null && !item.infoNotCompleteTypes.isEmpty());
    boolean nearExpire = item.infoNearExpireTypes != null && !item.infoNearExpireTypes.isEmpty();
    boolean hasExpired = item.infoHasExpiredTypes != null && !item.infoHasExpiredTypes.isEmpty();
    // setGone shows the view when the flag is true and hides it otherwise.
    helper.setGone(R.id.expireInfoGroup, nonComplete);
    helper.setGone(R.id.errorInfoGroup, nonComplete || nearExpire || hasExpired);
    if (!nonComplete && !nearExpire && !hasExpired) {
      helper.setText(R.id.reasonTv, "");
    } else {
      // Every section ends with one separator that the final substring strips: the first two
      // sections end with a newline, the expired section with a trailing "|". For example, only
      // expired types [A, B] build "...A|B|", which is shown as "...A|B". At least one section
      // always runs here, so a last character always exists.
      StringBuilder sb = new StringBuilder("");
      if (nonComplete) {
        sb.append("审核失败：");
        int length = item.infoNotCompleteTypes.size();
        for (int cur = 0; cur < length; ++cur) {
          sb.append(item.infoNotCompleteTypes.get(cur));
          if (cur < length - 1) {
            sb.append("|");
          }
        }
        sb.append("\n");
      }

      if (nearExpire) {
        sb.append("临期：");
        int length = item.infoNearExpireTypes.size();
        for (int cur = 0; cur < length; ++cur) {
          sb.append(item.infoNearExpireTypes.get(cur));
          if (cur < length - 1) {
            sb.append("|");
          }
        }
        sb.append("\n");
      }

      if (hasExpired) {
        sb.append("过期：");
        for (String hasExpiredType : item.infoHasExpiredTypes) {
          sb.append(hasExpiredType);
          sb.append("|");
        }
      }
      helper.setTextColor(R.id.reasonTv, Color.parseColor("#FF7D00"));
      helper.setText(R.id.reasonTv, sb.substring(0, sb.length() - 1));
    }
  }

  public interface OnChangePreferredCarListener {
    void onChange(CarListEntity carEntity);
  }

  public interface OnReUploadClick {
    void onReUpload(CarListEntity carEntity);
  }
}
