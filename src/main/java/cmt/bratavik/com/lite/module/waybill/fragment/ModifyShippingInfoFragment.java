/*
 * Shows a bottom-sheet dialog for editing a waybill's shipping details (loaded quantity, shipping
 * time, photos and, for drop-box waybills, a box code) and submits them. show first fetches the
 * organization's user config, overlays the route's image settings on it, and passes it with the
 * waybill as fragment arguments. onCreateDialog fills the form from those arguments. The photo
 * picker, the photo viewer and the QR scanner then update mImgPaths and the box-code field. On
 * submit, local photos are uploaded first and their URLs are joined with the already-remote ones.
 * Only then is the modify request sent, and success posts a WaybillUpdateEvent and closes the
 * sheet.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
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
import cmt.bratavik.com.lite.ui.widget.NormalClickableSpan;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.NumberUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UrlUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.activity.CaptureActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发车运单信息，修改装车数量、照片、发车日期等信息
 */
public class ModifyShippingInfoFragment extends WaybillDialogFragment {
    @BindView(R.id.waybill_id_text)
    TextView mWaybillIdText;
    @BindView(R.id.goods_weight_text)
    EditText mGoodsWeightText;
    @BindView(R.id.goods_weight_unit_text)
    TextView mGoodsWeightUnitText;
    @BindView(R.id.shipping_time_text)
    TextView mShippingTimeText;
    @BindView(R.id.shipping_img_rv)
    RecyclerView mLoadImgRv;
    @BindView(R.id.submit_button)
    TextView mSubmitButton;
    @BindView(R.id.shipping_img_star)
    TextView mShippingImgStar;
    @BindView(R.id.drop_box_code_et)
    EditText mDropBoxCodeEt;
    @BindView(R.id.drop_box_code_row)
    View mDropBoxCodeRow;
    /**
     * Container for the quantity input; hidden when the waybill uses a default weight, in which
     * case the field is pre-filled with that weight instead.
     */
    @BindView(R.id.shippingWeightGroup)
    View mShippingWeightGroup;
    private AbstractBaseActivity mActivity;
    /**
     * Request code for the QR scanner; onActivityResult reads a result only when the scanner
     * replies with SCAN_RESULT_OK rather than the platform's RESULT_OK.
     */
    private final int SCAN_REQUEST_CODE = 160;
    private final int SCAN_RESULT_OK = 161;
    private Waybill mWaybill;
    private Date mShippingTime;
    private ImageRvAdapter mAdapter;
    /**
     * Request code for the photo viewer, whose returned list replaces both mImgPaths and the
     * adapter data.
     */
    public static final int UPDATE_REQUEST_CODE = 1003;
    private boolean mCheckFlag = true;
    /**
     * Photo entries in display order: local file paths still to be uploaded or remote URLs already
     * stored; callSumit tells them apart by the "/storage" substring.
     */
    private List<String> mImgPaths = new ArrayList<>();
    /**
     * Config fetched by checkWaybill; every read checks it for null, and a null config means no
     * photo requirement and watermarks on.
     */
    private UserConfigEntity mCheckSwitch;
    /**
     * Slot to overwrite with the next picked photo; -1 means picked photos are appended instead.
     */
    private int mSelectedPos = -1;

