/*
 * Lets the user choose a vehicle length, and optionally a vehicle type and a "new type", then
 * returns the choices to the calling activity as result extras. onCreate runs initView first,
 * which builds the adapters and click listeners, and then initData, whose two network callbacks
 * fill the length grid and the parent-type grid. The selections live in mCarLen, mCarType and
 * mNewCarType. Grid clicks, the custom-length dialog, the child-type dialog and the network
 * callbacks all write them, and onConfirmClick checks them before calling setResult and finish.
 */
package cmt.bratavik.com.lite.module.verification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.entity.CarTypeEntity;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.module.verification.ui.dialog.SelectCarTypeDialog;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.ui.dialog.NumberInputNewDialog;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarTypeLengthActivity extends BaseActivity {

    /**
     * When the caller passes a non-empty list under EXTRA_LIST_NEW_TYPE, the new-type grid is
     * shown and confirming requires a pick. EXTRA_STR_NEW_TYPE carries both the caller's
     * preselection and the returned choice.
     */
    public static final String EXTRA_LIST_NEW_TYPE="EXTRA_LIST_NEW_TYPE";
    public static final String EXTRA_STR_NEW_TYPE="EXTRA_STR_NEW_TYPE";

    /**
     * The length and type keys work the same way in both directions: they are read as
     * preselections from the launching intent and written as result extras on confirm.
     * EXTRA_STR_ENABLE_BOTH shows the type section.
     */
    public static final String EXTRA_STR_LENGTH = "len";
    public static final String EXTRA_STR_TYPE = "type";
    public static final String EXTRA_STR_ENABLE_BOTH = "enable_both";
    public static final String EXTRA_LIST_CAR_LENGTH = "length";

    /**
     * Launches without EXTRA_STR_ENABLE_BOTH, so the type section stays hidden and confirming
     * requires a length.
     */
    public static void startActForResult(Activity act, String length, int reqCode) {
        Intent intent = new Intent(act, CarTypeLengthActivity.class);
        intent.putExtra(EXTRA_STR_LENGTH, length);
        act.startActivityForResult(intent, reqCode);
    }

    /**
     * Launches with the type section shown. Confirming then needs a length or a type, but not
     * both.
     */
    public static void startActForResult(Activity act, String length, String type, int reqCode) {
        Intent intent = new Intent(act, CarTypeLengthActivity.class);
        intent.putExtra(EXTRA_STR_LENGTH, length);
        intent.putExtra(EXTRA_STR_TYPE, type);
        intent.putExtra(EXTRA_STR_ENABLE_BOTH, true);
        act.startActivityForResult(intent, reqCode);
    }

    @BindView(R.id.car_length_rv)
    RecyclerView mCarLengthRv;
    @BindView(R.id.car_type_rv)
    RecyclerView mCarTypeRv;
    @BindView(R.id.car_length_tv)
    TextView mCarLengthTv;
    @BindView(R.id.car_type_tv)
    TextView mCarTypeTv;
    @BindView(R.id.car_type_title)
    TextView mCarTypeTitle;

    private List<String> mCarLengthData = new ArrayList<>();
    /**
     * Parents are entities with an empty parentTag. Children are all other entities, and each
     * child is tied to its parent by parentName equal to the parent's name.
     */
    private List<CarTypeEntity> mParentData = new ArrayList<>();
    private List<CarTypeEntity> mChildrenData = new ArrayList<>();

    private CarTypeRvAdapter mTypeAdapter;
    private CarLengthRvAdapter mLengthAdapter;
    @BindView(R.id.tv_car_new_type)
    TextView tv_car_new_type;
    @BindView(R.id.car_new_type_title)
    TextView car_new_type_title;
    @BindView(R.id.car_new_type_rv)
    RecyclerView car_new_type_rv;

    /**
     * These hold the current selections read by onConfirmClick. A null value means nothing has
     * been chosen yet.
     */
    private String mCarLen;
    private String mCarType;
    private String mNewCarType;

    private List<String> mCarNewTypeData;

    CarNewTypeRvAdapter mNewTypeAdapter;
    /**
     * Grid of the caller-supplied new-type strings. Checked state is decided by equals against
     * mChecked, so every equal string shows as checked.
     */
    private static class CarNewTypeRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CarNewTypeRvAdapter() {
            super(R.layout.car_length_item);
        }

        private String mChecked;
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            View contentTv = helper.itemView.findViewById(R.id.content_tv);
            int screenWidth = Utility.getScreenWidth(mContext);
            // Item width is the screen width divided by 4.7 and cast to int, e.g. 1080 px gives
            // 229 px, which leaves room for four columns plus the 4 dp side margins.
            int witdh = (int) (screenWidth/4.7);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(witdh, Utility.dip2px(mContext,48));
            params.setMargins(Utility.dip2px(mContext,4),
                    Utility.dip2px(mContext,12),
                    Utility.dip2px(mContext,4), 0);
            contentTv.setLayoutParams(params);
            helper.setText(R.id.content_tv, item);
            helper.setChecked(R.id.content_tv, item.equals(mChecked));
        }

        public void setChecked(String checked) {
            mChecked = checked;
            notifyDataSetChanged();
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return "车长/车型";
    }

    private static class CarLengthRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CarLengthRvAdapter() {
            super(R.layout.car_length_item);
        }

        private String mChecked;
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            View contentTv = helper.itemView.findViewById(R.id.content_tv);
            int screenWidth = Utility.getScreenWidth(mContext);
            int witdh = (int) (screenWidth/4.7);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(witdh, Utility.dip2px(mContext,48));
            params.setMargins(Utility.dip2px(mContext,4),
                    Utility.dip2px(mContext,12),
                    Utility.dip2px(mContext,4), 0);
            contentTv.setLayoutParams(params);
            // The "米" (metres) suffix is only added to the displayed text. mChecked is compared
            // with the raw value.
            helper.setText(R.id.content_tv, item + "米");
            helper.setChecked(R.id.content_tv, item.equals(mChecked));
        }

        /**
         * Matching is exact string equality, so a typed "9.60" does not check a grid entry "9.6".
         */
        public void setChecked(String item) {
            mChecked = item;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_length);
        // The order matters: initData's callbacks call mLengthAdapter and mTypeAdapter, which
        // initView creates.
        initView();
        initData();
    }

    private void initData() {
        getCarTypeData();
        getCarLength();
    }

    private void initView() {
        toggleCarType(getIntent().getBooleanExtra(EXTRA_STR_ENABLE_BOTH, false));

        //车型（新）
        mCarNewTypeData=getIntent().getStringArrayListExtra(EXTRA_LIST_NEW_TYPE);
        // If the list is null or empty, mNewTypeAdapter stays null and onConfirmClick skips the
        // new-type requirement.
        if(mCarNewTypeData!=null&&!mCarNewTypeData.isEmpty()){
            this.mNewCarType=getIntent().getStringExtra(EXTRA_STR_NEW_TYPE);
            car_new_type_rv.setVisibility(View.VISIBLE);
            car_new_type_title.setVisibility(View.VISIBLE);

            mNewTypeAdapter=new CarNewTypeRvAdapter();
            car_new_type_rv.setLayoutManager(new GridLayoutManager(this, 4));
            car_new_type_rv.setAdapter(mNewTypeAdapter);
            mNewTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                String selectedString = mNewTypeAdapter.getItem(position);
                mNewTypeAdapter.setChecked(selectedString);
                mNewTypeAdapter.notifyDataSetChanged();
                mNewCarType=selectedString;
                setAttrSelected(tv_car_new_type, selectedString);
                tv_car_new_type.setVisibility(View.VISIBLE);
            });
            mNewTypeAdapter.setNewData(mCarNewTypeData);

            // Restores the caller's earlier choice, so a returning user sees it already checked
            // and labelled.
            if(mNewCarType!=null&&!mNewCarType.isEmpty()){
                //来源页面已经点击过
                mNewTypeAdapter.setChecked(mNewCarType);
                setAttrSelected(tv_car_new_type,mNewCarType);
                tv_car_new_type.setVisibility(View.VISIBLE);
            }
        }



        mTypeAdapter = new CarTypeRvAdapter();
        mLengthAdapter = new CarLengthRvAdapter();
        mCarLengthRv.setLayoutManager(new GridLayoutManager(this, 4));
        mCarLengthRv.setAdapter(mLengthAdapter);
        mCarTypeRv.setLayoutManager(new GridLayoutManager(this, 3));
        mCarTypeRv.setAdapter(mTypeAdapter);
        mLengthAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = mLengthAdapter.getItem(position);
            mLengthAdapter.setChecked(item);
            mLengthAdapter.notifyDataSetChanged();
            mCarLen = item;
            setAttrSelected(mCarLengthTv, item);
        });
        mTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a parent opens a dialog listing only its children. Each child's checked flag
            // is reset from mCarType, so only the current type shows as checked.
            CarTypeEntity key = mTypeAdapter.getItem(position);

            SelectCarTypeDialog dialog = new SelectCarTypeDialog(CarTypeLengthActivity.this);
            List<CarTypeEntity> data = new ArrayList<>();
            String selectedType = mCarType != null ? mCarType : null;
            for (CarTypeEntity childKey : mChildrenData) {
                if (childKey.parentName.equals(key.name)) {
                    childKey.checked = childKey.name.equals(selectedType);
                    data.add(childKey);
                }
            }
            dialog.setData(data);
            if (mCarType != null) dialog.setSelection(mCarType);
            dialog.show();

            // Picking a child highlights its parent in the grid, stores the child's name as
            // mCarType and closes the dialog.
            dialog.setOnItemClick((childAdapter, childView, childPosition) -> {
                CarTypeEntity item = dialog.getSelectedCarType(childPosition);
                mTypeAdapter.setChecked(item.parentName);
                mCarType = item.name;
                setAttrSelected(mCarTypeTv, item.name);
                dialog.dismiss();
            });
            mTypeAdapter.notifyDataSetChanged();
        });
    }

    private void setAttrSelected(TextView tv, String txt) {
        // The view is compared by identity, so only the length label gets the "米" suffix.
        txt = tv == mCarLengthTv ? txt + "米" : txt;
        tv.setText(txt);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns -1 for unparsable text so that the caller's "<= 0" test rejects it, e.g. "abc" gives
     * -1.
     */
    private static double parseLength(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @OnClick(R.id.input_tv)
    void onClick() {
        NumberInputNewDialog dialog = new NumberInputNewDialog(this, R.string.plz_input_other_length, R.string.plz_input_car_length);
        dialog.setOnRightListener(view -> {
            String text = dialog.getText();
            // The accepted range is greater than 0 up to and including 25: "0" and "abc" are
            // rejected, "25" passes and "25.5" is rejected by the next check.
            if (TextUtils.isEmpty(text) || parseLength(text) <= 0) {
                ToastUtil.show(getString(R.string.plz_input_right_length));
                return;
            }
            if(parseLength(text)>25){
                ToastUtil.show(getString(R.string.car_len_cant_bigger_than_20));
                return;
            }
            dialog.dismiss();
            mCarLen = text;
            setAttrSelected(mCarLengthTv, mCarLen);
            // A custom length is highlighted in the grid only if it equals one of the offered
            // entries. Otherwise just the label shows it.
            mLengthAdapter.setChecked(mCarLen);
        });
        dialog.show();
    }

    @OnClick(R.id.confirm_btn)
    void onConfirmClick() {
        try {
            String check = mCarLen;
            String checkType = mCarType;

            // With both sections enabled, one of length or type is enough. Otherwise a length is
            // mandatory.
            boolean enableBoth = getIntent().getBooleanExtra(EXTRA_STR_ENABLE_BOTH, false);
            if (enableBoth) {
                if (TextUtils.isEmpty(check) && TextUtils.isEmpty(checkType)) {
                    throw new IllegalArgumentException("请选择车长车型");
                }
            } else if (TextUtils.isEmpty(check)) throw new IllegalArgumentException("请选择车长");

            Intent intent = new Intent();
            // This requirement applies whenever the new-type list was supplied, independent of
            // enableBoth.
            if(mCarNewTypeData!=null&&!mCarNewTypeData.isEmpty()){
                if(TextUtils.isEmpty(mNewCarType)) throw new IllegalArgumentException("请选择车型");
                intent.putExtra(EXTRA_STR_NEW_TYPE, mNewCarType);
            }

            // Both extras are written even when their value is null.
            intent.putExtra(EXTRA_STR_TYPE, checkType);
            intent.putExtra(EXTRA_STR_LENGTH, check);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Throwable e) {
            ToastUtil.show(e.getMessage());
        }
    }

    private void getCarTypeData() {
        showLoadingDialog();
        // The caller's length list fills the grid first. getCarLength replaces it when its
        // response arrives.
        mCarLengthData = getIntent().getStringArrayListExtra(EXTRA_LIST_CAR_LENGTH);
        mLengthAdapter.setNewData(mCarLengthData);
        if (mCarLen != null) {
            setAttrSelected(mCarLengthTv, mCarLen);
            mLengthAdapter.setChecked(mCarLen);
        }

        // Splits the fetched type list into parents and children, then applies the caller's
        // preselected type and length.
        RetrofitUtils.call(RequestUtils.getVerificationApi().getCarType(), entities -> {
            mParentData.clear();
            mChildrenData.clear();
            for (CarTypeEntity entity : entities) {
                if (TextUtils.isEmpty(entity.parentTag)) mParentData.add(entity);
                else mChildrenData.add(entity);
            }
            mCarType = getIntent().getStringExtra(EXTRA_STR_TYPE);
            mTypeAdapter.setNewData(mParentData);
            if (mCarLen == null) mCarLen = getIntent().getStringExtra(EXTRA_STR_LENGTH);
            // Highlights the parent of the preselected child. If no child name matches, no parent
            // is checked, but the label still shows mCarType.
            if (mCarType != null) {
                for (CarTypeEntity childKey : mChildrenData) {
                    if (childKey.name.equals(mCarType)) {
                        mTypeAdapter.setChecked(childKey.parentName);
                        break;
                    }
                }
                setAttrSelected(mCarTypeTv, mCarType);
            }
            dismissLoading();
        }, error -> {dismissLoading();showNetworkHint(error);});
    }

    private void getCarLength() {
        showLoadingDialog();
        // When the response data is null, an error toast is shown and the grid keeps whatever list
        // it already had.
        RetrofitUtils.requestOnMainThreadBack(RequestUtils.getVerificationApi().queryCarData(), response -> {
            dismissLoading();
            if (response.getData()==null){
                ToastUtil.showQueryErr(response.getErrorMsg());
            }else {
                mCarLengthData = response.getData().vehicleLength;
                // mCarLen takes the caller's value only when no length has been chosen yet.
                if (mCarLen == null) mCarLen = getIntent().getStringExtra(EXTRA_STR_LENGTH);
                mLengthAdapter.setNewData(mCarLengthData);
                if (mCarLen != null) {
                    setAttrSelected(mCarLengthTv, mCarLen);
                    mLengthAdapter.setChecked(mCarLen);
                }
            }
        }, error -> {
            Utility.showNetworkHint(error);
            dismissLoading();
        });
    }

    /**
     * When type selection is disabled, the length label is hidden as well. setAttrSelected makes
     * it visible again once a length is chosen.
     */
    private void toggleCarType(boolean enableBoth) {
        mCarTypeTitle.setVisibility(enableBoth ? View.VISIBLE : View.GONE);
        mCarTypeRv.setVisibility(enableBoth ? View.VISIBLE : View.GONE);
        mCarTypeTv.setVisibility(enableBoth ? View.VISIBLE : View.GONE);
        mCarLengthTv.setVisibility(enableBoth ? View.VISIBLE : View.GONE);
    }

    /**
     * Three-column grid of parent types whose checked state comes from each entity's checked
     * field. Unlike the other adapters, it edits the ConstraintLayout params already on the view,
     * with width set to screen width / 3.5 (1080 px gives 308).
     */
    private static class CarTypeRvAdapter extends BaseQuickAdapter<CarTypeEntity, BaseViewHolder> {

        public CarTypeRvAdapter() {
            super(R.layout.car_type_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarTypeEntity item) {
            int screenWidth = Utility.getScreenWidth(mContext);
            int witdh = (int) (screenWidth/3.5);
            TextView tView = helper.itemView.findViewById(R.id.content_tv);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tView.getLayoutParams();
            params.width = witdh;
            params.height = Utility.dip2px(mContext,48);
            params.setMargins(Utility.dip2px(mContext,4), Utility.dip2px(mContext,12), Utility.dip2px(mContext,4), 0);
            helper.itemView.findViewById(R.id.content_tv).setLayoutParams(params);
            helper.setText(R.id.content_tv, item.name);
            helper.setChecked(R.id.content_tv,item.checked);
        }

        /**
         * Sets checked on the entity whose name equals item and clears it on all others. item must
         * be non-null because equals is called on it.
         */
        public void setChecked(String item) {
            List<CarTypeEntity> list = getData();
            for (CarTypeEntity entity : list) {
                entity.checked = item.equals(entity.name);
            }
            notifyDataSetChanged();
        }
    }

}
