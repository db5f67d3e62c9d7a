/*
 * Shows the lower half of a waybill detail screen and fills several views owned by the host
 * activity: the price, the pay status and the bottom action button. The screen covers origin and
 * destination, loading and unloading times and quantities, and four photo grids. The waybill comes
 * in through the fragment arguments, and `initView` renders it from scratch each time it runs.
 * Edits either open H5 pages through `G7sWayBillHelper` while `useH5` is true, or open native
 * dialogs that post to the waybill API and then ask the host to reload. Photo changes go through
 * `uploadImage`, which uploads local files, writes comma-joined paths into `mWaybill`, posts all
 * four photo fields and re-renders. The host must be a `WaybillDetailActivity` because `onAttach`
 * casts to it, and `mActivity` is used throughout.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew;
import cmt.bratavik.com.lite.module.main.entity.CheckSwitchResultActual;
import cmt.bratavik.com.lite.module.main.entity.UserConfigEntity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.module.waybill.adapter.G7sWayBillHelper;
import cmt.bratavik.com.lite.module.waybill.adapter.ImageRvAdapter;
import cmt.bratavik.com.lite.module.waybill.adapter.WayBillAdapterFrom;
import cmt.bratavik.com.lite.module.waybill.business.EarliestTimeBusiness;
import cmt.bratavik.com.lite.module.waybill.cyt.operation.OperationHelper;
import cmt.bratavik.com.lite.module.waybill.entity.DateEntity;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObservable;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeType;
import cmt.bratavik.com.lite.oss.OssObservable;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.chinaway.com.lite.ui.dialog.LoadNumberDialog;
import cmt.bratavik.com.lite.ui.fragment.BottomDatePickerDialogFragment;
import cmt.bratavik.com.lite.ui.fragment.PhotoSelectDialogFragment;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.NumberUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.bratavik.android.function.BiConsumer;
import com.bratavik.android.function.Consumer;
import com.bratavik.android.utils.BehaviorUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WaybillDetailBottomFragment extends Fragment {

    @BindView(R.id.start_place_text)
    TextView mStartPlaceText;
    @BindView(R.id.to_place_text)
    TextView mToPlaceText;

    /**
     * Each edit icon is shown only while its container is enabled, so the icon tells the user
     * which rows can be tapped.
     */
    @BindView(R.id.edit_shipping_time_ic)
    View mEditShippingTimeIc;
    @BindView(R.id.time_container)
    ConstraintLayout mShippingTimeContainer;
    @BindView(R.id.shipping_time_text)
    TextView mShippingTimeText;

    @BindView(R.id.edit_receipt_time_ic)
    View mEditReceiptTimeIc;
    @BindView(R.id.receipt_time_container)
    ConstraintLayout mReceiptTimeContainer;
    @BindView(R.id.receipt_time_text)
    TextView mReceiptTimeText;

    @BindView(R.id.edit_shipping_weight_ic)
    View mEditShippingWeightIc;
    @BindView(R.id.shipping_weight_container)
    ConstraintLayout mShippingWeightContainer;
    @BindView(R.id.goods_weight_text)
    TextView mGoodsWeightText;
    @BindView(R.id.goods_shipping_weight_unit_text)
    TextView mShippingWeightUnitText;
    @BindView(R.id.edit_receipt_weight_ic)
    View mEditReceiptWeightIc;
    @BindView(R.id.receipt_weight_container)
    ConstraintLayout mReceiptWeightContainer;
    @BindView(R.id.end_weight_text)
    TextView mEndWeightText;
    @BindView(R.id.goods_receipt_weight_unit_text)
    TextView mReceiptWeightUnitText;

    /**
     * Both weight rows are hidden together when the waybill uses the default weight and its status
     * is not 2.
     */
    @BindView(R.id.load_weight_row)
    View mLoadWeightRow;
    @BindView(R.id.unload_weight_row)
    View mUnloadWeightRow;

    /**
     * Shown in place of the load grid when loading photos are not available for this waybill
     * state.
     */
    @BindView(R.id.not_load_tv)
    TextView mNotLoadTv;
    @BindView(R.id.load_img_rv)
    RecyclerView mLoadImgRv;
    /**
     * Rebuilt by `initLoad` on every `initView`, so re-rendering never stacks images onto an old
     * adapter.
     */
    private ImageRvAdapter mLoadImgRvAdapter;

    @BindView(R.id.not_unload_tv)
    TextView mNotUnloadTv;
    @BindView(R.id.unload_img_rv)
    RecyclerView mUnLoadImgRv;
    private ImageRvAdapter mUnLoadImgRvAdapter;

    /**
     * The group-photo grids use the same adapter type as the load and unload grids, with their own
     * request codes.
     */
    @BindView(R.id.rv_group_photo_load)
    RecyclerView rvGroupPhotoLoad;
    @BindView(R.id.rv_group_photo_unload)
    RecyclerView rvGroupPhotoUnload;
    private ImageRvAdapter pvgLoadAdapter;
    private ImageRvAdapter pvgUnloadAdapter;

    /**
     * Made visible only when `mNeedShow` is set before `initView` runs, and hidden again only by
     * `dismissHint`.
     */
    @BindView(R.id.arrive_hint_iv)
    View mArriveHintIv;

    @BindView(R.id.boxCodeTv)
    TextView mBoxCodeTv;
    @BindView(R.id.boxCodeRow)
    View mBoxCodeRow;

    @BindView(R.id.waybill_finish_img)
    ImageView mWaybillFinishImg;

    /**
     * Set in `onAttach` and used both for the loading dialog and for the price, pay-status and
     * button views that the host owns.
     */
    WaybillDetailActivity mActivity;

    private boolean mNeedShow;
    private static final String ARG_WAYBILL = "waybill";

    /**
     * Each request code selects a grid, a waybill photo field and an upload type. It is also the
     * request code for the photo viewer, so the same code comes back in `onActivityResult`.
     */
    public static final int UPDATE_LOAD_IMG_CODE = 1003;
    public static final int UPDATE_UNLOAD_IMG_CODE = 1004;
    public static final int UPDATE_PHOTO_LOAD_IMG_CODE = 1005; //人车合影
    public static final int UPDATE_PHOTO_UNLOAD_IMG_CODE = 1006;

    /**
     * Replaced by `updateUI` and changed in place by `updateWaybillPhotos`. Every render and every
     * request reads from this object.
     */
    public Waybill mWaybill;

    /**
     * Stays null when the `from` argument is negative or is not a valid ordinal of
     * `WayBillAdapterFrom`.
     */
    WayBillAdapterFrom mWayBillAdapterFrom;

    /**
     * Hold the time last picked in the date dialogs. When set, they take precedence over the
     * waybill's own times in later dialogs, in `obtainShipTime` and in the receipt request.
     */
    private Date mShippingTime;
    private Date mReceiptTime;
    /**
     * Time limits cached by `obtainConfigDate`. Once set, the time dialogs reuse them, while
     * weight edits and confirmations fetch them again.
     */
    DateEntity mDateEntity = null;

    /**
     * Compared with `"DRIVER"` when the add placeholder is tapped; no other role opens the photo
     * picker.
     */
    private String role; // driver , other

    /**
     * While true, time, weight and photo-add taps open H5 pages instead of native dialogs, and the
     * photo viewer opens without edit or delete.
     */
    boolean useH5 = true;

    /**
     * Returns the host's `teamMode` flag, or false when the host is a different activity type.
     */
    public boolean ifTeamMode() {
        FragmentActivity activity = requireActivity();
        if (activity != null && activity instanceof WaybillDetailActivity) {
            return ((WaybillDetailActivity) activity).teamMode;
        }
        return false;
    }

    /**
     * `from` is stored as an int and mapped back to a `WayBillAdapterFrom` ordinal in
     * `onCreateView`; a negative value leaves that field null.
     */
    public static WaybillDetailBottomFragment newInstance(Waybill waybill, int from) {
        WaybillDetailBottomFragment fragment = new WaybillDetailBottomFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WAYBILL, waybill);
        args.putInt(WaybillDetailActivity.ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast throws `ClassCastException` when the fragment is attached to any activity other
     * than `WaybillDetailActivity`.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (WaybillDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waybill_detail_bottom, container, false);
        ButterKnife.bind(this, view);
        // The waybill is read from the arguments each time the view is created. A waybill passed
        // to `updateUI` is not written back there, so a recreated view starts again from the
        // argument waybill.
        mWaybill = getArguments().getParcelable(ARG_WAYBILL);
        // An out-of-range ordinal throws inside `values()[from]`; the catch logs it and leaves
        // `mWayBillAdapterFrom` null.
        try {
            int from = getArguments().getInt(WaybillDetailActivity.ARG_FROM);
            if (from > -1) {
                mWayBillAdapterFrom = WayBillAdapterFrom.values()[from];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rendering waits until the views are bound, because `initView` touches every bound view.
        initView();
    }

    /**
     * Swaps in a new waybill and re-renders everything. The photo adapters are recreated, so old
     * images do not remain in the grids.
     */
    public void updateUI(Waybill waybill) {
        this.mWaybill = waybill;
        initView();
    }

    /**
     * Only read inside `initView`, so a change takes effect on the next render.
     */
    public void setNeedShow(boolean needShow) {
        mNeedShow = needShow;
    }

    public void dismissHint() {
        // The bound view is null before `onCreateView` has bound it, hence the check.
        if (mArriveHintIv != null) {
            mArriveHintIv.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the whole section in a fixed order: config request, time and weight rows, the
     * status-2 lock, places and price, pay status, bottom button, photo grids, then the hint, box
     * code and default-weight rows. The photo adapters must exist before `initImages` uses them.
     */
    public void initView() {

        // Starts a user-config request on every render; its result later decides whether uploaded
        // photos get a watermark.
        checkWaybill((AbstractBaseActivity) requireActivity(), mWaybill);

        // A time row is enabled only when its time exists. A disabled container does not deliver
        // its click, so the edit handlers only run for recorded times.
        if (mWaybill.getActualShippingTime() == null) {//未装货
            setTextGray(mShippingTimeText, "未装货");
            mShippingTimeContainer.setEnabled(false);
            mEditShippingTimeIc.setVisibility(View.GONE);
        } else {//已装货
            setTextBlack(mShippingTimeText, TimeUtils.getDate(TimeUtils.SDF_YMDHM, mWaybill.getActualShippingTime()));
            mShippingTimeContainer.setEnabled(true);
            mEditShippingTimeIc.setVisibility(View.VISIBLE);
        }

        if (mWaybill.getReceiptTime() == null) { //未卸货
            setTextGray(mReceiptTimeText, "未卸货");
            mReceiptTimeContainer.setEnabled(false);
            mEditReceiptTimeIc.setVisibility(View.GONE);
        } else {//已卸货
            setTextBlack(mReceiptTimeText, TimeUtils.getDate(TimeUtils.SDF_YMDHM, mWaybill.getReceiptTime()));
            mReceiptTimeContainer.setEnabled(true);
            mEditReceiptTimeIc.setVisibility(View.VISIBLE);
        }

        // A null or zero quantity is treated as not loaded. A recorded quantity is editable only
        // when a shipping time also exists. For example, weight 12.5 with no shipping time shows
        // "12.5" in gray with no edit icon and no unit text set.
        if (mWaybill.getConvertGoodsWeight() == null || mWaybill.getConvertGoodsWeight() == 0) {//未填写装货数量
            setTextGray(mGoodsWeightText, "未装货");
            mShippingWeightContainer.setEnabled(false);
            mEditShippingWeightIc.setVisibility(View.GONE);
        } else {//已填写装货数量
            if (mWaybill.getActualShippingTime() == null) {//无装货时间，不可修改装货数量
                mShippingWeightContainer.setEnabled(false);
                mEditShippingWeightIc.setVisibility(View.GONE);
                setTextGray(mGoodsWeightText, NumberUtils.formatWeight(mWaybill.getConvertGoodsWeight()));
            } else {//已装货，可修改装货数量
                mShippingWeightContainer.setEnabled(true);
                setTextBlack(mGoodsWeightText, NumberUtils.formatWeight(mWaybill.getConvertGoodsWeight()));
                mShippingWeightUnitText.setText(mWaybill.getConvertSalesUnit());
                mEditShippingWeightIc.setVisibility(View.VISIBLE);
            }
        }

        // Unlike the loading quantity, the unloading quantity does not depend on the receipt time
        // being present.
        if (mWaybill.getConvertEndWeight() == null || mWaybill.getConvertEndWeight() == 0) {//未填写卸货数量
            setTextGray(mEndWeightText, "未卸货");
            mReceiptWeightContainer.setEnabled(false);
            mEditReceiptWeightIc.setVisibility(View.GONE);
        } else {//已填写卸货数量，可修改卸货数量
            mReceiptWeightContainer.setEnabled(true);
            setTextBlack(mEndWeightText, NumberUtils.formatWeight(mWaybill.getConvertEndWeight()));
            mReceiptWeightUnitText.setText(mWaybill.getConvertSalesUnit());
            mEditReceiptWeightIc.setVisibility(View.VISIBLE);
        }

        // Status 2 overrides every branch above and locks all four rows; the same status also
        // makes the photo adapters non-editable in the `init*` methods.
        if (mWaybill.getWaybillStatus() == 2) {
            mShippingTimeContainer.setEnabled(false);
            mReceiptTimeContainer.setEnabled(false);
            mShippingWeightContainer.setEnabled(false);
            mReceiptWeightContainer.setEnabled(false);
            mEditShippingTimeIc.setVisibility(View.GONE);
            mEditReceiptTimeIc.setVisibility(View.GONE);
            mEditShippingWeightIc.setVisibility(View.GONE);
            mEditReceiptWeightIc.setVisibility(View.GONE);
        }

        mStartPlaceText.setText(mWaybill.getStartPlace());
        mToPlaceText.setText(mWaybill.getToPlace());
        // The price text lives in the host activity. It is shown only when the price-visible flag
        // is true and the hide-price flag is false; otherwise it is masked.
        TextView shippingPriceText = mActivity.mShippingPriceText;
        // 价格是否可见
        if (mWaybill.isShippingPriceVisible() && !mWaybill.isHidePrice()) {
            shippingPriceText.setText(NumberUtils.fen2Yuan(mWaybill.getShippingPrice()) + "元");
        } else {
            shippingPriceText.setText("****");
        }
        initPayStatusUI(mActivity.mPayStatusText, mWaybill);//运费金额、支付状态
        initBottomButton(mActivity.mBottomBtn, mWaybill);

        // These run after the text rows and before `initImages`, which calls `setAllowAdd` and
        // `addData` on the adapters created here.
        initLoad();
        initUnload();
        initGroupPhotoLoad();
        initGroupPhotoUnload();
        initImages();

        if (mNeedShow) {
            mArriveHintIv.setVisibility(View.VISIBLE);
        }

        // The box-code row is only ever made visible here, so it keeps that state on later
        // renders.
        final boolean isDropBox = mWaybill.isDropBox();
        if (isDropBox) {
            mBoxCodeRow.setVisibility(View.VISIBLE);
            mBoxCodeTv.setText(mWaybill.getDropBoxCode());
        }

        // Status 2 shows the weight rows even when the default weight applies, so finished values
        // stay readable.
        if (mWaybill.getIsDefaultWeight() == 1 && mWaybill.getWaybillStatus() != 2) {//填写数量配置为默认
            mUnloadWeightRow.setVisibility(View.GONE);
            mLoadWeightRow.setVisibility(View.GONE);
            mGoodsWeightText.setVisibility(View.GONE);
        } else {
            mUnloadWeightRow.setVisibility(View.VISIBLE);
            mGoodsWeightText.setVisibility(View.VISIBLE);
            mLoadWeightRow.setVisibility(View.VISIBLE);
        }
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Creates a three-column grid whose adapter is editable unless the status is 2. The click
     * listener carries the request code that routes picks and viewer results to the loading-photo
     * field.
     */
    private void initLoad() {
        mLoadImgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mLoadImgRvAdapter = new ImageRvAdapter(mWaybill.getWaybillStatus() != 2);
        mLoadImgRv.setAdapter(mLoadImgRvAdapter);
        mLoadImgRvAdapter.setOnItemClickedListener(new OnImageClickListener(UPDATE_LOAD_IMG_CODE));
    }

    private void initUnload() {
        mUnLoadImgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mUnLoadImgRvAdapter = new ImageRvAdapter(mWaybill.getWaybillStatus() != 2);
        mUnLoadImgRv.setAdapter(mUnLoadImgRvAdapter);
        mUnLoadImgRvAdapter.setOnItemClickedListener(new OnImageClickListener(UPDATE_UNLOAD_IMG_CODE));
    }

    private void initGroupPhotoLoad() {
        rvGroupPhotoLoad.setLayoutManager(new GridLayoutManager(getContext(), 3));
        pvgLoadAdapter = new ImageRvAdapter(mWaybill.getWaybillStatus() != 2);
        rvGroupPhotoLoad.setAdapter(pvgLoadAdapter);
        pvgLoadAdapter.setOnItemClickedListener(new OnImageClickListener(UPDATE_PHOTO_LOAD_IMG_CODE));
    }

    private void initGroupPhotoUnload() {
        rvGroupPhotoUnload.setLayoutManager(new GridLayoutManager(getContext(), 3));
        pvgUnloadAdapter = new ImageRvAdapter(mWaybill.getWaybillStatus() != 2);
        rvGroupPhotoUnload.setAdapter(pvgUnloadAdapter);
        pvgUnloadAdapter.setOnItemClickedListener(new OnImageClickListener(UPDATE_PHOTO_UNLOAD_IMG_CODE));
    }

    /**
     * Resets visibilities first, because `initView` can run again on the same views after an
     * upload or `updateUI`. Adding is allowed only when the status is not 2 and the matching time
     * exists. Confirming or discarded waybills, or a missing time, replace the load and unload
     * grids with their "not done" labels. The group-photo grids are not hidden here.
     */
    private void initImages() {
        mNotLoadTv.setVisibility(View.GONE);
        mNotUnloadTv.setVisibility(View.GONE);

        mLoadImgRv.setVisibility(View.VISIBLE);
        mUnLoadImgRv.setVisibility(View.VISIBLE);

        mLoadImgRvAdapter.setAllowAdd(mWaybill.getWaybillStatus() != 2 &&
                mWaybill.getActualShippingTime() != null);
        mUnLoadImgRvAdapter.setAllowAdd(mWaybill.getWaybillStatus() != 2 &&
                mWaybill.getReceiptTime() != null);

        if (mWaybill.getWaybillTypeEnum() == WaybillType.CONFIRMING ||
                mWaybill.getWaybillTypeEnum() == WaybillType.DISCARDED) {
            disableLoad();
            disableUnload();
        }
        if (mWaybill.getActualShippingTime() == null) {
            disableLoad();
        }
        if (mWaybill.getReceiptTime() == null) {
            disableUnload();
        }

        // Each grid is refilled from the waybill's comma-separated path string for its category.
        imagesShowBack(mWaybill.getActualShippingImgs(), mLoadImgRvAdapter);
        imagesShowBack(mWaybill.getReceiptImages(), mUnLoadImgRvAdapter);
        imagesShowBack(mWaybill.getActualShippingPvgGroupPhotos(), pvgLoadAdapter);
        imagesShowBack(mWaybill.getReceiptPvgGroupPhotos(), pvgUnloadAdapter);
    }

    /**
     * Splits on commas and drops empty entries. For example, "a.jpg,,b.jpg" adds [a.jpg, b.jpg],
     * while an empty or null string adds nothing.
     */
    private void imagesShowBack(String path, ImageRvAdapter mLoadImgRvAdapter) {
        if (!TextUtils.isEmpty(path)) {
            mLoadImgRvAdapter.addData(filterEmpty(Arrays.asList(path.split(","))));
        }
    }

    private void disableLoad() {
        mNotLoadTv.setVisibility(View.VISIBLE);
        mLoadImgRv.setVisibility(View.GONE);
    }

    private void disableUnload() {
        mNotUnloadTv.setVisibility(View.VISIBLE);
        mUnLoadImgRv.setVisibility(View.GONE);
    }

    /**
     * Maps `payComplete`: null or 0 is unpaid, 1 is complete and 2 is partial. Any other value
     * leaves the host's text as it was.
     */
    private void initPayStatusUI(TextView textView, Waybill waybill) {
        if (waybill.getPayComplete() == null || waybill.getPayComplete() == 0) {
            textView.setText("运输费用（未支付）");
        } else if (waybill.getPayComplete() == 1) {
            textView.setText("运输费用（支付完成）");
        } else if (waybill.getPayComplete() == 2) {
            textView.setText("运输费用（部分支付）");
        }
    }

    /**
     * The branch order matters. Discarded, confirming and finished states are checked before the
     * risk-control limit, so that limit hides the button only for the remaining states. After
     * that, a missing shipping time gives the ship action, a missing receipt time gives the unload
     * action, and a waybill with both times falls through with the button unchanged.
     */
    private void initBottomButton(TextView button, Waybill waybill) {
        WaybillType state = waybill.getWaybillTypeEnum();
        // White is set first as the default text color; the finished branch overrides it with
        // gray.
        button.setTextColor(getResources().getColor(R.color.white));
        if (state == WaybillType.DISCARDED) {//作废
            button.setText("已作废");
            button.setBackgroundResource(R.drawable.bg_round_disable);
        } else if (state == WaybillType.CONFIRMING) {//确认中
            WaybillDetailBottomFragmentHelperKt.setupConfirmBtn(this, button, waybill);
        } else if (state == WaybillType.FINISHED) {
            mWaybillFinishImg.setVisibility(View.VISIBLE);
            // A score of 0 means the waybill has not been rated yet, so the button opens the
            // rating dialog; any other score shows a disabled-looking button with no click action.
            if (waybill.getWaybillScore() == 0) {//订单已完成 未评价 显示评价按钮
                button.setText("评价");
                button.setOnClickListener(v -> {
                    WaybillScoreFragment.newInstance(waybill).show(getFragmentManager(), "WaybillScoreFragment");
                });
                button.setBackgroundResource(R.drawable.bg_round_grey_light);
            } else {
                button.setText("已评价");
                button.setOnClickListener(null);
                button.setBackgroundResource(R.drawable.bg_round_grey);
            }
            button.setTextColor(0xFF84849A);
        } else if (waybill.isRiskControlLimit()) {
            button.setVisibility(View.GONE);
        } else if (waybill.getActualShippingTime() == null) { //未装货
            button.setText("装货发车");
            button.setBackgroundResource(R.drawable.bg_round_primary);
            // Tapping runs the driver and vehicle check first. Only its success callback applies
            // the review block and the location checks, and then opens the H5 shipping page. The
            // callback returns null because its type expects a return value.
            button.setOnClickListener(v -> {
                OperationHelper.INSTANCE.startCheckDriverAndCarByDrivingByG7s(mActivity, mWaybill, rst -> {
                    // 校验成功，跳转页面
                    if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
                        ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
                        return null;
                    }

                    if (Utility.checkLocationPermissionAndHint(getContext())) {
                        if (!Utility.checkLocationAvailableAndHint(mActivity)) {
                            return null;
                        }
                        ShenceUtils.INSTANCE.traceBtn("运单详情", "装货发车");
                        // A null route id is sent as an empty string so that `String.format` does
                        // not write "null" into the URL.
                        String routeId = mWaybill.getRouteId() == null ? "" : mWaybill.getRouteId();
                        String url = String.format(JsApp.URL_WAYBILL_SHIPPING, mWaybill.getOrgcode(), routeId, mWaybill.getWaybillId(), mWaybill.getInvoiceFlag(), 0);
                        WebAppActivity.start(mActivity, url, "");
                        // Notifies waybill observers that a ship action started, so other screens
                        // can react to this waybill.
                        WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.SHIP);
                    }
                    return null;
                });
            });
            // A pending delivery request from the host triggers the ship flow once automatically.
            // Clearing it stops later re-renders from tapping the button again.
            if (mActivity.mNeedDeliveryCarWayBillId != null) {
                button.callOnClick();
                mActivity.mNeedDeliveryCarWayBillId = null;
            }
        } else if (waybill.getReceiptTime() == null) { //已装货 未卸货
            button.setText("卸货到达");
            button.setBackgroundResource(R.drawable.bg_round_primary);
            button.setOnClickListener(v -> {

                // The location is uploaded before any check, so it is sent even when the review
                // block returns early.
                Utility.uploadLocImmediately(mActivity);

                if (waybill.getVerifyStatus() != null && waybill.getVerifyStatus() == 1) {
                    ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
                    return;
                }
                if (Utility.checkLocationPermissionAndHint(mActivity)) {
                    if (!Utility.checkLocationAvailableAndHint(mActivity)) {
                        return;
                    }
                    ShenceUtils.INSTANCE.traceBtn("运单列表", "卸货到达");
                    String routeId = waybill.getRouteId() == null ? "" : waybill.getRouteId();
                    String url = String.format(JsApp.URL_WAYBILL_LANDING, waybill.getOrgcode(), routeId, waybill.getWaybillId(), waybill.getInvoiceFlag(), 0);
                    WebAppActivity.start(mActivity, url, "");
                    WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.RECEIVE);
                }
            });
        }

        // Applied after all branches, so in team mode any visible action button is hidden
        // regardless of the waybill state.
        if (ifTeamMode() && button.getVisibility() == View.VISIBLE) {
            button.setVisibility(View.GONE);
        }

    }

    /**
     * Gray marks a missing or locked value and black marks a recorded one. Both reset the size to
     * 16sp so that the two styles line up.
     */
    private void setTextGray(TextView textView, String text) {
        textView.setTextColor(0xFFE2E2E2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
    }

    private void setTextBlack(TextView textView, String text) {
        textView.setTextColor(0xFF222222);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
    }

    /**
     * The number is concatenated into the message before the check, and the empty check runs only
     * when the user taps call.
     */
    void showSenderTelDialog(String tel) {
        new AlertDialog.Builder(getContext())
                .setMessage("联系调度" + tel + "是否立即拨打电话？")
                .setPositiveButton("立即拨打", (dialog, which) -> {
                    if (TextUtils.isEmpty(tel)) {
                        ToastUtil.show("电话号码不能为空");
                        return;
                    }
                    BehaviorUtils.call(getContext(), tel);
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .show();
    }

    /**
     * In H5 mode, the two loading codes open the delivery page and the two unloading codes open
     * the landing page. Otherwise the adapter defaults to the load grid, is switched by the code,
     * and the review block is applied before the picker opens.
     */
    private void chooseImage(int requestCode) {
        if (useH5) {
            if (requestCode == UPDATE_LOAD_IMG_CODE || requestCode == UPDATE_PHOTO_LOAD_IMG_CODE) {
                G7sWayBillHelper.INSTANCE.startDeliveryOrderByDriver(mWaybill, mActivity);
            } else {
                G7sWayBillHelper.INSTANCE.startLanding(mWaybill, mActivity);
            }
            return;
        }

        int size = 3;
        ImageRvAdapter sImageRvAdapter = mLoadImgRvAdapter;
        switch (requestCode) {
            case UPDATE_UNLOAD_IMG_CODE:
                sImageRvAdapter = mUnLoadImgRvAdapter;
                break;
            case UPDATE_PHOTO_LOAD_IMG_CODE:
                sImageRvAdapter = pvgLoadAdapter;
                break;
            case UPDATE_PHOTO_UNLOAD_IMG_CODE:
                sImageRvAdapter = pvgUnloadAdapter;
                break;
        }
        if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
            ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
            return;
        }

        PhotoSelectDialogFragment fragment = new PhotoSelectDialogFragment();
        // The picker limit is 3 minus the adapter's item count plus 1. For example, an adapter
        // reporting 2 items allows 2 more picks.
        fragment.setSelectionCount(size - sImageRvAdapter.getItemCount() + 1);
        ImageRvAdapter finalSImageRvAdapter = sImageRvAdapter;
        // Picked photos are shown in the grid at once and then uploaded with `inheritOld` true, so
        // the waybill's existing paths for that category are kept.
        fragment.setPhotoSelectListener(photoList -> {
            if (photoList == null || photoList.size() == 0) {
                return;
            }
            finalSImageRvAdapter.addData(photoList);
            fragment.dismiss();
            uploadImage(requestCode, photoList, true, false);
        });
        fragment.show(getChildFragmentManager(), "PhotoSelect");
    }

    /**
     * Two modes. With `inheritOld` (picker), the waybill's stored paths are kept and `photoList`
     * holds new local files. Without it (viewer result), the list is split into local "/storage"
     * files to upload and remote paths to keep. For example, ["/storage/x.jpg", "oss/a.jpg"] keeps
     * [oss/a.jpg] and uploads x.jpg.
     */
    private void uploadImage(int requestCode,
                             List<String> photoList,
                             boolean inheritOld,
                             boolean photoChange) {
        List<String> ossPathList = new ArrayList<>();
        if (inheritOld) {
            ossPathList.addAll(inheritOldOss(requestCode));
        } else {
            List<String> newPhotoList = new ArrayList<>();
            for (String path : photoList) { // 本地图片待上传，其余为已上传的 oss 路径
                if (path.contains("/storage")) {
                    newPhotoList.add(path);
                } else {
                    ossPathList.add(path);
                }
            }
            // A changed list goes on whole (the upload below takes only its local files), so a
            // deletion is saved even when no local file is left.
            if (!photoChange) {
                photoList = newPhotoList;
            }
        }

        // When no local file is left to upload and the viewer changed nothing (or emptied the
        // list), the method returns here and the waybill fields and server stay untouched.
        if (photoList.isEmpty()) {
            return;
        }

        // Each remaining local path is uploaded on the io thread with its category type and the
        // watermark flag, and results arrive on the main thread. When a changed list holds only
        // remote paths, nothing passes the filter, `onComplete` still fires, and the shortened
        // list is saved.
        Observable.fromIterable(photoList)
                .filter(s -> s != null && s.contains("/storage"))
                .map(s -> OssObservable.uploadImage(requireActivity(), s, convertType(requestCode), obtainShuiYin()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mActivity.showLoadingDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        // Skipping duplicates keeps a path from being stored twice when it is
                        // already in the kept list.
                        if (!ossPathList.contains(s)) {
                            ossPathList.add(s);
                        }
                    }

                    // On failure, no waybill field is written and no request is sent.
                    @Override
                    public void onError(Throwable e) {
                        mActivity.dismissLoading();
                        ToastUtil.show("上传图片失败，请检查网络连接");
                    }

                    @Override
                    public void onComplete() {
                        mActivity.dismissLoading();
                        updateWaybillPhotos(requestCode, ossPathList);
                        updateWaybillImgs();
                    }
                });
    }

    /**
     * Returns a new mutable list of the stored paths for the category. An empty stored string
     * splits into [""], which `filterEmpty` removes later. An unknown code shows a toast and
     * returns an empty list.
     */
    private List<String> inheritOldOss(int requestCode) {
        String ossPath = "";
        switch (requestCode) {
            case UPDATE_LOAD_IMG_CODE:
                if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
                    ossPath = mWaybill.getActualShippingImgs();
                }
                break;
            case UPDATE_UNLOAD_IMG_CODE:
                if (!TextUtils.isEmpty(mWaybill.getReceiptImages())) {
                    ossPath = mWaybill.getReceiptImages();
                }
                break;
            case UPDATE_PHOTO_LOAD_IMG_CODE:
                if (!TextUtils.isEmpty(mWaybill.getActualShippingPvgGroupPhotos())) {
                    ossPath = mWaybill.getActualShippingPvgGroupPhotos();
                }
                break;
            case UPDATE_PHOTO_UNLOAD_IMG_CODE:
                if (!TextUtils.isEmpty(mWaybill.getReceiptPvgGroupPhotos())) {
                    ossPath = mWaybill.getReceiptPvgGroupPhotos();
                }
                break;
            default:
                ToastUtil.show("图片类型不正确");
                return new ArrayList<>();
        }

        return new ArrayList<>(Arrays.asList(ossPath.split(",")));
    }

    /**
     * Maps the four request codes to the upload types 102 to 105 passed to
     * `OssObservable.uploadImage`. An unknown code shows a toast and returns -1.
     */
    private int convertType(int requestCode) {
        switch (requestCode) {
            case UPDATE_LOAD_IMG_CODE:
                return 102;
            case UPDATE_UNLOAD_IMG_CODE:
                return 103;
            case UPDATE_PHOTO_LOAD_IMG_CODE:
                return 104;
            case UPDATE_PHOTO_UNLOAD_IMG_CODE:
                return 105;
            default:
                ToastUtil.show("图片类型不正确");
                return -1;
        }
    }

    /**
     * Drops empty entries and joins the rest with commas, so ["a", "", "b"] becomes "a,b" and an
     * empty list clears the field. An unknown code writes nothing.
     */
    private void updateWaybillPhotos(int requestCode, List<String> ossPathList) {
        StringBuilder ossPaths = new StringBuilder();
        List<String> filterOss = filterEmpty(ossPathList);
        for (int i = 0; i < filterOss.size(); i++) {
            ossPaths.append(filterOss.get(i));
            if (i < filterOss.size() - 1) ossPaths.append(",");
        }
        switch (requestCode) {
            case UPDATE_LOAD_IMG_CODE:
                mWaybill.setActualShippingImgs(ossPaths.toString());
                break;
            case UPDATE_UNLOAD_IMG_CODE:
                mWaybill.setReceiptImages(ossPaths.toString());
                break;
            case UPDATE_PHOTO_LOAD_IMG_CODE:
                mWaybill.setActualShippingPvgGroupPhotos(ossPaths.toString());
                break;
            case UPDATE_PHOTO_UNLOAD_IMG_CODE:
                mWaybill.setReceiptPvgGroupPhotos(ossPaths.toString());
                break;
        }
    }

    /**
     * Sends all four photo fields together, not just the changed one, so the other categories must
     * already be current in `mWaybill`. On success `initView` rebuilds the grids from the updated
     * fields. On failure the local field values stay as they were set.
     */
    private void updateWaybillImgs() {
        mActivity.showLoadingDialog();
        RetrofitUtils.call(RequestUtils.getWaybillApi()
                        .uploadWaybillImage(
                                mWaybill.getWaybillId(),
                                mWaybill.getReceiptImages(),
                                mWaybill.getActualShippingImgs(),
                                mWaybill.getActualShippingPvgGroupPhotos(),
                                mWaybill.getReceiptPvgGroupPhotos(),
                                mWaybill.getInvoiceFlag(),
                                1),
                result -> {
                    mActivity.dismissLoading();
                    initView();
                },
                throwable -> {
                    mActivity.dismissLoading();
                    String msg;
                    if (throwable instanceof APIException) {
                        msg = ((APIException) throwable).getMsg();
                        ToastUtil.show(msg);
                    } else {
                        throwable.printStackTrace();
                        msg = "上传图片失败，请检查网络连接";
                        ToastUtil.show(msg);
                    }
                });
    }

    /**
     * Bound to one grid's request code, so both the picker and the viewer result are routed to
     * that grid's category.
     */
    private class OnImageClickListener implements ImageRvAdapter.OnItemClickListener {
        private final int code;

        public OnImageClickListener(int code) {
            this.code = code;
        }

        @Override
        public void onItemClick(List<String> photoList, String path, int clickIndex) {
            // `ifIntercept` applies the risk-control block and the team-mode block to both the add
            // and view paths.
            if (ifIntercept()) {
                return;
            }
            // The add placeholder opens the picker only for the "DRIVER" role; for any other role
            // the tap does nothing.
            if ("placeholder_add".equals(path)) {
                //add
                if ("DRIVER".equals(role)) {
                    chooseImage(code);
                }
            } else {
                // The placeholder entry is removed so that the viewer receives only real photo
                // paths.
                ArrayList<String> list = new ArrayList<>();
                for (String photoPath : photoList) {
                    if (!"placeholder_add".equals(photoPath)) {
                        list.add(photoPath);
                    }
                }
                Intent intent = new Intent(getContext(), DisplayPhotoActivityNew.class);
                intent.putExtra("photo_list", list);
                intent.putExtra("current_index", clickIndex);

                // Edit and delete in the viewer are allowed only outside H5 mode and when the
                // status is not 2.
                intent.putExtra("can_edit",
                        !useH5 && mWaybill.getWaybillStatus() != 2);
                intent.putExtra("can_delete",
                        !useH5 && mWaybill.getWaybillStatus() != 2);
                if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
                    intent.putExtra("keep_count", 1);
                }
                // The viewer's result returns to `onActivityResult` with this grid's code, which
                // `uploadImage` then uses to choose the field and the upload type.
                startActivityForResult(intent, code);
            }
        }
    }

    /**
     * Both group-photo hint icons show the same toast text.
     */
    @OnClick({R.id.pick_hint_iv, R.id.unload_hint_iv, R.id.pvg_load_hint_iv, R.id.pvg_unload_hint_iv})
    void onHintClick(View view) {
        switch (view.getId()) {
            case R.id.pick_hint_iv:
                ToastUtil.show(R.string.pick_help_hint);
                break;
            case R.id.unload_hint_iv:
                ToastUtil.show(R.string.unload_help_hint);
                break;

            case R.id.pvg_load_hint_iv:
            case R.id.pvg_unload_hint_iv:
                ToastUtil.show("人车货合影");
                break;
        }
    }

    /**
     * After the intercept and H5 checks, the native picker opens only when a shipping time exists.
     * It starts at the last picked time, or at the waybill's time if none was picked. The pick is
     * stored in `mShippingTime` and posted with the current goods weight as a validation request.
     */
    @OnClick(R.id.time_container)
    void setShippingTime() {
        if (ifIntercept()) return;

        if (useH5) {
            G7sWayBillHelper.INSTANCE.startDeliveryOrderByDriver(mWaybill, mActivity);
            return;
        }
        if (mWaybill.getActualShippingTime() != null) {
            long date = mShippingTime == null ? mWaybill.getActualShippingTime() : mShippingTime.getTime();
            showChangeTimeDialog(null, date, true, (datePickerDialog, dateEntity) -> {
                long millis = datePickerDialog.getTimeInMillis();
                mShippingTime = new Date(millis);
                updatePickTimeAndWeight(dateEntity, String.valueOf(mWaybill.getConvertGoodsWeight()), "VALIDATE");
                datePickerDialog.dismiss();
            });
        }
    }

    /**
     * The receipt counterpart of `setShippingTime`. It stores the pick in `mReceiptTime` and posts
     * it with the current unloading quantity as a validation request.
     */
    @OnClick(R.id.receipt_time_container)
    void setReceiptTime() {
        if (ifIntercept()) return;

        if (useH5) {
            G7sWayBillHelper.INSTANCE.startLanding(mWaybill, mActivity);
            return;
        }
        if (mWaybill.getReceiptTime() != null) {
            long date = mReceiptTime == null ? mWaybill.getReceiptTime() : mReceiptTime.getTime();
            showChangeTimeDialog(null, date, false, (datePickerDialog, dateEntity) -> {
                long millis = datePickerDialog.getTimeInMillis();
                mReceiptTime = new Date(millis);
                updateReceiptTimeAndWeight(String.valueOf(mWaybill.getConvertEndWeight()), "VALIDATE");
                datePickerDialog.dismiss();
            });
        }
    }

    /**
     * The risk-control limit blocks silently and is checked first, so a risk-limited waybill never
     * shows the team-mode toast.
     */
    private boolean ifIntercept() {
        //风控限制运单拦截
        if (mWaybill.isRiskControlLimit()) {
            return true;
        }

        if (ifTeamMode()) {
            ToastUtil.show("车队长暂不支持该操作");
            return true;
        }

        return false;
    }

    /**
     * Outside H5 mode, the dialog opens only for a nonzero loading quantity. Empty input and zero
     * are rejected in the dialog. A valid quantity first reloads the time limits and then posts it
     * with the current shipping time.
     */
    @OnClick(R.id.shipping_weight_container)
    void onWeightClick() {
        if (ifIntercept()) return;

        if (useH5) {
            G7sWayBillHelper.INSTANCE.startDeliveryOrderByDriver(mWaybill, mActivity);
            return;
        }

        if (mWaybill.getConvertGoodsWeight() != 0) {
            LoadNumberDialog dialog = new LoadNumberDialog(getContext());
            dialog.setTitle("装货数量");
            dialog.setConfirmClick(v -> {
                String shipNumber = dialog.getText();
                if (TextUtils.isEmpty(shipNumber)) {
                    ToastUtil.show("请输入数量");
                } else {
                    if (Double.parseDouble(shipNumber) == 0) {
                        ToastUtil.show("数量不能为0");
                    } else {
                        dialog.dismiss();
                        obtainConfigDate(true, () -> {
                            updatePickTimeAndWeight(mDateEntity, shipNumber, "VALIDATE");
                        });
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Unlike the loading edit, a valid unloading quantity is posted directly without reloading the
     * time limits.
     */
    @OnClick(R.id.receipt_weight_container)
    void onReceiptWeightClick() {
        if (ifIntercept()) return;

        if (useH5) {
            G7sWayBillHelper.INSTANCE.startLanding(mWaybill, mActivity);
            return;
        }

        if (mWaybill.getConvertEndWeight() != 0) {
            LoadNumberDialog dialog = new LoadNumberDialog(getContext());
            dialog.setTitle("卸货数量");
            dialog.setConfirmClick(v -> {
                String receiptNumber = dialog.getText();
                if (TextUtils.isEmpty(receiptNumber)) {
                    ToastUtil.show("请输入数量");
                } else {
                    if (Double.parseDouble(receiptNumber) == 0) {
                        ToastUtil.show("数量不能为0");
                    } else {
                        dialog.dismiss();
                        updateReceiptTimeAndWeight(receiptNumber, "VALIDATE");
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Set by `checkWaybill`. Until the request succeeds, `obtainShuiYin` returns true, so uploads
     * are watermarked by default.
     */
    private UserConfigEntity mCheckSwitch;

    boolean obtainShuiYin() {
        if (mCheckSwitch != null) {
            return mCheckSwitch.clientWatermarksEnabled;
        }
        return true;
    }

    /**
     * Chooses the shipping limits or, when `fromPick` is false, the receipt limits. Cached limits
     * are used directly. Otherwise they are fetched first, and a null latest time becomes 0, which
     * the overload below replaces with the current time.
     */
    protected void showChangeTimeDialog(String tip, long current, boolean fromPick, BiConsumer<BottomDatePickerDialogFragment, DateEntity> consumer) {
        if (mDateEntity != null) {
            Date earliestDate = mDateEntity.getEarliestTime();
            Date latestDate = mDateEntity.getLatestTime();
            if (!fromPick) {
                earliestDate = mDateEntity.mEarliestTimeByReceipt;
                latestDate = mDateEntity.mLatestTimeByReceipt;

            }
            showChangeTimeDialog(tip, earliestDate.getTime(), current, latestDate.getTime(), dialogFragment -> {
                consumer.accept(dialogFragment, mDateEntity);
            });
        } else {
            obtainConfigDate(fromPick, () -> {
                Date earliestDate = mDateEntity.getEarliestTime();
                Date latestDate = mDateEntity.getLatestTime();
                if (!fromPick) {
                    earliestDate = mDateEntity.mEarliestTimeByReceipt;
                    latestDate = mDateEntity.mLatestTimeByReceipt;

                }
                showChangeTimeDialog(tip, earliestDate.getTime(), current, latestDate == null ? 0 : latestDate.getTime(), dialogFragment -> {
                    consumer.accept(dialogFragment, mDateEntity);
                });
            });
        }
    }

    /**
     * Loads the user config for the waybill's org code through a blocking Retrofit `execute()`
     * inside `map`. It shows the loading dialog on the given activity and keeps the result in
     * `mCheckSwitch`. On error the previous value stays.
     */
    private void checkWaybill(AbstractBaseActivity refActivity, Waybill waybill) {
        refActivity.showLoadingDialog();
        RetrofitUtils.execute(Observable.just(waybill)
                        .map(new Function<Waybill, UserConfigEntity>() {
                            @Override
                            public UserConfigEntity apply(Waybill item) throws Exception {
                                BaseResponseEntity response = (BaseResponseEntity) RequestUtils.getCommonApi().userConfigs1(item.getOrgcode())
                                        .execute().body();
                                return (UserConfigEntity) response.getData();
                            }
                        })
                , userConfigEntity -> {
                    mCheckSwitch = userConfigEntity;
                    refActivity.dismissLoading();
                }, throwable -> {
                    refActivity.dismissLoading();
                    if (throwable instanceof APIException) {
                        ToastUtil.show(((APIException) throwable).getMsg());
                    } else {
                        ToastUtil.show("操作失败，请检查网络连接");
                    }
                });
    }

    /**
     * Fetches the earliest and latest allowed times, caches them in `mDateEntity` and only then
     * runs the follow-up action. On failure the action never runs and a retry toast is shown.
     */
    private void obtainConfigDate(boolean fromPick, Runnable runnable) {
        mActivity.showLoadingDialog();
        RetrofitUtils.execute(EarliestTimeBusiness.createEarliestTimeObservable(mWaybill, fromPick),
                result -> {
                    mActivity.dismissLoading();
                    mDateEntity = result;
                    runnable.run();
                }, throwable -> {
                    mActivity.dismissLoading();
                    ToastUtil.show("请求失败，重试！");
                    throwable.printStackTrace();
                }
        );
    }

    /**
     * A latest time of 0 or below becomes the current time. All times are converted from
     * milliseconds to seconds for the picker, so 90,500 ms becomes 90 s. The value 4 is passed
     * through unchanged.
     */
    public void showChangeTimeDialog(String tip, long earliest, long current, long latest, Consumer<BottomDatePickerDialogFragment> consumer) {
        if (latest <= 0) {
            latest = System.currentTimeMillis();
        }
        BottomDatePickerDialogFragment picker = BottomDatePickerDialogFragment.showDatePicker(tip, latest / 1000, earliest / 1000, current / 1000, 4, consumer);
        picker.show(getFragmentManager(), "DatePicker");
    }

    /**
     * When the config's real-time type is 2, the seconds of the picked shipping time are replaced
     * by the larger seconds value of the configured from and end times. For example, from seconds
     * 15 and end seconds 40 turn 10:20:05 into 10:20:40. Any exception, such as missing config
     * data, falls back to the unchanged time.
     */
    private Long obtainShipTime(DateEntity dateEntity) {
        try {
            if (dateEntity.checkSwitchResult.getRealTimeType() == 2) {
                // 秒数取配置起止时间中较大的一个
                CheckSwitchResultActual actual = dateEntity.checkSwitchResult.getActual();
                Long fromTime = actual.getFromTime();
                Long endTime = actual.getEndTime();
                int max = Math.max(new Date(fromTime).getSeconds(), new Date(endTime).getSeconds());
                Long time = mShippingTime == null ? mWaybill.getActualShippingTime() : mShippingTime.getTime();
                Date date = new Date(time);
                date.setSeconds(max);
                return date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mShippingTime == null ? mWaybill.getActualShippingTime() : mShippingTime.getTime();
    }


    /**
     * Posts the loading quantity and shipping time as "VALIDATE" or "CONFIRM". On success the host
     * reloads and the time label updates. Code 200201000 opens a confirmation that resends as
     * "CONFIRM", 220100124 shows the weight warning, 160100050 shows the conflict dialog, other
     * API errors show their message, and non-API errors go to the host's network hint.
     */
    private void updatePickTimeAndWeight(DateEntity dateEntity, String shipNumber, String type) {
        mActivity.showLoadingDialog();

        HashMap map = new HashMap<>();
        map.put("waybillId", mWaybill.getWaybillId());
        map.put("shipNumber", shipNumber);
        // The shipping time goes through `obtainShipTime`, which may adjust its seconds field
        // according to the loaded config.
        map.put("shipTime", obtainShipTime(dateEntity));
        map.put("type", type);

        RetrofitUtils.call(RequestUtils.getWaybillApi().modifyShippingInfo(map),
                result -> {
                    mActivity.dismissLoading();
                    ToastUtil.show("修改成功");
                    mActivity.loadData(true);
                    updateShippingTimeUI();
                },
                throwable -> {
                    mActivity.dismissLoading();
                    if (throwable instanceof APIException) {
                        APIException e = (APIException) throwable;
                        if (e.getCode() == 200201000) {
                            // 需要二次确认
                            showConfirmDialog(e, shipNumber, true);
                        } else if (e.getCode() == 220100124) {
                            showWeightWrongDialog();
                        } else if (e.getCode() == 160100050) {
                            DialogUtils.showOrderConflictDialog(getActivity(), e.getMsg(), (dialog, which) -> {

                            });
                        } else {
                            ToastUtil.show(e.getMsg());
                        }
                    } else {
                        throwable.printStackTrace();
                        mActivity.showNetworkHint(throwable);
                    }
                }
        );
    }

    /**
     * Same flow and error codes as the loading update. `dischargeTime` is an empty string when the
     * waybill has no receipt time; otherwise it is the picked time or the waybill's own time.
     */
    private void updateReceiptTimeAndWeight(String receiptNumber, String type) {
        mActivity.showLoadingDialog();
        Object receiptTime = "";
        if (mWaybill.getReceiptTime() != null) {
            receiptTime = mReceiptTime == null ? mWaybill.getReceiptTime() : mReceiptTime.getTime();
        }

        HashMap map = new HashMap<>();
        map.put("waybillId", mWaybill.getWaybillId());
        map.put("receiptNumber", receiptNumber);
        map.put("type", type);
        map.put("dischargeTime", receiptTime);

        RetrofitUtils.call(RequestUtils.getWaybillApi().modifyReceiptInfo(map),
                result -> {
                    mActivity.dismissLoading();
                    ToastUtil.show("修改成功");
                    mActivity.loadData(true);
                    updateReceiptTimeUI();
                },
                throwable -> {
                    mActivity.dismissLoading();
                    if (throwable instanceof APIException) {
                        APIException e = (APIException) throwable;
                        if (e.getCode() == 200201000) {
                            showConfirmDialog(e, receiptNumber, false);
                        } else if (e.getCode() == 220100124) {
                            showWeightWrongDialog();
                        } else if (e.getCode() == 160100050) {
                            DialogUtils.showOrderConflictDialog(getActivity(), e.getMsg(), (dialog, which) -> {

                            });
                        } else {
                            ToastUtil.show(e.getMsg());
                        }
                    } else {
                        throwable.printStackTrace();
                        mActivity.showNetworkHint(throwable);
                    }
                }
        );
    }

    /**
     * Shows a warning with a single button and sends nothing, so the user goes back and edits the
     * quantity.
     */
    private void showWeightWrongDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.setTitle("填写重量异常");
        dialog.setMessage("注意重量单位，请仔细核对填写的重量");
        dialog.setSingleVisible(View.VISIBLE);
        dialog.setSingleText(R.string.modify_now);
        dialog.show();
    }

    /**
     * Updates the label only when a time was picked in this fragment; quantity-only edits leave it
     * to the host's reload.
     */
    private void updateShippingTimeUI() {
        if (mShippingTime != null) {
            setTextBlack(mShippingTimeText, TimeUtils.getDate(TimeUtils.SDF_YMDHM, mShippingTime.getTime()));
        }
    }

    private void updateReceiptTimeUI() {
        if (mReceiptTime != null) {
            setTextBlack(mReceiptTimeText, TimeUtils.getDate(TimeUtils.SDF_YMDHM, mReceiptTime.getTime()));
        }
    }

    /**
     * Any result that carries data is treated as an edited photo list for the category given by
     * the request code, whatever the result code. A result without data is ignored.
     */
    @Override
    //查看照片页面的返回值
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        uploadImage(requestCode, data.getStringArrayListExtra("photo_list"), false, data.getBooleanExtra("EXT_PHOTO_CHANGED", false));
    }

    /**
     * "Confirm" resends the same number as "CONFIRM". The shipping path reloads the time limits
     * first so that `obtainShipTime` uses fresh config. "Back to edit" only closes the dialog.
     */
    protected void showConfirmDialog(APIException e, String number, boolean ship) {
        new AlertDialog.Builder(mActivity)
                .setMessage(e.getMsg())
                .setPositiveButton("确认无误", (dialog, which) -> {
                    dialog.dismiss();
                    if (ship) {
                        obtainConfigDate(true, () -> {
                            updatePickTimeAndWeight(mDateEntity, number, "CONFIRM");
                        });
                    } else {
                        updateReceiptTimeAndWeight(number, "CONFIRM");
                    }
                })
                .setNegativeButton("返回修改", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Returns a new list without null or empty strings and leaves the input list unchanged.
     */
    private List<String> filterEmpty(List<String> list) {
        List<String> result = new ArrayList<>();
        for (String s : list) {
            if (!TextUtils.isEmpty(s)) result.add(s);
        }
        return result;
    }

}
