/*
 * Binds each DriverTrailerEntity into a swipeable trailer_car_list_item row showing licence
 * number, an optional vehicle type and an optional plate colour with its colour mark. A missing
 * value hides its views instead of showing empty text. Each bind sets visibility in both
 * directions because holders are recycled. Row clicks and right-menu clicks go to the
 * SwipeItemTouchListener passed to the constructor.
 */
package cmt.bratavik.com.lite.module.verification.adapter;

import android.view.View;
import android.widget.LinearLayout;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.responses.DriverTrailerEntity;
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener;

import com.aitsuki.swipe.SwipeItemLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrailerCarListAdapter extends BaseQuickAdapter<DriverTrailerEntity, BaseViewHolder> {

    private SwipeItemTouchListener<DriverTrailerEntity> mSwipeItemTouchListener;

    public TrailerCarListAdapter(SwipeItemTouchListener<DriverTrailerEntity> swipeItemTouchListener) {
        super(R.layout.trailer_car_list_item);
        mSwipeItemTouchListener = swipeItemTouchListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverTrailerEntity item) {
        helper.setText(R.id.car_number_tv, item.getLicenseNumber());

        //车型
        String vehicleType = item.getVehicleType();
        // A null type hides the type text and divider1. The colour branch below runs later and
        // sets divider1 again, so it decides the divider's final state.
        if (vehicleType != null) {
            helper.setText(R.id.car_type_tv, vehicleType);
            helper.setGone(R.id.car_type_tv, true);
        } else {
            helper.setGone(R.id.car_type_tv, false);
            helper.setGone(R.id.divider1, false);
        }

        //车牌颜色
        String color = item.getLicensePlateColor();
        // With a colour, the content, mark and divider are shown, every mark child is hidden, and
        // then the switch reveals the one whose id names that colour. An unknown string shows the
        // text with no mark.
        if (color != null) {
            helper.setGone(R.id.info_car_no_color_content, true);
            helper.setGone(R.id.info_car_no_color_mark, true);
            helper.setGone(R.id.divider1, true);
            LinearLayout layout = helper.getView(R.id.info_car_no_color_mark);
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childView = layout.getChildAt(i);
                childView.setVisibility(View.GONE);
            }
            helper.setText(R.id.info_car_no_color_content, color);
            switch (color) {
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
        } else {
            // No colour also hides divider1, whatever the type branch set.
            helper.setGone(R.id.info_car_no_color_content, false);
            helper.setGone(R.id.info_car_no_color_mark, false);
            helper.setGone(R.id.divider1, false);
        }

        SwipeItemLayout swipeItemLayout = helper.getView(R.id.root_view);
        // As in the car list, a click on a row whose swipe menu is open only closes it.
        helper.itemView.setOnClickListener(v -> {
            if (swipeItemLayout.isOpen()) {
                swipeItemLayout.close();
            } else {
                mSwipeItemTouchListener.onItemClick(swipeItemLayout, item);
            }
        });
        // right_menu may be absent from the layout; the adapter position is read when the menu is
        // clicked, not when the row is bound.
        View rightMenu = helper.getView(R.id.right_menu);
        if (rightMenu != null) {
            rightMenu.setOnClickListener(v -> {
                if (mSwipeItemTouchListener != null) {
                    mSwipeItemTouchListener.onRightMenuClick(swipeItemLayout, item, helper.getAdapterPosition());
                }
            });
        }
    }

}
