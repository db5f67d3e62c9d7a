/*
 * Bottom-sheet dialog for editing a waybill's unloading record: the quantity, the unload time, and
 * the loading and receipt photos. show hands checkWaybill to checkPermissions as its callback.
 * checkWaybill then works on a background stream: it rejects waybills whose arrival report has
 * expired, loads the organisation's user config and lets the route config override two image-type
 * settings, and only then opens the dialog. onCreateDialog fills the views from the waybill and
 * config arguments, and the picker and viewer callbacks keep mLoadImgPaths and mUnloadImgPaths in
 * step with their adapters. callSumit validates input, uploads local receipt photos, joins them
 * with remote ones and posts modifyReceiptInfo; success posts a WaybillUpdateEvent and closes the
 * dialog.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew;
import cmt.bratavik.com.lite.module.main.entity.UserConfigEntity;
import cmt.bratavik.com.lite.module.waybill.adapter.ImageRvAdapter;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.event.WaybillUpdateEvent;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.oss.OssObservable;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.fragment.PhotoSelectDialogFragment;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.NumberUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 卸货到达对话框
 */
public class ModifyReceiptInfoFragment extends WaybillDialogFragment {
    /**
     * Request code for the photo viewer opened from the receipt grid; onActivityResult matches it
     * to take back the edited list.
     */
    public static final int UPDATE_REQUEST_CODE = 1003;
    /**
     * Cleared when the server answers a submit with code 220100001 or 220100002, just before the
     * time picker reopens.
     */
    private boolean mCheckFlag = true;
    @BindView(R.id.waybill_id_text)
    TextView mWaybillIdText;
    @BindView(R.id.goods_weight_text)
    TextView mGoodsWeightText;
    @BindView(R.id.goods_weight_unit_text)
    TextView mGoodsWeightUnitText;
    @BindView(R.id.end_weight_text)
    EditText mEndWeightText;
    @BindView(R.id.end_weight_unit_text)
    TextView mEndWeightUnitText;
    @BindView(R.id.receipt_time_text)
    TextView mReceiptTimeText;
    @BindView(R.id.shipping_time_text)
    TextView mShippingTimeTv;
    @BindView(R.id.load_img_rv)
    RecyclerView mLoadImgRv;
    @BindView(R.id.unload_img_rv)
    RecyclerView mUnLoadImgRv;
    @BindView(R.id.receiptWeightGroup)
    View mReceiptWeightGroup;
    @BindView(R.id.shipping_img_star)
    TextView mShippingImgStar;
    @BindView(R.id.receipt_img_star)
    TextView mReceiptImgStar;

    /**
     * Read from the arguments in onCreateDialog.
     */
    private Waybill mWaybill;
    /**
     * May be null; each photo requirement check then treats the photo as not required, while
     * obtainShuiYin treats it as watermark on.
     */
    private UserConfigEntity mCheckSwitch;
    /**
     * Unload time that is shown and sent as dischargeTime; it starts at the waybill's receipt time
     * and changes only through the time picker.
     */
    private Date mReceiptTime;

    private ImageRvAdapter mLoadImgRvAdapter;
    private ImageRvAdapter mUnLoadImgRvAdapter;

    /**
     * Photo paths in display order, kept in step with the adapters; each entry is either a local
     * file path or a remote reference that is resent unchanged.
     */
    private List<String> mLoadImgPaths = new ArrayList<>();
    private List<String> mUnloadImgPaths = new ArrayList<>();

    // 保存当前被修改照片的坐标
    private int mSelectedPos = -1;

    /**
     * Host activity, cast from getContext in onCreateDialog and used for the loading dialog during
     * submit.
     */
    private AbstractBaseActivity mActivity;

