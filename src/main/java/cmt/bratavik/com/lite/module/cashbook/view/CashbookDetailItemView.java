/*
 * Shows one cashbook entry (a CashbookItemEntity) and, in edit mode, lets the user change it. The
 * constructor inflates and binds the layout, and initView attaches the picker and text watchers.
 * updateData then supplies the entry and the edit mode, and updateView copies the entry's fields
 * into the widgets. In edit mode the amount, address and remark fields write back into the entity
 * through their watchers. The time picker and the category dialog also change the entity and
 * redraw through updateView, and these edits set the entity's dataChanged flag. Delete and
 * add-photo taps go to the OnDeleteListener, and viewing photos starts DisplayPhotoActivity, so
 * the Context must be an Activity.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.module.DisplayPhotoActivity;
import cmt.chinaway.com.lite.module.cashbook.dialog.CashbookCheckTypeDialog;
import cmt.chinaway.com.lite.module.cashbook.dialog.NumberInputDialog;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog;
import cmt.bratavik.com.lite.ui.dialog.TextInputDialog;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CashbookDetailItemView extends LinearLayout {
    private static final String TAG = "CashbookDetailItemView";
    private Context mContext;
    private boolean mEditMode = false;
    /**
     * These flags are passed to selectTime to mark which time row was tapped. Whichever flag is
     * given, the picker's handler writes the chosen value to both the start time and the end time.
     */
    public static final int FLAG_CHECK_IN = 1;
    public static final int FLAG_CHECK_OUT = 2;
    /**
     * This is the extra key under which mPosition is sent to DisplayPhotoActivity.
     */
    public static final String EXT_INT_INDEX = "index";
    /**
     * mPosition is the index the creator gives this view. It is only forwarded with the photo
     * viewer intent.
     */
    private int mPosition;

    @BindView(R.id.cashbook_detail_type)
    TextView mType;

    @BindView(R.id.cashbook_detail_type_icon)
    TextView mTypeIcon;

    @BindView(R.id.cashbook_detail_amount)
    EditText mAmount;

    @BindView(R.id.cashbook_detail_item_checkin_time_container)
    LinearLayout mStartTimeContainer;

    @BindView(R.id.cashbook_detail_item_start_time)
    TextView mStartTime;

    @BindView(R.id.cashbook_detail_item_end_time_label)
    TextView mEndTimeLabel;

    @BindView(R.id.cashbook_detail_item_end_time)
    TextView mEndTime;

    @BindView(R.id.cashbook_detail_item_checkout_time_container)
    LinearLayout mCheckOutTimeContainer;

    // 停留点地址
    @BindView(R.id.stop_address)
    TextView mStopAddr;

    @BindView(R.id.cashbook_detail_item_address_container)
    LinearLayout mAddressContainer;

    @BindView(R.id.cashbook_detail_item_address)
    EditText mAddress;

    @BindView(R.id.cashbook_detail_item_remark_container)
    LinearLayout mRemarkContainer;

    @BindView(R.id.cashbook_detail_item_remark)
    EditText mRemark;

    @BindView(R.id.cashbook_item_img_1)
    ImageView mImg1;

    @BindView(R.id.cashbook_item_img_2)
    ImageView mImg2;

    @BindView(R.id.cashbook_item_img_3)
    ImageView mImg3;

    @BindView(R.id.cashbook_detail_item_photo)
    ImageView mAddButton;

    @BindView(R.id.cashbook_delete_btn)
    View mDeleteBtn;

    // CashbookItemEntity
    private CashbookItemEntity mData;
    private LoadingDialog mLoadingDialog;
    private OrmDBHelper mOrmDBHelper;
    /**
     * mLastValidAmount holds the last amount text that passed the format check, and an edit that
     * fails is rolled back to it. It starts empty.
     */
    private String mLastValidAmount = "";
    /**
     * The date picker is created once in initView and reused for every time selection.
     */
    private CashBookDatePicker mDatePicker;

    private OnDeleteListener mListener;

    /**
     * The views and watchers are wired here, but mData stays null until updateData runs.
     * updateData must therefore come before any of the fields change text.
     */
    public CashbookDetailItemView(Context context, int position, OrmDBHelper dbHelper) {
        super(context);
        mContext = context;
        mOrmDBHelper = dbHelper;
        mPosition = position;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.cashbook_detail_item_view, this);
        // inflate with this as the root returns this view. Binding it fills the @BindView fields
        // and registers this class's @OnClick and @OnTouch handlers.
        ButterKnife.bind(view);
        initView();
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(mContext);

        // The picker allows times from six months before now up to the current moment, without
        // wrap-around scrolling.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -6);

        mDatePicker = new CashBookDatePicker(mContext, start.getTimeInMillis(), System.currentTimeMillis());
        mDatePicker.setIsLoop(false);

        // The fields start disabled because mEditMode is false at this point. updateView applies
        // the real mode later.
        mAddress.setEnabled(mEditMode);
        mRemark.setEnabled(mEditMode);
        mAmount.setEnabled(mEditMode);

        // Add text changed listener for save the input;
        mAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // A valid amount has at most seven integer digits and, optionally, a point followed by
            // at most two decimals. For example, "12.3" is accepted and stored in fen through
            // yuan2Fen, while typing "12.345" restores "12.34".
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (!editable.toString().matches("[0-9]{0,7}([.]{1}[0-9]{0,2})?")) {
                        // setText runs this watcher again with the restored text. If nothing valid
                        // has been typed yet, the restored text is empty, and the empty branch
                        // below turns it into 0.
                        mAmount.setText(mLastValidAmount);
                        mAmount.setSelection(mLastValidAmount.length());
                    } else {
                        mLastValidAmount = editable.toString();
                        long amount = Utility.yuan2Fen(editable.toString().trim());
                        // The entity is written only when the converted value differs, so
                        // rewriting the amount it already holds does not mark it changed.
                        if (mData.getAmount() != amount) {
                            mData.setDataChanged(true);
                            mData.setAmount(amount);
                        }
                    }
                }else {
                    mLastValidAmount = editable.toString();
                    // This setText re-enters the watcher with "0". That text passes the format
                    // check and becomes the new last valid amount.
                    mAmount.setText("0");
                    if (mData.getAmount() != 0) {
                        mData.setAmount(0);
                        mData.setDataChanged(true);
                    }
                }
            }
        });

        mAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null address in the entity counts as empty. Setting the field from a null
                // address leaves empty text, which then does not flag a change.
                if (!editable.toString().equals(TextUtils.isEmpty(mData.getAddress()) ? "" : mData.getAddress())) {
                    mData.setDataChanged(true);
                    mData.setAddress(editable.toString());
                }
            }
        });

        mRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remark uses the same null-as-empty comparison, so only a real difference
                // marks the entry changed.
                if (!editable.toString().equals(TextUtils.isEmpty(mData.getRemark()) ? "" : mData.getRemark())) {
                    mData.setDataChanged(true);
                    mData.setRemark(editable.toString());
                }
            }
        });
    }

    /**
     * Update the data and edit mode
     *
     * @param data     data need to update
     * @param editMode edit mode
     */
    public void updateData(CashbookItemEntity data, boolean editMode) {
        mData = data;
        mEditMode = editMode;
        updateView();
    }

    private void updateView() {
        Map<String, CashbookTypeEntity> maps = CashbookFactory.getInstance().getCashbookItemMap();
        // The entry's category code is looked up in the factory's type map. That entry supplies
        // both the name shown and the icon-font code.
        mType.setText(maps.get(mData.getCategory()).getName());

        CashbookFactory.getInstance().setIconFont(mTypeIcon, maps.get(mData.getCategory()).getCode());

        // Setting the texts here also fires the watchers from initView. Their compare-before-write
        // checks stop an unchanged value from flagging the entry.
        mAmount.setText(Utility.fen2Yuan(mData.getAmount()));

        // The check-in row is always hidden, and the remaining row is relabelled as the occurrence
        // time. It shows the end time converted from SDF_YMDHM to SDF_YMDHM2.
        mStartTimeContainer.setVisibility(View.GONE);
        mEndTimeLabel.setText(R.string.occur_time);
        mEndTime.setText(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM, TimeUtils.SDF_YMDHM2, mData.getEndTime()));

        mAddress.setText(mData.getAddress());
        mAddressContainer.setVisibility(View.VISIBLE);
        mRemark.setText(TextUtils.isEmpty(mData.getRemark()) ? "" : mData.getRemark());

        // All three image slots are hidden first, so a redraw with fewer photos leaves no earlier
        // image showing.
        mImg1.setVisibility(View.GONE);
        mImg2.setVisibility(View.GONE);
        mImg3.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mData.getStopPointAddr())) {
            mStopAddr.setVisibility(View.GONE);
        } else {
            mStopAddr.setVisibility(View.VISIBLE);
            mStopAddr.setText(mData.getStopPointAddr());
        }

        // Falls through so every photo up to the count is shown
        switch (mData.getBillPhoto().size()) {
            case 3:
                mImg3.setVisibility(View.VISIBLE);
                Glide.with(this).load(mData.getBillPhoto().get(2)).into(mImg3);
            case 2:
                mImg2.setVisibility(View.VISIBLE);
                Glide.with(this).load(mData.getBillPhoto().get(1)).into(mImg2);
            case 1:
                mImg1.setVisibility(View.VISIBLE);
                Glide.with(this).load(mData.getBillPhoto().get(0)).into(mImg1);
            // Zero photos, or any count outside 1 to 3, leaves all three images hidden.
            default:
                break;
        }

        mDeleteBtn.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        // The add-photo button shows only in edit mode and while fewer than three photos are
        // attached, matching the three image slots.
        mAddButton.setVisibility((mEditMode && mData.getBillPhoto().size() < 3) ? View.VISIBLE : View.GONE);

        mAmount.setEnabled(mEditMode);
        mAddress.setEnabled(mEditMode);
        mRemark.setEnabled(mEditMode);

        // These indicator icons mark the tappable rows and appear only in edit mode.
        findViewById(R.id.cashbook_detail_type_ic).setVisibility(mEditMode ? VISIBLE : GONE);
        findViewById(R.id.cashbook_detail_item_start_time_ic).setVisibility(mEditMode ? VISIBLE : GONE);
        findViewById(R.id.cashbook_detail_item_end_time_ic).setVisibility(mEditMode ? VISIBLE : GONE);
    }

    @OnClick({R.id.cashbook_detail_item_checkin_time_container,
            R.id.cashbook_detail_item_checkout_time_container, R.id.cashbook_detail_item_type_container,
            R.id.cashbook_detail_item_photo, R.id.cashbook_detail_type_icon})

    public void onViewClicked(View view) {
        // Taps are ignored outside edit mode.
        if (!mEditMode) return;
        switch (view.getId()) {
            case R.id.cashbook_detail_item_checkin_time_container:
                selectTime(mStartTime, FLAG_CHECK_IN);
                break;
            case R.id.cashbook_detail_item_checkout_time_container:
                selectTime(mEndTime, FLAG_CHECK_OUT);
                break;

            case R.id.cashbook_detail_item_type_container:
                showTypeSelectDialog();
                break;
        }
    }

    private void showEditDialog(int titleId, String defaultValue, int field){
        TextInputDialog dialog = new TextInputDialog(mContext);
        dialog.setText(defaultValue);
        dialog.setTitle(titleId);
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (field){
                    case 3:
                        mData.setAddress(dialog.getText());
                        break;
                    case 4:
                        mData.setRemark(dialog.getText());
                        break;
                }
                updateView();
            }
        });
        dialog.show();
    }

    private void showNumberEditDialog(int titleId, long defaultValue) {
        NumberInputDialog dialog = new NumberInputDialog(mContext);
        dialog.setText(Utility.fen2Yuan(defaultValue));
        dialog.setTitle(titleId);
        dialog.setHoldAfterClick(true);
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (TextUtils.isEmpty(dialog.getText()) || Double.parseDouble(dialog.getText()) == 0) {
                    Utility.showToast(mContext, R.string.invalid_amount);
                } else {
                    mData.setAmount(Utility.yuan2Fen(dialog.getText()));
                    dialog.dismiss();
                    updateView();
                }
            }
        });
        dialog.show();
    }
    
    /**
     * The picker opens at the time shown in curView, parsed with the SDF_YMDHM2 format that
     * updateView writes, or at the current time if the view is empty. In the handler, the chosen
     * time becomes both the start and the end time and clears the stop-point address. The handler
     * then marks the entry changed and redraws through updateView.
     */
    private void selectTime(final TextView curView, final int flag) {
        CashBookDatePicker.ResultHandler picker = new CashBookDatePicker.ResultHandler() {
            @Override
            public void handle(long millisecond) {
                String time = TimeUtils.getTime(millisecond);
                mData.setStartTime(time);
                mData.setEndTime(time);
                mData.setDataChanged(true);
                mData.setStopPointAddr("");  // 清除停留点地址
                mStopAddr.setVisibility(View.GONE);
                updateView();
            }
        };
        mDatePicker.setTitle("");  // 去掉显示标题
        mDatePicker.setResultHandler(picker);
        String initDay = curView.getText().toString();
        if (TextUtils.isEmpty(initDay)) {
            mDatePicker.show(System.currentTimeMillis());
        } else {
            mDatePicker.show(TimeUtils.str2Long(TimeUtils.SDF_YMDHM2, initDay));
        }
    }

    /**
     * Show dialog to select category
     */
    private void showTypeSelectDialog() {
        // The loop finds where the entry's current category sits in the dialog list so that item
        // is pre-checked. If no code matches, the first item stays checked.
        CashbookCheckTypeDialog dialog = new CashbookCheckTypeDialog(mContext, false, true);
        List<CashbookTypeEntity> list = dialog.getData();
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            if (mData.getCategory().equals(list.get(i).getCode())) {
                selected = i;
                break;
            }
        }
        dialog.setItemChecked(selected);
        dialog.setOnSelectListener(new CashbookCheckTypeDialog.OnSelectListener() {
            @Override
            public void onSelected(CashbookTypeEntity cashbookTypeEntity, int checkedPosition) {
                // The label is set at once here, and updateView sets it again from the type map.
                // For category code 104, the start time is set equal to the end time.
                mType.setText(cashbookTypeEntity.getName());
                mData.setCategory(cashbookTypeEntity.getCode());
                if (mData.getCategory().equalsIgnoreCase("104"))
                    mData.setStartTime(mData.getEndTime());
                mData.setDataChanged(true);
                updateView();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.clarity)
    public void onImgClicked() {
        // Nothing opens when there are no photos. Otherwise the viewer starts at the first photo,
        // and deletion is allowed only in edit mode. It also receives mPosition under
        // EXT_INT_INDEX and is started with request code 1003.
        if (mData.getBillPhoto().size() == 0) return;
        Intent intent = new Intent(mContext, DisplayPhotoActivity.class);
        intent.putExtra("photo_list", (ArrayList) mData.getBillPhoto());
        intent.putExtra("current_index", 0);
        intent.putExtra("can_delete", mEditMode);
        intent.putExtra(EXT_INT_INDEX, mPosition);
        intent.putExtra("title_prefix", mContext.getString(R.string.bill_photo));
        ((Activity) mContext).startActivityForResult(intent, 1003);
    }

    @OnClick(R.id.cashbook_delete_btn)
    public void deleteCashbook() {
        // With no listener set, the delete tap does nothing.
        if (mListener != null)
            mListener.onDelete();
    }

    @OnClick(R.id.cashbook_detail_item_photo)
    public void addNewPhoto() {
        // With no listener set, the add-photo tap does nothing. Adding the photo itself is left to
        // the listener.
        if (mListener != null)
            mListener.onNewPhoto();
    }

    /**
     * This interface holds the callbacks for the delete and add-photo buttons.
     * setOnItemModifiedListener keeps a single listener and replaces any earlier one.
     */
    public interface OnDeleteListener {
        void onDelete();

        void onNewPhoto();
    }

    public void setOnItemModifiedListener(OnDeleteListener listener) {
        mListener = listener;
    }

    /**
     * Returns true, consuming every touch on these rows. In edit mode, a touch on the address or
     * remark row focuses that field and opens the soft keyboard.
     */
    @OnTouch({R.id.address_row, R.id.remark_row})
    boolean onItemTouched(View view) {
        if (mEditMode)
            switch (view.getId()) {
                case R.id.address_row:
                    requestEditTextViewFocus(mAddress);
                    break;

                case R.id.remark_row:
                    requestEditTextViewFocus(mRemark);
                    break;
            }
        return true;
    }

    private void requestEditTextViewFocus(EditText textView) {
        // Focusability is turned on before requestFocus, because requestFocus has no effect on a
        // view that cannot take focus.
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        textView.findFocus();
        Utility.showSoftInput((Activity) mContext,textView,true);
    }

}
