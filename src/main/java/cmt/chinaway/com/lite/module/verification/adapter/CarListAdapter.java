/*
 * Binds each vehicle entry to a swipeable list row showing plate number, type, tonnage, a
 * plate-colour badge, a verification icon and any failure reasons. User actions leave the adapter
 * only through the three listeners passed to the constructor: the toggle reports a preference
 * change, the row and its remove button go to the item listener, and the failure-reason button
 * asks for a re-upload. Rows are recycled, so each bind first resets the colour badges and the
 * toggle's enabled state before applying the current item.
 */
package cmt.chinaway.com.lite.module.verification.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.main.listener.ItemActionListener;
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity;

import com.aitsuki.swipe.SwipeItemLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarListEntity, BaseViewHolder> {

    private CheckChangeListener checkChangeListener;
    private ItemActionListener<CarListEntity> rightMenuListener;
    private ReUploadListener reUploadListener;

    public interface ReUploadListener {
        void onReUpload(CarListEntity model);
    }

    public interface CheckChangeListener {
        void onChange(CarListEntity model);
    }

    public CarListAdapter(ItemActionListener<CarListEntity> listener
            , CheckChangeListener checkChangeListener, ReUploadListener reUploadListener) {
        super(R.layout.item_cert_vehicle);
        this.rightMenuListener = listener;
        this.checkChangeListener = checkChangeListener;
        this.reUploadListener = reUploadListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListEntity item) {
        helper.setText(R.id.textview_car_number, item.carNo);
        helper.setText(R.id.textview_truck_type, item.carType);
        // Tonnage is shown divided by 1000 with two decimals; the double cast keeps the fraction,
        // so 12500 displays as 12.50.
        helper.setText(R.id.textview_weigth, mContext.getString(R.string.cert_tonnage_str, String.format("%.2f",(double)item.tonnage/1000)));
        LinearLayout llColor = (LinearLayout) helper.getView(R.id.ll_car_no_color);
        // Every colour badge is hidden first so a recycled row never keeps the previous item's
        // badge; a colour matching no case leaves all of them hidden.
        int count = llColor.getChildCount();
        for (int i = 0; i < count; i++) {
            llColor.getChildAt(i).setVisibility(View.GONE);
        }
        helper.setText(R.id.textview_car_update, item.carPlateColor);
        switch (item.carPlateColor) {
            case "黄色":
                llColor.findViewById(R.id.tv_yellow).setVisibility(View.VISIBLE);
                break;
            case "蓝色":
                llColor.findViewById(R.id.tv_blue).setVisibility(View.VISIBLE);
                break;
            case "绿色":
                llColor.findViewById(R.id.tv_blue_green).setVisibility(View.VISIBLE);
                break;
            case "黄绿色":
                llColor.findViewById(R.id.tv_yellow_green).setVisibility(View.VISIBLE);
            default:
        }

        ToggleButton checkbox = helper.getView(R.id.tbtn_place);
        // The toggle is re-enabled before the check below, since a recycled row may have been
        // disabled for another item.
        checkbox.setEnabled(true);

        // Only an approved (status 2) vehicle that is not already preferred can be toggled.
        if(item.isPreferred()||item.checkStatus!=2){
            //已经在使用中不可点击
            checkbox.setEnabled(false);
        }
        checkbox.setChecked(item.isPreferred());
        // Returning false lets the toggle handle the touch normally; the listener is told on
        // finger release, and only for a non-preferred item.
        checkbox.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP && !item.isPreferred()) {
                checkChangeListener.onChange(item);
            }
            return false;
        });
        //审核图标
        ImageView ivVerifyPic = helper.getView(R.id.iv_verify_pic);
        // Status 2 shows the approved icon, 1 the processing icon, and every other value the
        // failed icon.
        if(item.checkStatus==2) {
            ivVerifyPic.setImageResource(R.drawable.ic_verify_approved);
        } else if(item.checkStatus==1) {
            ivVerifyPic.setImageResource(R.drawable.ic_verify_processing);
        } else {
            ivVerifyPic.setImageResource(R.drawable.ic_verify_failed);
        }

        SwipeItemLayout swipeItemLayout = helper.getView(R.id.sl_main_item);
        // A tap on a row whose swipe menu is open just closes the menu instead of reporting a
        // click.
        helper.itemView.setOnClickListener(view -> {
            if (swipeItemLayout.isOpen()) {
                swipeItemLayout.close();
            } else {
                rightMenuListener.onItemClick(swipeItemLayout, item);
            }
        });

        View removeBtn = helper.getView(R.id.btn_remove);
        if (removeBtn != null) {
            removeBtn.setOnClickListener(view -> {
                if (rightMenuListener != null) {
                    // The position is read when the button is pressed, not at bind time, so it
                    // reflects later inserts or removals.
                    rightMenuListener.onRightMenuClick(swipeItemLayout, item
                            , helper.getAdapterPosition());
                }
            });
        }
        helper.getView(R.id.btn_verify_failed_reason).setOnClickListener(view -> reUploadListener.onReUpload(item));

        //审核失败原因
        List<String> infoNotCompleteTypes = item.infoNotCompleteTypes;
        boolean showFailReason = infoNotCompleteTypes != null
            && !infoNotCompleteTypes.isEmpty();
        // The failure-reason block is visible only when the list has at least one entry.
        helper.setGone(R.id.layout_verify_failed_reason, showFailReason);
        String str = "";
        if(showFailReason) {
            StringBuilder sb = new StringBuilder("审核失败：");
            for (String str2 : item.infoNotCompleteTypes) {
                sb.append(str2).append("|");
            }
            // The trailing separator is dropped, so ["A", "B"] becomes the prefix followed by
            // "A|B".
            str = sb.substring(0,sb.length()-1);
        }
        helper.setText(R.id.tv_verify_failed_reason, str);
    }
}