    /**
     * Packs the waybill and config into the arguments so that onCreateDialog can read them back,
     * including after the fragment is recreated.
     */
    public static ModifyReceiptInfoFragment newInstance(Waybill waybill, UserConfigEntity entity) {
        ModifyReceiptInfoFragment fragment = new ModifyReceiptInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WAYBILL, waybill);
        args.putParcelable(ARG_CHECK_SWITCH, entity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * checkWaybill runs only from the checkPermissions callback, so the server checks always come
     * after the permission step.
     */
    public static void show(AbstractBaseActivity activity, FragmentManager fragmentManager, Waybill waybill) {
        checkPermissions(activity, waybill, () -> checkWaybill(activity, fragmentManager, waybill));
    }

    private static void checkWaybill(AbstractBaseActivity activity, FragmentManager fragmentManager, Waybill waybill) {
        activity.showLoadingDialog();
        // The map body makes blocking execute() calls one after another; an exception thrown in it
        // ends the chain in the error handler below, and the dialog does not open.
        RetrofitUtils.execute(Observable.just(waybill).map(w -> {
            Boolean expiredException = RequestUtils.getWaybillApi().syncIsArrivalExpiredException(w.getWaybillId())
                    .execute().body().getData();
            // A null answer counts as not expired; only TRUE stops the flow, with an APIException
            // whose message the error handler toasts.
            if (expiredException != null && expiredException) {
                throw new APIException("运单已超过到达上报时间，请联系调度处理");
            }
            UserConfigEntity config = RequestUtils.getCommonApi().userConfigs1(w.getOrgcode()).execute().body().getData();
            // Route settings override the organisation config only for keys present in the route
            // JSON; for example, a route that has only receiptImagesType changes that field and
            // keeps the organisation's shipping image type.
            if (!TextUtils.isEmpty(waybill.getRouteId())) {
                JsonNode pathConfig = RequestUtils.getCommonApi().getRouteConfig(waybill.getRouteId()).execute().body().getData();
                if (pathConfig != null) {
                    if (pathConfig.has("actualShippingImgsType")) {
                        config.setActualShippingImgsType(pathConfig.get("actualShippingImgsType").asInt());
                    }
                    if (pathConfig.has("receiptImagesType")) {
                        config.setReceiptImagesType(pathConfig.get("receiptImagesType").asInt());
                    }
                }
            }
            return config;
        }), config -> {
            // The loading dialog is dismissed on both paths, before the dialog or the toast is
            // shown.
            activity.dismissLoading();
            newInstance(waybill, config).show(fragmentManager, "WaybillReceiptFragment");
        }, throwable -> {
            activity.dismissLoading();
            // An APIException carries a message meant for the user; any other failure is reported
            // as a network problem.
            if (throwable instanceof APIException) {
                ToastUtil.show(((APIException) throwable).getMsg());
            } else {
                ToastUtil.show("操作失败，请检查网络连接");
            }
        });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The host must be an AbstractBaseActivity, or this cast throws.
        mActivity = (AbstractBaseActivity) getContext();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_modify_waybill_receipt, null);
        dialog.setContentView(view);
        // Views are bound before the arguments are read, because the lines that follow write
        // straight into them.
        ButterKnife.bind(this, view);

        mWaybill = getArguments().getParcelable(ARG_WAYBILL);
        mCheckSwitch = getArguments().getParcelable(ARG_CHECK_SWITCH);
        mWaybillIdText.setText(mWaybill.getWaybillId());

        mGoodsWeightText.setText(NumberUtils.formatWeight(mWaybill.getConvertGoodsWeight()));
        mGoodsWeightUnitText.setText(mWaybill.getConvertSalesUnit());
        mEndWeightText.setText(NumberUtils.formatWeight(mWaybill.getConvertEndWeight()));
        mEndWeightUnitText.setText(mWaybill.getConvertSalesUnit());
        // Date(long) reads the value as epoch milliseconds.
        mReceiptTime = new Date(mWaybill.getReceiptTime());

        mShippingTimeTv.setText(TimeUtils.getTime(TimeUtils.SDF_YMDHM, mWaybill.getActualShippingTime()));
        // The star marks a required photo group; it shows only when a config exists and requires
        // that group, which matches the checks in callSumit.
        if (mCheckSwitch != null && mCheckSwitch.requireShippingImgs()) {
            mShippingImgStar.setVisibility(View.VISIBLE);
        } else {
            mShippingImgStar.setVisibility(View.GONE);
        }

        if (mCheckSwitch != null && mCheckSwitch.requireReceiptImages()) {
            mReceiptImgStar.setVisibility(View.VISIBLE);
        } else {
            mReceiptImgStar.setVisibility(View.GONE);
        }

        updateReceipTimeUI();

        mLoadImgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mLoadImgRvAdapter = new ImageRvAdapter();
        mLoadImgRv.setAdapter(mLoadImgRvAdapter);
        // Tapping the add placeholder allows up to 3 minus the current photo count, so with 1
        // photo the user can pick 2; tapping a photo records its position so that the next pick
        // replaces it with a single image.
        mLoadImgRvAdapter.setOnItemClickedListener((v, position) -> {
            if ("placeholder_add".equals(mLoadImgRvAdapter.getData(position))) {
                mSelectedPos = -1;
                chooseShippingImg(3 - mLoadImgRvAdapter.getPicCount());
            } else {
                mSelectedPos = position;
                chooseShippingImg(1);
            }
        });
        mUnLoadImgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mUnLoadImgRvAdapter = new ImageRvAdapter();
        mUnLoadImgRv.setAdapter(mUnLoadImgRvAdapter);
        // Receipt photos open in the viewer, which may edit the whole list and return it through
        // onActivityResult; only the placeholder starts the picker.
        mUnLoadImgRvAdapter.setOnItemClickedListener((v, position) -> {
            if ("placeholder_add".equals(mUnLoadImgRvAdapter.getData(position))) {
                mSelectedPos = -1;
                chooseReceiptImg(3 - mUnLoadImgRvAdapter.getPicCount());
            } else {
                Intent intent = new Intent(getContext(), DisplayPhotoActivityNew.class);
                // The cast holds because mUnloadImgPaths is an ArrayList, both as initialised and
                // as returned by getStringArrayListExtra.
                intent.putExtra("photo_list", (ArrayList<String>) mUnloadImgPaths);
                intent.putExtra("current_index", position);
                intent.putExtra("can_edit", true);
                startActivityForResult(intent, UPDATE_REQUEST_CODE);
            }
        });

        // Stored images are comma-separated, so "a.jpg,b.jpg" gives two list entries and two grid
        // items.
        if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
            List<String> shippingImgs = Arrays.asList(mWaybill.getActualShippingImgs().split(","));
            mLoadImgPaths.clear();
            mLoadImgPaths.addAll(shippingImgs);
            mLoadImgRvAdapter.addData(shippingImgs);
        }
        if (!TextUtils.isEmpty(mWaybill.getReceiptImages())) {
            mUnloadImgPaths.addAll(Arrays.asList(mWaybill.getReceiptImages().split(",")));
            mUnLoadImgRvAdapter.addData(mUnloadImgPaths);
        }

