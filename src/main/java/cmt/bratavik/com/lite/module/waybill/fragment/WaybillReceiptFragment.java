/*
 * A bottom-sheet dialog where the driver records unloading (receipt) for one waybill: quantity,
 * discharge time, and photos of loading and of the receipt. show() runs permission checks, then
 * checkWaybill fetches the arrival-expiry flag and image settings and opens the dialog with them
 * as arguments. onCreateDialog fills the views and seeds two path lists from the waybill's
 * comma-joined image strings. The pickers, the photo viewer and onActivityResult keep those lists
 * in step with their grids. On submit, callSumit validates the input, uploads local photos one by
 * one, joins the results into comma strings and posts the receipt; onSubmitSuccess then opens the
 * score dialog.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import cmt.bratavik.com.lite.service.TrackPointReporter;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.fragment.PhotoSelectDialogFragment;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.NumberUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class WaybillReceiptFragment extends WaybillDialogFragment {

    /**
     * The photo viewer is started with this request code; onActivityResult only accepts results
     * that carry it together with RESULT_OK.
     */
    public static final int UPDATE_REQUEST_CODE = 1003;
    @BindView(R.id.waybill_id_text)
    TextView mWaybillIdText;
    @BindView(R.id.goods_weight_text)
    TextView mGoodsWeightText;
    @BindView(R.id.goods_weight_unit_text)
    TextView mGoodsWeightUnitText;
    @BindView(R.id.end_weight_text)
    EditText mEndWeightText;
    @BindView(R.id.receipt_time_text)
    TextView mReceiptTimeText;
    @BindView(R.id.end_weight_unit_text)
    TextView mEndWeightUnitText;
    @BindView(R.id.load_img_rv)
    RecyclerView mLoadImgRv;
    @BindView(R.id.unload_img_rv)
    RecyclerView mUnLoadImgRv;
    // 是否需要拍照
    @BindView(R.id.shipping_img_star)
    TextView mShippingImgStar;
    @BindView(R.id.shipping_time_text)
    TextView mShippingTimeTv;
    @BindView(R.id.receipt_img_star)
    TextView mReceiptImgStar;
    /**
     * Hidden when the waybill uses a default weight, in which case the quantity comes from the
     * waybill instead of the driver.
     */
    @BindView(R.id.receiptWeightGroup)
    View mReceiptWeightGroup;

    private Waybill mWaybill;
    /**
     * Sent as checkFlag. It starts true and is set to false once the server rejects the arrival
     * time with one of the two time codes; nothing sets it back, so every later submit from this
     * dialog sends false.
     */
    private boolean mCheckFlag = true;
    /**
     * May be null; every read checks for null, and null means neither photo star is shown and
     * watermarks are on.
     */
    private UserConfigEntity mCheckSwitch;
    private AbstractBaseActivity mActivity;
    /**
     * Starts at the moment the dialog is created and changes only through the time dialogs; sent
     * as dischargeTime in milliseconds.
     */
    private Date mReceiptTime;
    /**
     * Kept in the same order as the loading grid's pictures, so a grid position indexes this list
     * directly for replacement.
     */
    private List<String> mLoadImgPaths = new ArrayList<>();
    /**
     * Kept in the same order as the receipt grid; onActivityResult may replace it with the
     * viewer's edited list.
     */
    private List<String> mUnloadImgPaths = new ArrayList<>();
    private ImageRvAdapter mLoadImgRvAdapter;
    private ImageRvAdapter mUnLoadImgRvAdapter;
    /**
     * -1 means the next pick is appended. Any other value is the position whose picture the first
     * picked path replaces. Both grids share it, and it is reset to -1 after each pick.
     */
    private int mSelectedPos = -1;

    /**
     * Only the arguments bundle is filled here; onCreateDialog reads the waybill and config back
     * from it, so the fragment must be created through this method.
     */
    public static WaybillReceiptFragment newInstance(Waybill waybill, UserConfigEntity userConfigEntity) {
        WaybillReceiptFragment fragment = new WaybillReceiptFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WAYBILL, waybill);
        args.putParcelable(ARG_CHECK_SWITCH, userConfigEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("CheckResult")
    public static void show(AbstractBaseActivity activity, FragmentManager fragmentManager, Waybill waybill) {
        // checkWaybill runs only from the callback given to checkPermissions.
        checkPermissions(activity, waybill, () -> checkWaybill(activity, fragmentManager, waybill));
    }

    @SuppressLint("CheckResult")
    private static void checkWaybill(AbstractBaseActivity activity, FragmentManager fragmentManager, Waybill waybill) {
        // The loading dialog opened here is dismissed in both the success and the error callback.
        activity.showLoadingDialog();
        // The requests inside map run synchronously one after another. Throwing APIException for
        // an expired arrival ends the chain before the configuration is fetched, and its message
        // reaches the error callback.
        RetrofitUtils.execute(Observable.just(waybill)
                .map(wybill -> {
                    BaseResponseEntity<Boolean> arrivalExpiredRes = RequestUtils.getWaybillApi().syncIsArrivalExpiredException(wybill.getWaybillId()).execute().body();
                    Boolean arrivalExpired = arrivalExpiredRes.getData();
                    // A null flag counts as not expired.
                    if (arrivalExpired != null && arrivalExpired) {
                        throw new APIException("运单已超过到达上报时间，请联系调度处理");
                    }
                    BaseResponseEntity<UserConfigEntity> checkSwitchRes = RequestUtils.getCommonApi().userConfigs1(wybill.getOrgcode()).execute().body();
                    UserConfigEntity userConfigEntity = checkSwitchRes.getData();
                    // Route settings are fetched only for a waybill with a route id. They override
                    // the org-level image types only for keys present in the returned JSON; absent
                    // keys keep the org values.
                    if (!TextUtils.isEmpty(waybill.getRouteId())) {
                        BaseResponseEntity<JsonNode> configRes = RequestUtils.getCommonApi().getRouteConfig(waybill.getRouteId()).execute().body();
                        JsonNode config = configRes.getData();
                        if (config != null) {
                            if (config.has("actualShippingImgsType")) {
                                userConfigEntity.setActualShippingImgsType(config.get("actualShippingImgsType").asInt());
                            }
                            if (config.has("receiptImagesType")) {
                                userConfigEntity.setReceiptImagesType(config.get("receiptImagesType").asInt());
                            }
                        }
                    }
                    return userConfigEntity;
                }), userConfigEntity -> {
            activity.dismissLoading();
            WaybillReceiptFragment fragment = WaybillReceiptFragment.newInstance(waybill, userConfigEntity);
            // Any Throwable from show is swallowed; the loading dialog is already gone, so nothing
            // is displayed.
            try {
                fragment.show(fragmentManager, "WaybillReceiptFragment");
            } catch (Throwable ignored) {
            }
        }, throwable -> {
            activity.dismissLoading();
            // Server-side APIException messages are shown as they are; any other failure gets a
            // generic network message.
            if (throwable instanceof APIException) {
                ToastUtil.show(((APIException) throwable).getMsg());
            } else {
                ToastUtil.show("操作失败，请检查网络连接");
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host must be an AbstractBaseActivity, otherwise this cast throws.
        mActivity = (AbstractBaseActivity) getContext();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_waybill_receipt1, null);
        dialog.setContentView(view);
        // Binding must follow setContentView so that the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this, view);
        mWaybill = getArguments().getParcelable(ARG_WAYBILL);
        mCheckSwitch = getArguments().getParcelable(ARG_CHECK_SWITCH);
        mWaybillIdText.setText(mWaybill.getWaybillId());
        mGoodsWeightText.setText(NumberUtils.formatWeight(mWaybill.getConvertGoodsWeight()));
        mGoodsWeightUnitText.setText(mWaybill.getConvertSalesUnit());
        mEndWeightText.setText(NumberUtils.formatWeight(mWaybill.getConvertEndWeight()));
        mEndWeightUnitText.setText(mWaybill.getConvertSalesUnit());
        // Each time the dialog is created, the receipt time starts again at the current time.
        mReceiptTime = new Date();
        mShippingTimeTv.setText(TimeUtils.getTime(TimeUtils.SDF_YMDHM, mWaybill.getActualShippingTime()));
        // A star appears only when a config exists and requires that kind of photo.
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
        // 装货图片
        mLoadImgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mLoadImgRvAdapter = new ImageRvAdapter();
        mLoadImgRv.setAdapter(mLoadImgRvAdapter);
        // The "placeholder_add" tile asks the picker for 3 minus the current picture count, so the
        // grid holds at most 3 pictures; with 1 picture the picker allows 2. Tapping an existing
        // picture stores its position so that a single picked photo replaces it.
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
        // In the receipt grid, tapping an existing picture opens the editable viewer on the whole
        // list at that index instead of replacing it; the edited list comes back through
        // onActivityResult.
        mUnLoadImgRvAdapter.setOnItemClickedListener((v, position) -> {
            if ("placeholder_add".equals(mUnLoadImgRvAdapter.getData(position))) {
                mSelectedPos = -1;
                chooseReceiptImg(3 - mUnLoadImgRvAdapter.getPicCount());
            } else {
                Intent intent = new Intent(getContext(), DisplayPhotoActivityNew.class);
                intent.putExtra("photo_list", (ArrayList<String>) mUnloadImgPaths);
                intent.putExtra("current_index", position);
                intent.putExtra("can_edit", true);
                startActivityForResult(intent, UPDATE_REQUEST_CODE);
            }
        });

        // The waybill's shipping and receipt images are copied into mLoadImgPaths and
        // mUnloadImgPaths, so the picker's replace-by-position and the viewer match the grids.
        if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
            // Splitting on commas turns a stored string such as "a,b" into two entries.
            // Arrays.asList is fixed-size, but addAll copies the entries into the field lists,
            // where set() works.
            List<String> shippingImages = Arrays.asList(mWaybill.getActualShippingImgs().split(","));
            mLoadImgPaths.clear();
            mLoadImgPaths.addAll(shippingImages);
            mLoadImgRvAdapter.addData(shippingImages);
        }
        if (!TextUtils.isEmpty(mWaybill.getReceiptImages())) {
            List<String> receiptImages = Arrays.asList(mWaybill.getReceiptImages().split(","));
            mUnloadImgPaths.addAll(receiptImages);
            mUnLoadImgRvAdapter.addData(receiptImages);
        }
        // A value of 1 hides the quantity row and writes the default weight into the hidden field.
        // If that weight is null the field is empty, and callSumit stops at its empty-quantity
        // check.
        if (1 == mWaybill.getIsDefaultWeight()) {
            mReceiptWeightGroup.setVisibility(View.GONE);
            mEndWeightText.setText(mWaybill.getDefaultWeight() == null ? "" : mWaybill.getDefaultWeight().toString());
        } else {
            mReceiptWeightGroup.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    private void updateReceipTimeUI() {
        // Shows the date and the hour:minute separated by three spaces.
        mReceiptTimeText.setText(TimeUtils.getDate(TimeUtils.SDF_YMD2, mReceiptTime.getTime()) + "   " + TimeUtils.getDate(TimeUtils.SDF_HM, mReceiptTime.getTime()));
    }

    @SuppressLint("CheckResult")
    void chooseReceiptImg(int selectCount) {
        PhotoSelectDialogFragment photoSelectDialog = new PhotoSelectDialogFragment();
        photoSelectDialog.setSelectionCount(selectCount);
        photoSelectDialog.setPhotoSelectListener(result -> {
            if (result == null) {
                return;
            }
            List<String> pickPaths = new ArrayList<>(result);
            if (pickPaths.size() == 0) {
                return;
            }
            if (mSelectedPos != -1) {
                mUnloadImgPaths.set(mSelectedPos, pickPaths.get(0));
                mUnLoadImgRvAdapter.setData(mSelectedPos, pickPaths.get(0));
            } else {
                mUnloadImgPaths.addAll(pickPaths);
                mUnLoadImgRvAdapter.addData(pickPaths);
            }
            mSelectedPos = -1;
            photoSelectDialog.dismiss();
        });
        photoSelectDialog.show(getFragmentManager(), "PhotoSelect");
    }

    @SuppressLint("CheckResult")
    void chooseShippingImg(int selectCount) {
        PhotoSelectDialogFragment photoSelectDialog = new PhotoSelectDialogFragment();
        photoSelectDialog.setSelectionCount(selectCount);
        photoSelectDialog.setPhotoSelectListener(result -> {
            if (result == null || result.size() == 0) {
                return;
            }
            List<String> pickPaths = new ArrayList<>(result);
            if (mSelectedPos != -1) {
                mLoadImgPaths.set(mSelectedPos, pickPaths.get(0));
            } else {
                mLoadImgPaths.addAll(pickPaths);
            }
            mLoadImgRvAdapter.setData(mLoadImgPaths);
            mSelectedPos = -1;
            photoSelectDialog.dismiss();
        });
        photoSelectDialog.show(getFragmentManager(), "PhotoSelect");
    }

    @OnClick(2131298087)
    void setReceiptTime() {
        // Opens the time dialog without a message, passing the actual shipping time and the
        // current receipt time. The chosen milliseconds replace mReceiptTime and the label is
        // redrawn.
        showChangeTimeDialog(null, mWaybill.getActualShippingTime(), mReceiptTime.getTime(), (fragment -> {
            long timeMillis = fragment.getTimeInMillis();
            mReceiptTime = new Date(timeMillis);
            updateReceipTimeUI();
            fragment.dismiss();
        }));
    }

    @OnClick(R.id.receipt_done_btn)
    void onSubmitClick() {
        // A verify status of 1 blocks any submit; a null status is allowed through.
        if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
            ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
            return;
        }
        ShenceUtils.INSTANCE.traceBtn("运单弹窗", "卸货到达");
        TrackPointReporter.INSTANCE.report(mActivity, 4);
        // The button always submits with the "VALIDATE" operation, which is sent to the server as
        // type.
        callSumit("VALIDATE");
    }

    @SuppressLint("CheckResult")
    @Override
    public void callSumit(String operationFlag) {
        // Checks run in order: quantity present, required receipt photos, number format, non-zero,
        // then location. Any failure shows a toast and sends nothing. For example "0.0" parses to
        // 0 and is rejected, "abc" hits the format toast, and a negative value passes.
        String endWeight = mEndWeightText.getText().toString();
        if (TextUtils.isEmpty(endWeight)) {
            ToastUtil.show("请输入卸货数量");
            return;
        }
        // Receipt photos count as missing only when the list is empty and the waybill also has no
        // stored receipt images.
        if (mCheckSwitch != null && mCheckSwitch.requireReceiptImages()
                && mUnloadImgPaths.size() == 0 && TextUtils.isEmpty(mWaybill.getReceiptImages())) {
            ToastUtil.show("请拍照上传卸货单或签收单");
            return;
        }
        Double endWeightVal;
        try {
            endWeightVal = Double.parseDouble(endWeight);
            if (endWeightVal == 0) {
                ToastUtil.show("卸货数量不能为0");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtil.show("卸货数量格式不正确");
            return;
        }
        // Without a location fix the error text from getLocationError is shown and the request is
        // not built.
        AMapLocation location = getLocation();
        if (location == null) {
            ToastUtil.show(getLocationError());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("waybillId", mWaybill.getWaybillId());
        map.put("checkFlag", mCheckFlag);
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        // The entered quantity goes through getGoodsNumber before it is sent, not as typed.
        map.put("receiptNumber", getGoodsNumber(endWeightVal));
        map.put("type", operationFlag);
        map.put("dischargeTime", mReceiptTime.getTime());
        if (mWaybill.getInvoiceFlag() != null) {
            map.put("invoiceFlag", mWaybill.getInvoiceFlag());
        }
        if (mWaybill.getActualShippingImgs() != null) {
            map.put("shipImage", mWaybill.getActualShippingImgs());
        }
        if (mWaybill.getReceiptImages() != null) {
            map.put("receiptImage", mWaybill.getReceiptImages());
        }
        mActivity.showLoadingDialog();
        // Slot 0 collects the loading-photo paths and slot 1 the receipt-photo paths, each joined
        // with commas in list order. An array is used because the lambdas can only capture
        // effectively final variables.
        String[] shipImgs = {"", ""};
        AtomicBoolean last = new AtomicBoolean(true);
        // concat finishes every loading photo before it starts the receipt photos, and map uploads
        // one path at a time. For example, local photo p1 followed by an already-stored p2 yields
        // slot 0 as the uploaded path of p1, then ",", then p2.
        Observable.concat(
                Observable.fromIterable(mLoadImgPaths)
                        .map(rawPath -> {
                            String path = rawPath;
                            // Only paths containing "/storage" are uploaded; for those the
                            // uploaded path replaces the local one, and other paths are kept
                            // unchanged.
                            if (path.contains("/storage")) {
                                path = OssObservable.uploadImage(requireActivity(), path, 103, obtainShuiYin());
                            }
                            if (TextUtils.isEmpty(shipImgs[0])) {
                                shipImgs[0] = path;
                            } else {
                                shipImgs[0] = shipImgs[0] + "," + path;
                            }
                            return path;
                        })
                        .doOnComplete(() -> last.set(false)),
                Observable.fromIterable(mUnloadImgPaths)
                        .map(rawPath -> {
                            // As with the loading photos, only paths under local storage are
                            // uploaded; the waybill's existing receipt images pass through.
                            String path = rawPath;
                            if (path.contains("/storage")) {
                                path = OssObservable.uploadImage(requireActivity(), path, 103, obtainShuiYin());
                            }
                            if (TextUtils.isEmpty(shipImgs[1])) {
                                shipImgs[1] = path;
                            } else {
                                shipImgs[1] = shipImgs[1] + "," + path;
                            }
                            return path;
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    map.put("shipImage", shipImgs[0]);
                    Log.i("Test", "shipImage = " + shipImgs[0]);
                    map.put("receiptImage", shipImgs[1]);
                    Log.i("Test", "receiptImage = " + shipImgs[1]);
                    RetrofitUtils.call(RequestUtils.getWaybillApi().waybillReceipt(map),
                            response -> {
                                mActivity.dismissLoading();
                                onSubmitSuccess();
                            }, throwable -> {
                                mActivity.dismissLoading();
                                if (throwable instanceof APIException) {
                                    APIException exception = (APIException) throwable;
                                    // Each known code gets its own follow-up dialog. The two
                                    // arrival-time codes also clear mCheckFlag and reopen the time
                                    // picker with the server's message, so the driver can correct
                                    // the time and submit again.
                                    if (exception.getCode() == 200201000) {
                                        showConfirmDialog(exception);
                                    }
                                    // 到达时间异常
                                    else if (exception.getCode() == 220100001 || exception.getCode() == 220100002) {
                                        mCheckFlag = false; // 将检查标识置反
                                        showChangeTimeDialog(exception);
                                    } else if (exception.getCode() == 220100124) {
                                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext());
                                        customAlertDialog.setTitle("填写重量异常");
                                        customAlertDialog.setMessage("注意重量单位，请仔细核对填写的重量");
                                        customAlertDialog.setSingleVisible(View.VISIBLE);
                                        customAlertDialog.setSingleText(R.string.modify_now);
                                        customAlertDialog.show();
                                    } else if (exception.getCode() == 160100050) {
                                        // Confirming the conflict dialog also dismisses this
                                        // fragment.
                                        DialogUtils.showOrderConflictDialog(getActivity(), exception.getMsg(), (dialog, which) -> dismiss());
                                    } else {
                                        ToastUtil.show(exception.getMsg());
                                    }
                                } else {
                                    throwable.printStackTrace();
                                    ToastUtil.show("卸货到达失败，请检查网络连接");
                                }
                            });
                })
                .subscribe(o -> {
                }, error -> {
                    // Upload failures show a separate photo-upload message, distinct from the
                    // receipt request's network message.
                    error.printStackTrace();
                    ToastUtil.show("上传图片失败，请检查网络连接");
                });
    }

    /**
     * 提交完成后的操作
     */
    private void onSubmitSuccess() {
        // The update event is posted first, then the SDK is stopped with the waybill's org and
        // base codes. The score dialog is shown on the activity's fragment manager, because this
        // fragment is dismissed straight after.
        EventBus.getDefault().post(new WaybillUpdateEvent());
        // 停止SDK
        callStopSDK(mWaybill.getOrgcode(), mWaybill.getBaseCode());
        WaybillScoreFragment scoreFragment = WaybillScoreFragment.newInstance(mWaybill);
        scoreFragment.show(mActivity.getSupportFragmentManager(), "WaybillScoreFragment");
        dismiss();
    }

    private void showChangeTimeDialog(APIException exception) {
        // Same as setReceiptTime, except that the server's rejection message is shown in the time
        // dialog.
        showChangeTimeDialog(exception.getMsg(), mWaybill.getActualShippingTime(), mReceiptTime.getTime(), (fragment -> {
            long timeMillis = fragment.getTimeInMillis();
            mReceiptTime = new Date(timeMillis);
            updateReceipTimeUI();
            fragment.dismiss();
        }));
    }

    @OnClick({R.id.pick_hint_iv, R.id.unload_hint_iv})
    void onHintClick(View view) {
        // Each help icon shows its own hint text as a toast; no other view id does anything.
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
    public void onActivityResult(int requsetCode, int resultCode, Intent data) {
        super.onActivityResult(requsetCode, resultCode, data);
        if (requsetCode == UPDATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The viewer's returned list replaces the field, and the adapter is reloaded from it
            // so the grid and the list stay in the same order.
            mUnloadImgPaths = data.getStringArrayListExtra("photo_list");
            mUnLoadImgRvAdapter.setData(mUnloadImgPaths);
        }
    }

    /**
     * Passed to every upload; when no config was loaded it returns true.
     */
    boolean obtainShuiYin() {
        if (mCheckSwitch != null) {
            return mCheckSwitch.clientWatermarksEnabled;
        } else {
            return true;
        }
    }
}
