/*
 * Lets the user view and edit a truck's type, axle count, weights and dimensions for the vehicle
 * of a task, then saves them to the server. onCreate reads the task detail and a navigation flag
 * from the launching Intent, and initViews fills the fields from the task's car info. The truck
 * type and axle fields each open a SelectListPopupWindow whose PopListAdapter highlights the
 * current choice; picking an item puts the label in the TextView and its 1-based position in the
 * view's tag. setCarInfoToServer validates every field, builds a CarInfoEntity from the texts and
 * tags, and posts it. On success it either opens TaskNaviActivity or returns the entity as the
 * activity result.
 */
package cmt.bratavik.com.lite.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.NumberInputFilter;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.task.TaskNaviActivity;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.CarInfoManager;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class TruckParamsActivity extends BaseActivity {
    @BindView(R.id.carnum)
    TextView mCarnum;
    @BindView(R.id.truck_type)
    TextView mTruckType;
    @BindView(R.id.sum_weight)
    EditText mSumWeight;
    @BindView(R.id.weight)
    EditText mWeight;
    @BindView(R.id.length)
    EditText mLength;
    @BindView(R.id.width)
    EditText mWidth;
    @BindView(R.id.height)
    EditText mHeight;
    @BindView(R.id.axis_num)
    TextView mAxisNum;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindArray(R.array.truck_type)
    String[] mTruckTypes;
    @BindArray(R.array.axis_num)
    String[] mAxisNums;

    private SelectListPopupWindow mTruckTypePopupWindow;
    private SelectListPopupWindow mAxisNumPopupWindow;

    private CarInfoEntity mCarInfo;

    private TaskDetailEntity mTaskDetailEntity;
    /**
     * Intent extra key for the Serializable TaskDetailEntity; initViews and setCarInfoToServer
     * dereference it without a null check, so the launching Intent must supply it.
     */
    public static String EXT_OBJ_TASK_DETAIL = "task_info";

    /**
     * Intent extra key for a boolean that, when true, makes a successful save open
     * TaskNaviActivity instead of returning a result; onCreate reads it with a default of false.
     */
    public static String EXT_BOOLEAN_TASK_INFO = "goto_navi";
    private boolean isNavi = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard pans the window instead of resizing it when it opens over the number
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_params);
        mTaskDetailEntity = (TaskDetailEntity) getIntent().getSerializableExtra(EXT_OBJ_TASK_DETAIL);
        isNavi = getIntent().getBooleanExtra(EXT_BOOLEAN_TASK_INFO, false);
        initViews();
    }

    /**
     * Maps a 1-based truck type code to its label. With three labels, 1 gives the first and 3 the
     * third, while 0, a negative code or 4 give an empty string, which then fails the empty type
     * check on confirm.
     */
    private String getTruckType(int index) {
        String result = "";
        if (index > 0 && index <= mTruckTypes.length) {
            result = mTruckTypes[index - 1];
        }
        return result;
    }

    /**
     * Maps a digits-only axle count string to a label. With four labels, "2" gives the second
     * entry through the first branch and "4" gives the last through the second branch; empty,
     * non-digit, "0" or "5" return null, which leaves the axle TextView empty.
     */
    private String getAxisNum(String num) {
        if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
            int index = Integer.valueOf(num);
            if ((index > 0) && (index < mAxisNums.length)) {
                return mAxisNums[index - 1];
            } else if (index == mAxisNums.length) {
                return mAxisNums[mAxisNums.length - 1];
            }
        }
        return null;
    }

    /**
     * NumberInputFilter goes on all five numeric fields before the null check, so input is
     * filtered even when the task has no car info and the method returns with only the plate
     * shown.
     */
    private void initViews() {
        mCarnum.setText(mTaskDetailEntity.getCarnum());
        mSumWeight.setFilters(new InputFilter[]{new NumberInputFilter()});
        mWeight.setFilters(new InputFilter[]{new NumberInputFilter()});
        mWidth.setFilters(new InputFilter[]{new NumberInputFilter()});
        mLength.setFilters(new InputFilter[]{new NumberInputFilter()});
        mHeight.setFilters(new InputFilter[]{new NumberInputFilter()});
        mCarInfo = mTaskDetailEntity.getCarInfoEntity();
        if (mCarInfo == null) {
            return;
        }
        // The tag keeps the numeric type code next to the label; setCarInfoToServer sends the tag,
        // not the text.
        mTruckType.setText(getTruckType(mCarInfo.getTruckType()));
        mTruckType.setTag(mCarInfo.getTruckType());
        mAxisNum.setText(getAxisNum(mCarInfo.getAxisNum()));
        mSumWeight.setText(mCarInfo.getSumWeight());
        mWeight.setText(mCarInfo.getWeight());
        mWidth.setText(mCarInfo.getWidth());
        mLength.setText(mCarInfo.getLength());
        mHeight.setText(mCarInfo.getHeight());
        mTruckType.setTag(mCarInfo.getTruckType());
        // Here the axle tag is the stored raw string; after a popup pick it becomes an Integer,
        // and either form is turned into text with toString on save.
        mAxisNum.setTag(mCarInfo.getAxisNum());
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.truck_info);
    }

    /**
     * One handler serves the three clickable views, chosen by view id.
     */
    @OnClick({R.id.truck_type, R.id.axis_num, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.truck_type:
                showTruckTypePopWindow();
                break;
            case R.id.axis_num:
                showAxisNumPopWindow();
                break;
            case R.id.confirm:
                setCarInfoToServer();
                break;
        }
    }

    /**
     * A new popup is built on every click and replaces the one held in the field; the current
     * label is passed in so the matching row starts highlighted.
     */
    private void showTruckTypePopWindow() {
        List<String> items = Arrays.asList(mTruckTypes);
        mTruckTypePopupWindow = new SelectListPopupWindow((Activity) mContext, items, mTruckType.getText().toString());
        mTruckTypePopupWindow.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is 0-based, so position + 1 matches the 1-based codes getTruckType
                // reads; the first row stores tag 1.
                String title = adapter.getItem(position).toString();
                mTruckType.setText(title);
                mTruckType.setTag(position + 1);
                mTruckTypePopupWindow.getAdapter().setSelect(title);
                mTruckTypePopupWindow.dismiss();
            }
        });
        // Shown at the bottom, centred horizontally, over the truck_content view.
        mTruckTypePopupWindow.showAtLocation((View) findViewById(R.id.truck_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same flow as the truck type popup, but for the axle labels.
     */
    private void showAxisNumPopWindow() {
        List<String> items = Arrays.asList(mAxisNums);
        mAxisNumPopupWindow = new SelectListPopupWindow((Activity) mContext, items, mAxisNum.getText().toString());
        mAxisNumPopupWindow.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String title = adapter.getItem(position).toString();
                mAxisNum.setText(title);
                // Stores the 1-based position as an Integer, replacing any string tag that
                // initViews set.
                mAxisNum.setTag(position + 1);
                mAxisNumPopupWindow.getAdapter().setSelect(title);
                mAxisNumPopupWindow.dismiss();
            }
        });
        mAxisNumPopupWindow.showAtLocation((View) findViewById(R.id.truck_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast: type non-empty,
     * total weight in (0, 100], weight in (0, 100] and below total weight, length in (0, 25],
     * width in (0, 5], height in (0, 10], axle label non-empty.
     */
    private void setCarInfoToServer() {
        final String carnum = mTaskDetailEntity.getCarnum();
        String truckType = mTruckType.getText().toString();
        String sumWeight = mSumWeight.getText().toString();
        String weight = mWeight.getText().toString();
        String length = mLength.getText().toString();
        String width = mWidth.getText().toString();
        String height = mHeight.getText().toString();
        String axisnum = mAxisNum.getText().toString();

        if (TextUtils.isEmpty(truckType)) {
            ToastUtil.show(R.string.carinfo_trucktype_empty);
            return;
        }

        // Each field is checked for emptiness before it is parsed, since Double.valueOf on an
        // empty string throws.
        if (TextUtils.isEmpty(sumWeight)) {
            ToastUtil.show(R.string.carinfo_sumweight_empty);
            return;
        }

        if (Double.valueOf(sumWeight) <= 0) {
            ToastUtil.show(R.string.carinfo_sumweight_min);
            return;
        }

        if (Double.valueOf(sumWeight) > 100) {
            ToastUtil.show(R.string.carinfo_sumweight_max);
            return;
        }

        if (TextUtils.isEmpty(weight)) {
            ToastUtil.show(R.string.carinfo_weight_empty);
            return;
        }

        if (Double.valueOf(weight) <= 0) {
            ToastUtil.show(R.string.carinfo_weight_min);
            return;
        }

        if (Double.valueOf(weight) > 100) {
            ToastUtil.show(R.string.carinfo_weight_max);
            return;
        }

        // Weight must be strictly less than total weight: total 30 with weight 30 is rejected,
        // weight 29.5 passes.
        if (Double.valueOf(weight) >= Double.valueOf(sumWeight)) {
            ToastUtil.show(R.string.carinfo_weight_sumweight_max);
            return;
        }

        if (TextUtils.isEmpty(length)) {
            ToastUtil.show(R.string.carinfo_length_empty);
            return;
        }

        if (Double.valueOf(length) <= 0) {
            ToastUtil.show(R.string.carinfo_length_min);
            return;
        }

        if (Double.valueOf(length) > 25) {
            ToastUtil.show(R.string.carinfo_length_max);
            return;
        }

        if (TextUtils.isEmpty(width)) {
            ToastUtil.show(R.string.carinfo_width_empty);
            return;
        }

        if (Double.valueOf(width) <= 0) {
            ToastUtil.show(R.string.carinfo_width_min);
            return;
        }

        if (Double.valueOf(width) > 5) {
            ToastUtil.show(R.string.carinfo_width_max);
            return;
        }

        if (TextUtils.isEmpty(height)) {
            ToastUtil.show(R.string.carinfo_height_empty);
            return;
        }

        if (Double.valueOf(height) <= 0) {
            ToastUtil.show(R.string.carinfo_height_min);
            return;
        }

        if (Double.valueOf(height) > 10) {
            ToastUtil.show(R.string.carinfo_height_max);
            return;
        }

        if (TextUtils.isEmpty(axisnum)) {
            ToastUtil.show(R.string.carinfo_axis_empty);
            return;
        }

        // The two codes come from the view tags, set either by initViews or by a popup pick; the
        // picker texts serve only the empty checks.
        final CarInfoEntity carInfo = new CarInfoEntity();
        carInfo.setAxisNum(mAxisNum.getTag().toString());
        carInfo.setTruckType(Integer.valueOf(mTruckType.getTag().toString()));
        carInfo.setCarnum(carnum);
        carInfo.setWeight(weight);
        carInfo.setSumWeight(sumWeight);
        carInfo.setLength(length);
        carInfo.setHeight(height);
        carInfo.setWidth(width);
        // Axle and type codes are sent as strings; the call runs on the IO scheduler, results are
        // handled on the main thread, and the loading dialog shows when the subscription starts.
        RequestUtils.getTaskApi().setCarInfo(length, width, height, weight, sumWeight, carInfo.getAxisNum(), "" + carInfo.getTruckType(), carnum)
                .compose(this.<BaseResponseEntity>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // Loading is hidden here on completion and in the error consumer on failure.
                dismissLoading();
            }
        })
                .subscribe(new Consumer<BaseResponseEntity>() {
                    @Override
                    public void accept(BaseResponseEntity baseResponseEntity) throws Exception {
                        // A null response or a non-zero sub code counts as failure. Success caches
                        // the entity in CarInfoManager under the plate before moving on.
                        if (baseResponseEntity != null && baseResponseEntity.getSubCode() == 0) {
                            ToastUtil.show(R.string.carinfo_save_succes);
                            CarInfoManager.setCarInfo(mTaskDetailEntity.getCarnum(), carInfo);
                            // With the navi flag the new car info is attached to the task and
                            // passed to TaskNaviActivity; otherwise it goes back to the caller
                            // under the "carinfo" extra with RESULT_OK. Either way this activity
                            // finishes.
                            if (isNavi) {
                                mTaskDetailEntity.setCarInfoEntity(carInfo);
                                Intent intent = new Intent(mContext, TaskNaviActivity.class);
                                intent.putExtra(TaskNaviActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
                                startActivity(intent);
                            } else {
                                Intent data = new Intent();
                                data.putExtra("carinfo", carInfo);
                                setResult(Activity.RESULT_OK, data);
                            }
                            finish();
                        } else {
                            ToastUtil.show(R.string.carinfo_save_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.show(R.string.carinfo_save_failed);
                        dismissLoading();
                    }
                });
    }

    /**
     * Bottom popup listing string choices with a cancel button. While shown it dims the host
     * activity's window to alpha 0.8 and restores 1.0 when dismissed, by editing one shared
     * LayoutParams object.
     */
    public static class SelectListPopupWindow extends PopupWindow {

        private View mMenuView;
        private RecyclerView mRecyclerView;
        private PopListAdapter mAdapter;

        public SelectListPopupWindow(final Activity context, List<String> items, String select) {
            super(context);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.pop_list, null);
            mRecyclerView = mMenuView.findViewById(R.id.rvlist);
            TextView cancel = mMenuView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            mAdapter = new PopListAdapter(items, select);
            mAdapter.bindToRecyclerView(mRecyclerView);
            // 设置SelectListPopupWindow的View
            this.setContentView(mMenuView);
            // 设置SelectListPopupWindow弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置SelectListPopupWindow弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置SelectListPopupWindow弹出窗体可点击
            this.setFocusable(true);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置SelectListPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // The attributes are captured once and reused by the dismiss listener, so cancel, an
            // outside touch or an item pick all restore full opacity.
            final WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
            layoutParams.alpha = 0.8f;
            context.getWindow().setAttributes(layoutParams);
            // With focusable set and a background drawable present, a touch outside the popup
            // dismisses it.
            this.setOutsideTouchable(true);
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    layoutParams.alpha = 1.0f;
                    context.getWindow().setAttributes(layoutParams);
                }
            });
        }

        /**
         * Gives the activity access to set the item click listener and change the highlighted
         * item.
         */
        public PopListAdapter getAdapter() {
            return mAdapter;
        }

    };


    /**
     * Shows each string in pop_item and marks the row whose text equals mSelect as selected, so
     * the highlight follows text equality, not position.
     */
    private static class PopListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Label to highlight, compared with equals in convert.
         */
        String mSelect = "";

        public PopListAdapter(List<String> data) {
            super(R.layout.pop_item, data);
        }

        /**
         * Replaces the highlighted label and redraws every row so the old highlight clears.
         */
        public void setSelect(String select) {
            mSelect = select;
            notifyDataSetChanged();
        }

        public PopListAdapter(List<String> data, String select) {
            super(R.layout.pop_item, data);
            mSelect = select;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.title, item);
            // Sets the title view's selected state only for the row matching mSelect.
            helper.getView(R.id.title).setSelected(item.equals(mSelect));
        }
    }
}