    /**
     * Stores both objects as parcelable arguments so the fragment can rebuild them in
     * onCreateDialog, including after the system recreates it.
     */
    public static ModifyShippingInfoFragment newInstance(Waybill waybill, UserConfigEntity switchEntity) {
        ModifyShippingInfoFragment fragment = new ModifyShippingInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_WAYBILL, waybill);
        bundle.putParcelable(ARG_CHECK_SWITCH, switchEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the sheet only through checkPermissions, which is given checkWaybill as the callback
     * to run.
     */
    public static void show(AbstractBaseActivity activity, FragmentManager fragmentManager, Waybill waybill) {
        checkPermissions(activity, waybill, () -> checkWaybill(activity, fragmentManager, waybill));
    }

    /**
     * Builds the config before the sheet exists, so the dialog is shown only once the request
     * succeeds; on any failure the loading dialog is closed and a toast explains the error
     * instead.
     */
    private static void checkWaybill(AbstractBaseActivity baseActivity, FragmentManager manager, Waybill waybill) {
        baseActivity.showLoadingDialog();
        RetrofitUtils.execute(Observable.just(waybill).map(t -> {
            BaseResponseEntity<UserConfigEntity> responseEntity = RequestUtils.getCommonApi().
                    userConfigs1(t.getOrgcode()).execute().body();
            UserConfigEntity userConfig = responseEntity.getData();
            // Route-level settings override the organization ones, key by key: a route config
            // holding only actualShippingImgsType = 2 changes that value and leaves
            // receiptImagesType as the organization set it.
            if (!TextUtils.isEmpty(waybill.getRouteId())) {
                BaseResponseEntity<JsonNode> response = RequestUtils.getCommonApi().getRouteConfig(waybill.getRouteId()).execute().body();
                JsonNode routeConfig = response.getData();
                if (routeConfig != null) {
                    if (routeConfig.has("actualShippingImgsType")) {
                        userConfig.setActualShippingImgsType(routeConfig.get("actualShippingImgsType").asInt());
                    }
                    if (routeConfig.has("receiptImagesType")) {
                        userConfig.setReceiptImagesType(routeConfig.get("receiptImagesType").asInt());
                    }
                }
            }
            return userConfig;
        }), r -> {
            baseActivity.dismissLoading();
            ModifyShippingInfoFragment.newInstance(waybill, r).show(manager, "WaybillShippingFragment");
        }, e -> {
            baseActivity.dismissLoading();
            if (e instanceof APIException) {
                ToastUtil.show(((APIException) e).getMsg());
            } else {
                ToastUtil.show("操作失败，请检查网络连接");
            }
        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hosting context must be an AbstractBaseActivity, since the loading dialog calls go
        // through mActivity.
        mActivity = (AbstractBaseActivity) getContext();
        // ButterKnife binding must come after inflation and before any field use below, or the
        // bound views are still null.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_modify_shipping_info, null);
        bottomSheetDialog.setContentView(view);
        ButterKnife.bind(this, view);
        mWaybill = getArguments().getParcelable(ARG_WAYBILL);
        mCheckSwitch = getArguments().getParcelable(ARG_CHECK_SWITCH);
        mWaybillIdText.setText("运单号： " + mWaybill.getWaybillId());
        mGoodsWeightText.setText(NumberUtils.formatWeight(mWaybill.getConvertGoodsWeight()));
        mGoodsWeightUnitText.setText(mWaybill.getConvertSalesUnit());
        // The shipping time starts from the waybill's recorded value and is changed only through
        // the time picker.
        mShippingTime = new Date(mWaybill.getActualShippingTime());
        // The star marks photos as mandatory; submitShipping enforces the same rule.
        if (mCheckSwitch != null && mCheckSwitch.requireShippingImgs()) {
            mShippingImgStar.setVisibility(View.VISIBLE);
        } else {
            mShippingImgStar.setVisibility(View.GONE);
        }
        updateShippingTimeUI();

        mAdapter = new ImageRvAdapter();
        mLoadImgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mLoadImgRv.setAdapter(mAdapter);
        // The add placeholder opens the picker with the remaining room out of three, e.g. two
        // photos present gives a limit of 1. Any other item opens the viewer at that index with
        // the whole list.
        mAdapter.setOnItemClickedListener((v, p) -> {
            if ("placeholder_add".equals(mAdapter.getData(p))) {
                chooseImg(3 - mAdapter.getPicCount());
            } else {
                Intent intent = new Intent(getContext(), DisplayPhotoActivityNew.class);
                intent.putExtra("photo_list", (ArrayList) mImgPaths);
                intent.putExtra("current_index", p);
                intent.putExtra("can_edit", true);
                if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
                    intent.putExtra("keep_count", 1);
                }
                startActivityForResult(intent, UPDATE_REQUEST_CODE);
            }
        });
        // Existing photos are a comma-separated string of remote URLs, so they land in the
        // non-upload group when submitting.
        if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
            mAdapter.addData(Arrays.asList(mWaybill.getActualShippingImgs().split(",")));
            mImgPaths = mAdapter.getData();
        }
        if (mWaybill.isDropBox()) {
            mDropBoxCodeRow.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mWaybill.getDropBoxCode())) {
                mDropBoxCodeEt.setText(mWaybill.getDropBoxCode());
            }
        } else {
            mDropBoxCodeRow.setVisibility(View.GONE);
        }
        // With a default weight, a null default leaves the field empty, and callSumit then stops
        // at its empty-quantity prompt.
        if (1 == mWaybill.getIsDefaultWeight()) {
            mShippingWeightGroup.setVisibility(View.GONE);
            mGoodsWeightText.setText(mWaybill.getDefaultWeight() == null ? "" : mWaybill.getDefaultWeight() + "");
        } else {
            mShippingWeightGroup.setVisibility(View.VISIBLE);
        }
        return bottomSheetDialog;
    }

    /**
     * Shows date and time as two formatted parts separated by three spaces.
     */
    private void updateShippingTimeUI() {
        mShippingTimeText.setText(TimeUtils.getDate(TimeUtils.SDF_YMD2, mShippingTime.getTime()) + "   " + TimeUtils.getDate(TimeUtils.SDF_HM, mShippingTime.getTime()));
    }


    /**
     * An empty or null selection leaves the picker open and nothing changes. Otherwise mImgPaths
     * and the adapter are updated the same way, so positions stay aligned between them, and
     * mSelectedPos is reset afterwards.
     */
    void chooseImg(int limit) {
        PhotoSelectDialogFragment dialogFragment = new PhotoSelectDialogFragment();
        dialogFragment.setSelectionCount(limit);
        dialogFragment.setPhotoSelectListener(photos -> {
            if (photos != null && photos.size() != 0) {
                dialogFragment.dismiss();
                if (mSelectedPos != -1) {
                    mImgPaths.set(mSelectedPos, photos.get(0));
                    mAdapter.setData(mSelectedPos, photos.get(0));
                } else {
                    mImgPaths.addAll(photos);
                    mAdapter.addData(photos);
                }
                mSelectedPos = -1;
            }
        });
        dialogFragment.show(getFragmentManager(), "PhotoSelect");
    }


    @OnClick(R.id.shipping_time_lay)
    void setShippingTime() {
        // A null message opens the picker without a server notice, unlike the overload used after
        // a rejected submit.
        showChangeTimeDialog(null, mShippingTime.getTime(), fragment -> {
            long time = fragment.getTimeInMillis();
            mShippingTime = new Date(time);
            updateShippingTimeUI();
            fragment.dismiss();
        });
    }

    @OnClick(R.id.submit_button)
    void onSubmitClick() {
        submitShipping();
    }

    /**
     * Local checks run before callSumit: photos are missing only when the adapter holds none and
     * the waybill has none stored, and a verify status of 1 blocks any change.
     */
    private void submitShipping() {
        ShenceUtils.INSTANCE.traceBtn("运单弹窗", "装货发车");
        if (mCheckSwitch != null && mCheckSwitch.requireShippingImgs() && mAdapter.getPicCount() == 0 && TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
            ToastUtil.show("请拍照上传装货单或发车单");
            return;
        }
        if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
            ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
            return;
        }
        callSumit("VALIDATE");
    }

    /**
     * Asks for agreement before submitting again; only "agree" calls submitShipping, while "not
     * agree" just closes the prompt.
     */
    private void showShippingPolicyDialog() {
        Activity activity = CmtApplication.getInstance().getCurrentActivity();
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle("温馨提示");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请阅读并同意为当前运单提供运输服务《运输详情》");
        NormalClickableSpan normalClickableSpan3 = new NormalClickableSpan(activity,
                UrlUtils.getPrivacyUrl(), "隐私协议", 0xFF220F99,
                v -> WaybillInfoFragment.newInstance(mWaybill).show(getFragmentManager(), "WaybillInfoFragment"));
        // The clickable range starts at offset 17, after the leading text, and spans the six
        // characters of the bracketed title, so changing the message text means changing these
        // offsets.
        spannableStringBuilder.setSpan(normalClickableSpan3, 17, 17 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMessage(spannableStringBuilder);
        dialog.setLeftText(R.string.not_agree);
        dialog.setRightText(R.string.agree);
        dialog.setOnLeftListener((d, w) -> dialog.dismiss());
        dialog.setOnRightListener((d, w) -> submitShipping());
        dialog.show();
    }


    /**
     * Validation order is empty input, unparsable number, zero, then missing location; each
     * failure shows a toast and returns before the loading dialog appears. For example "0.0"
     * parses to 0 and is rejected, while "abc" ends in the format message.
     */
    @Override
    public void callSumit(String type) {
        String weightStr = mGoodsWeightText.getText().toString();
        Double weight;
        if (TextUtils.isEmpty(weightStr)) {
            ToastUtil.show("请输入装货数量");
            return;
        }
        try {
            weight = Double.parseDouble(weightStr);
            if (weight == 0) {
                ToastUtil.show("装货数量不能为0");
                return;
            }
        } catch (NumberFormatException exception) {
            ToastUtil.show("装货数量格式不正确");
            return;
        }
        if (getLocation() == null) {
            ToastUtil.show(getLocationError());
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("waybillId", mWaybill.getWaybillId());
        map.put("shipNumber", getGoodsNumber(weight));
        map.put("type", type);
        map.put("shipTime", mShippingTime.getTime());
        // Stored photos are put here first but always replaced in doOnComplete by the rebuilt
        // list, which also covers edits made in this dialog.
        if (mWaybill.getActualShippingImgs() != null) {
            map.put("shipImage", mWaybill.getActualShippingImgs());
        }
        if (mWaybill.isDropBox()) {
            map.put("dropBoxCode", mDropBoxCodeEt.getText().toString().trim());
        }
        mActivity.showLoadingDialog();
        // One-element array so the lambdas below can append to the URL string; it collects the
        // URLs of the uploaded files.
        String[] url = {""};
        List<String> unUploadPics = new ArrayList<>();
        List<String> uploadPics = new ArrayList<>();

        // Photos are split by whether they still point at local storage; only those are uploaded.
        for (String url1 : mImgPaths) {
            if (url1.contains("/storage")) {
                unUploadPics.add(url1);
            } else {
                uploadPics.add(url1);
            }
        }
        // Each local file is uploaded on the io scheduler, with the watermark flag from
        // obtainShuiYin; results arrive on the main thread one by one.
        Observable.fromIterable(unUploadPics).map(new Function<String, String>() {
            @Override
            public String apply(String o) throws Exception {
                return OssObservable.uploadImage(requireActivity(), o, 102, obtainShuiYin());
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> {
                    // Uploaded URLs come first and remote ones after, e.g. local a, b uploaded as
                    // u1, u2 plus remote r1 gives "u1,u2,r1", which may differ from the on-screen
                    // order.
                    StringBuilder urlBuild = new StringBuilder(url[0]);
                    for (String uploadUrl : uploadPics) {
                        if (TextUtils.isEmpty(urlBuild)) {
                            urlBuild.append(uploadUrl);
                        } else {
                            urlBuild.append(",").append(uploadUrl);
                        }
                    }
                    map.put("shipImage", urlBuild);
                    RetrofitUtils.call(RequestUtils.getWaybillApi().modifyShippingInfo(map), jsonNode -> {
                        mActivity.dismissLoading();
                        onSubmitSuccess();
                    }, e -> {
                        mActivity.dismissLoading();
                        if (e instanceof APIException) {
                            APIException exception = (APIException) e;
                            // Server error codes select the reaction: a confirm dialog, a
                            // weight-unit warning, reopening the time picker with the server
                            // message, an order-conflict dialog that closes this sheet, or a plain
                            // toast.
                            if (exception.getCode() == 200201000) {
                                showConfirmDialog(exception);
                            } else if (exception.getCode() == 220100124) {
                                CustomAlertDialog alertDialog = new CustomAlertDialog(getContext());
                                alertDialog.setTitle("填写重量异常");
                                alertDialog.setMessage("注意重量单位，请仔细核对填写的重量");
                                alertDialog.setSingleVisible(View.VISIBLE);
                                alertDialog.setSingleText(R.string.modify_now);
                                alertDialog.show();

                            } else if (exception.getCode() == 220100001 || exception.getCode() == 220100002) {
                                //更新发车时间
                                mCheckFlag = false;
                                showChangeTimeDialog(exception);
                            } else if (exception.getCode() == 160100050) {
                                DialogUtils.showOrderConflictDialog(getActivity(), exception.getMsg(), (dialog, which) -> {
                                    dismiss();
                                });
                            } else {

                                ToastUtil.show(exception.getMsg());
                            }
                        } else {
                            e.printStackTrace();
                            ToastUtil.show("修改失败，请检查网络连接");
                        }
                    });
                })
                .subscribe(s -> {
                    if (TextUtils.isEmpty(url[0])) {
                        url[0] = s;
                    } else {
                        url[0] = url[0] + "," + s;
                    }
                }, e -> {
                    ToastUtil.show("上传图片失败，请检查网络连接");
                    mActivity.dismissLoading();
                });
    }

    /**
     * The event lets other screens reload the waybill, and the sheet is closed afterwards.
     */
    private void onSubmitSuccess() {
        EventBus.getDefault().post(new WaybillUpdateEvent());
        dismiss();
    }

    /**
     * Same picker as setShippingTime, but shows the server's message; the user must submit again
     * after changing the time.
     */
    private void showChangeTimeDialog(APIException exception) {
        showChangeTimeDialog(exception.getMsg(), mShippingTime.getTime(), fragment -> {
            long time = fragment.getTimeInMillis();
            mShippingTime = new Date(time);
            updateShippingTimeUI();
            fragment.dismiss();
        });
    }

    @OnClick(R.id.goods_weight_hint_info)
    void onHintClick(View v) {
        ToastUtil.show(R.string.pick_help_hint);
    }

    @OnClick(R.id.drop_box_code_btn)
    void onScanClick() {
        startActivityForResult(new Intent(getContext(), CaptureActivity.class), SCAN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE) {
            //扫码返回
            if (resultCode == SCAN_RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                try {
                    // The scan result is URL-decoded first. Text containing "jbox" is parsed as a
                    // URI and its jbox query value becomes the code, e.g. a link whose query is
                    // jbox=ABC yields ABC; any other text is used whole.
                    String url = URLDecoder.decode(bundle.getString("qr_scan_result"), "UTF-8");
                    String boxCode;
                    if (url.contains("jbox")) {
                        Uri u = Uri.parse(url);
                        boxCode = u.getQueryParameter("jbox");
                    } else {
                        boxCode = url;
                    }
                    mDropBoxCodeEt.setText(boxCode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The viewer returns the edited list, which replaces the tracked paths and the
                // grid so later submits and picks see the same entries.
                ArrayList<String> imgs = data.getStringArrayListExtra("photo_list");
                mImgPaths = imgs;
                mAdapter.setData(imgs);
            }
        }
    }

    /**
     * Watermark flag passed to each upload; watermarks stay on when no config was loaded.
     */
    boolean obtainShuiYin() {
        if (mCheckSwitch != null) {
            return mCheckSwitch.clientWatermarksEnabled;
        }
        return true;
    }
}