        // With a default weight, the quantity row is hidden and the field is filled with that
        // weight so that callSumit validates it; a null default leaves the field empty, and submit
        // stops with the quantity toast.
        if (1 == mWaybill.getIsDefaultWeight()) {
            mReceiptWeightGroup.setVisibility(View.GONE);
            mEndWeightText.setText(mWaybill.getDefaultWeight() == null ? "" : mWaybill.getDefaultWeight().toString());
        } else {
            mReceiptWeightGroup.setVisibility(View.VISIBLE);
        }

        return dialog;
    }

    /**
     * Shows the date part and the hour:minute part of mReceiptTime, separated by three spaces.
     */
    private void updateReceipTimeUI() {
        mReceiptTimeText.setText(TimeUtils.getDate(TimeUtils.SDF_YMD2, mReceiptTime.getTime())
                + "   "
                + TimeUtils.getDate(TimeUtils.SDF_HM, mReceiptTime.getTime()));
    }

    /**
     * Opens the picker for up to selection photos; when mSelectedPos is set, only the first chosen
     * photo replaces that slot, otherwise all chosen photos are appended to both the list and the
     * adapter.
     */
    void chooseReceiptImg(int selection) {
        PhotoSelectDialogFragment selectDialogFragment = new PhotoSelectDialogFragment();
        selectDialogFragment.setSelectionCount(selection);
        selectDialogFragment.setPhotoSelectListener(selectedPhotoPaths -> {
            // A null or empty pick leaves the lists unchanged and the picker open.
            if (selectedPhotoPaths == null) return;
            List<String> paths = new ArrayList<>(selectedPhotoPaths);
            if (paths.size() == 0) return;

            if (mSelectedPos != -1) {
                mUnloadImgPaths.set(mSelectedPos, paths.get(0));
                mUnLoadImgRvAdapter.setData(mSelectedPos, paths.get(0));
            } else {
                mUnloadImgPaths.addAll(paths);
                mUnLoadImgRvAdapter.addData(paths);
            }
            // Reset so that the next pick appends unless a photo is tapped again.
            mSelectedPos = -1;
            selectDialogFragment.dismiss();
        });
        selectDialogFragment.show(getFragmentManager(), "PhotoSelect");
    }

    /**
     * Unlike the receipt picker, this one rebuilds the adapter from the whole list after each
     * pick.
     */
    void chooseShippingImg(int selection) {
        PhotoSelectDialogFragment selectDialogFragment = new PhotoSelectDialogFragment();
        selectDialogFragment.setSelectionCount(selection);
        selectDialogFragment.setPhotoSelectListener(selectedPhotoPaths -> {
            if (selectedPhotoPaths == null || selectedPhotoPaths.size() == 0) return;
            List<String> paths = new ArrayList<>(selectedPhotoPaths);
            if (mSelectedPos != -1) {
                mLoadImgPaths.set(mSelectedPos, paths.get(0));
            } else {
                mLoadImgPaths.addAll(paths);
            }
            mLoadImgRvAdapter.setData(mLoadImgPaths);
            mSelectedPos = -1;
            selectDialogFragment.dismiss();
        });
        selectDialogFragment.show(getFragmentManager(), "PhotoSelect");
    }

    @OnClick(R.id.receipt_time_layout)
    void setReceiptTime() {
        // Gives the shared time picker no message, the actual shipping time and the current unload
        // time; the chosen time replaces mReceiptTime and the label.
        showChangeTimeDialog(null, mWaybill.getActualShippingTime(), mReceiptTime.getTime(), fragment -> {
            long time = fragment.getTimeInMillis();
            mReceiptTime = new Date(time);
            updateReceipTimeUI();
            fragment.dismiss();
        });
    }


    @OnClick(R.id.submit_btn)
    void onSubmitClick() {
        ShenceUtils.INSTANCE.traceBtn("运单弹窗", "卸货到达");
        // Submits with type VALIDATE; callSumit is an override, so other type values can reach it
        // from elsewhere.
        callSumit("VALIDATE");
    }

    @Override
    public void callSumit(String type) {
        // Checks run in order and stop at the first failure with a toast: quantity present,
        // required photos present, quantity a non-zero number, location known.
        String endWeight = mEndWeightText.getText().toString();
        if (TextUtils.isEmpty(endWeight)) {
            ToastUtil.show("请输入卸货数量");
            return;
        }
        // A required photo group passes if either the current list or the waybill's original
        // images are non-empty.
        if ((mCheckSwitch != null && mCheckSwitch.requireShippingImgs()) && mLoadImgPaths.size() == 0
                && TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
            ToastUtil.show("请拍照上传装货单或发车单");
            return;
        }

        if ((mCheckSwitch != null && mCheckSwitch.requireReceiptImages()) && mUnloadImgPaths.size() == 0
                && TextUtils.isEmpty(mWaybill.getReceiptImages())) {
            ToastUtil.show("请拍照上传卸货单或签收单");
            return;
        }

        Double endWt;
        try {
            // Only a parse failure or an exact zero is rejected; "0.00" parses to 0 and is
            // refused, and "abc" gets the format toast.
            endWt = Double.parseDouble(endWeight);
            if (endWt == 0) {
                ToastUtil.show("卸货数量不能为0");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtil.show("卸货数量格式不正确");
            return;
        }

        // A null location stops the submit and shows the parent's error text.
        if (getLocation() == null) {
            ToastUtil.show(getLocationError());
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("waybillId", mWaybill.getWaybillId());
        params.put("receiptNumber", getGoodsNumber(endWt));
        params.put("type", type);
        params.put("dischargeTime", mReceiptTime.getTime());
        // The original receipt images are set here, but doOnComplete always replaces them with the
        // rebuilt list.
        if (mWaybill.getReceiptImages() != null) {
            params.put("receiptImage", mWaybill.getReceiptImages());
        }

        mActivity.showLoadingDialog();

        // 本地图片需先上传，远程图片直接使用
        List<String> localPath = new ArrayList<>();
        List<String> remotePath = new ArrayList<>();
        for (String path : mUnloadImgPaths) {
            // A path that contains "/storage" is treated as a local file to upload; any other path
            // is kept as an already uploaded reference.
            if (path.contains("/storage")) {
                localPath.add(path);
            } else {
                remotePath.add(path);
            }
        }

        // Slot 0 collects the upload results as a comma-joined string, because the lambdas cannot
        // reassign a local variable.
        String[] loadImgPaths = {"", ""};

        AtomicBoolean hadHandle = new AtomicBoolean(true);
        // Each local photo is uploaded in turn on the io scheduler; observeOn moves onNext and
        // doOnComplete to the main thread, so the joining and the request run there.
        Observable.fromIterable(localPath).map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Passes 103 and the watermark flag from obtainShuiYin to the uploader;
                        // the returned value takes the place of the local path in the joined list.
                        return OssObservable.uploadImage(requireActivity(), s, 103, obtainShuiYin());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> {
                    // Uploaded results come first, then remote paths: uploads u1 and u2 with
                    // remote r1 give "u1,u2,r1", and with no local photos the result is just the
                    // remote list.
                    StringBuilder stringBuilder = new StringBuilder(loadImgPaths[0]);

                    for (String p : remotePath) {
                        if (TextUtils.isEmpty(stringBuilder)) {
                            stringBuilder.append(p);
                        } else {
                            stringBuilder.append(",").append(p);
                        }
                    }
                    params.put("receiptImage", stringBuilder);

                    // Loading is dismissed before either outcome is handled.
                    RetrofitUtils.call(RequestUtils.getWaybillApi().modifyReceiptInfo(params), response -> {
                        mActivity.dismissLoading();
                        onSubmitSuccess();
                    }, throwable -> {
                        mActivity.dismissLoading();
                        if (throwable instanceof APIException) {
                            APIException exception = (APIException) throwable;
                            // 200201000 opens the parent's confirm dialog, 220100124 warns about
                            // weight units, 220100001 and 220100002 reopen the time picker with
                            // the server's message, and 160100050 shows an order-conflict dialog
                            // whose button closes this one; other codes are toasted.
                            if (exception.getCode() == 200201000) {
                                showConfirmDialog(exception);
                            } else if (exception.getCode() == 220100124) {
                                CustomAlertDialog alertDialog = new CustomAlertDialog(getContext());
                                alertDialog.setTitle("填写重量异常");
                                alertDialog.setMessage("注意重量单位，请仔细核对填写的重量");
                                alertDialog.setSingleVisible(View.VISIBLE);
                                alertDialog.setSingleText(R.string.modify_now);
                                alertDialog.show();
                            } else if (exception.getCode() == 220100001
                                    || exception.getCode() == 220100002) {
                                mCheckFlag = false;
                                showChangeTimeDialog(exception);
                            } else if (exception.getCode() == 160100050) {
                                DialogUtils.showOrderConflictDialog(getActivity(), exception.getMsg(), (di, which) -> dismiss());
                            } else {
                                ToastUtil.show(exception.getMsg());
                            }
                        } else {
                            throwable.printStackTrace();
                            ToastUtil.show("修改失败，请检查网络连接");
                        }
                    });
                })
                .subscribe(s -> {
                    // Appends each upload result as it arrives; because map keeps the order, the
                    // results follow the order of localPath.
                    if (TextUtils.isEmpty(loadImgPaths[0])) {
                        loadImgPaths[0] = s;
                    } else {
                        loadImgPaths[0] = loadImgPaths[0] + "," + s;
                    }
                }, throwable -> {
                    // An upload failure ends the stream, so doOnComplete does not run and nothing
                    // is submitted.
                    ToastUtil.show("上传图片失败，请检查网络连接");
                    mActivity.dismissLoading();
                });
    }

    private void onSubmitSuccess() {
        // The event's needDeliveryCarWayBillId stays null.
        EventBus.getDefault().post(new WaybillUpdateEvent());
        dismiss();
    }

    boolean obtainShuiYin() {
        // Watermarking defaults to on when no config was loaded.
        return mCheckSwitch != null ? mCheckSwitch.clientWatermarksEnabled : true;
    }

    private void showChangeTimeDialog(APIException exception) {
        // Works like the time tap handler, but passes the server's message to the picker.
        showChangeTimeDialog(exception.getMsg(), mWaybill.getActualShippingTime(), mReceiptTime.getTime(), fragment -> {
            long time = fragment.getTimeInMillis();
            mReceiptTime = new Date(time);
            updateReceipTimeUI();
            fragment.dismiss();
        });
    }

    @OnClick({R.id.pick_hint_iv, R.id.unload_hint_iv})
    void onHintClick(View view) {
        switch (view.getId()) {
            case R.id.pick_hint_iv:
                ToastUtil.show(R.string.pick_help_hint);
                break;
            case R.id.unload_hint_iv:
                ToastUtil.show(R.string.unload_help_hint);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_REQUEST_CODE) {
            // Only an OK result replaces the receipt list with the viewer's edited one; any other
            // result keeps the current photos.
            if (resultCode == Activity.RESULT_OK) {
                mUnloadImgPaths = data.getStringArrayListExtra("photo_list");
                mUnLoadImgRvAdapter.setData(mUnloadImgPaths);
            }
        }
    }
}
