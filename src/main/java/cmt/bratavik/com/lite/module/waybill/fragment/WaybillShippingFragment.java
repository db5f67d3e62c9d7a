/*
 * Shows a bottom-sheet dialog where a driver records loading and departure for one waybill: loaded
 * quantity, shipping time, an optional drop-box code and shipping photos, which are then sent as
 * one shipping request. show fetches the user config and any route overrides first, then passes
 * both to the fragment as arguments, and onCreateDialog reads them back and fills the views. A
 * submit passes through onSubmitClick, the policy dialog when the box is unticked, submitShipping
 * and callSumit, which checks the inputs and location, uploads new photos and posts the request.
 * mImgPaths and the adapter are kept in step by chooseImg and onActivityResult. mShippingTime and
 * mCheckFlag persist across retries after server errors.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import cmt.bratavik.com.lite.service.TrackPointReporter;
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

import com.amap.api.location.AMapLocation;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom-sheet dialog for the shipping step. Its state lives in fields set up in onCreateDialog,
 * so every click handler assumes that method has already run.
 */
@Deprecated
public class WaybillShippingFragment extends WaybillDialogFragment {

  /**
   * Request code for the photo viewer opened from a thumbnail. onActivityResult uses it to replace
   * the image list with the one the viewer returns.
   */
  public static final int UPDATE_REQUEST_CODE = 1003;
  @BindView(R.id.drop_box_code_et)
  EditText mDropBoxCodeEt;
  @BindView(R.id.drop_box_code_row)
  View mDropBoxCodeRow;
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
  @BindView(R.id.checkbox)
  CheckBox mCheckbox;
  @BindView(R.id.submit_button)
  TextView mSubmitButton;
  @BindView(R.id.link_text)
  TextView mLinkText;
  @BindView(R.id.shipping_img_star)
  TextView mShippingImgStar;
  @BindView(R.id.shippingWeightGroup)
  View mShippingWeightGroup;
  /**
   * Request code for the scanner activity. A result is accepted only when the result code equals
   * SCAN_RESULT_OK, not the platform RESULT_OK.
   */
  private final int SCAN_REQUEST_CODE = 160;
  private final int SCAN_RESULT_OK = 161;
  private Waybill mWaybill;
  /**
   * Starts as the moment the dialog is created. It is replaced by picks in the time dialog and
   * sent as epoch milliseconds in shipTime.
   */
  private Date mShippingTime;
  private ImageRvAdapter mAdapter;
  private AbstractBaseActivity mActivity;
  /**
   * Sent as checkFlag on every request. It starts true and is set false once the server answers
   * with one of the two time-related codes, so later retries send false.
   */
  private boolean mCheckFlag = true;
  private UserConfigEntity mCheckSwitch;
  /**
   * Local or remote image paths in display order, matching the adapter's data without its
   * placeholder cell. callSumit uploads from this list.
   */
  private List<String> mImgPaths = new ArrayList<>();
  /**
   * Index of an image to replace in chooseImg. The value -1 means new picks are appended instead.
   */
  private int mSelectedPos = -1;

  /**
   * Both objects travel as Parcelables in the argument bundle, so onCreateDialog can read them
   * back when the dialog is built.
   */
  public static WaybillShippingFragment newInstance(Waybill mWaybill, UserConfigEntity mCheckSwitch) {
    WaybillShippingFragment waybillReceiptFragment = new WaybillShippingFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(ARG_WAYBILL, mWaybill);
    bundle.putParcelable(ARG_CHECK_SWITCH, mCheckSwitch);
    waybillReceiptFragment.setArguments(bundle);
    return waybillReceiptFragment;
  }

  /**
   * 检查权限后加载用户配置并显示装货发车弹窗
   *
   * @param activity 活动
   * @param manager  片段管理器
   * @param mWaybill 运单
   */
  public static void show(AbstractBaseActivity activity, FragmentManager manager, Waybill mWaybill) {
    checkPermissions(activity, mWaybill, () -> checkWaybill(activity, manager, mWaybill));
  }

  /**
   * Two calls run in sequence inside map: the user config for the waybill's org code, then, only
   * when the waybill has a route id, the route config. The route config overwrites just the
   * actualShippingImgsType and receiptImagesType that it contains, so a route holding only one of
   * them keeps the other from the user config. The loading dialog is dismissed on both the success
   * and the error path.
   */
  private static void checkWaybill(AbstractBaseActivity activity, FragmentManager manager, Waybill mWaybill) {

    activity.showLoadingDialog();
    RetrofitUtils.execute(Observable.just(mWaybill)
        .map(waybill -> {
          BaseResponseEntity<UserConfigEntity> mCheckSwitch = RequestUtils.getCommonApi().userConfigs1(waybill.getOrgcode()).execute().body();
          UserConfigEntity entity = mCheckSwitch.getData();
          if (!TextUtils.isEmpty(mWaybill.getRouteId())) {
            BaseResponseEntity<JsonNode> routeConfig = RequestUtils.getCommonApi().getRouteConfig(mWaybill.getRouteId()).execute().body();
            JsonNode node = routeConfig.getData();
            if (node != null) {
              if (node.has("actualShippingImgsType")) {
                entity.setActualShippingImgsType(node.get("actualShippingImgsType").asInt());
              }
              if (node.has("receiptImagesType")) {
                entity.setReceiptImagesType(node.get("receiptImagesType").asInt());
              }
            }
          }
          return entity;
        }), checkSwitch -> {
      activity.dismissLoading();
      WaybillShippingFragment.newInstance(mWaybill, checkSwitch)
          .show(manager, "WaybillShippingFragment");
    }, e -> {
      activity.dismissLoading();
      // API errors show the server message. Any other failure gets a generic network message.
      if (e instanceof APIException) {
        ToastUtil.show(((APIException) e).getMsg());
      } else {
        ToastUtil.show("操作失败，请检查网络连接");
      }
    });
  }

  /**
   * The views are bound to the inflated layout only after setContentView, and every field access
   * below depends on that binding.
   */
  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    mActivity = (AbstractBaseActivity) getContext();
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    View mView = View.inflate(getContext(), R.layout.dialog_waybill_shipping, null);
    dialog.setContentView(mView);
    ButterKnife.bind(this, mView);

    mLinkText.setPaintFlags(mLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    mWaybill = getArguments().getParcelable(ARG_WAYBILL);
    mCheckSwitch = getArguments().getParcelable(ARG_CHECK_SWITCH);
    mWaybillIdText.setText("运单号： " + mWaybill.getWaybillId());
    // This value is overwritten below when the waybill uses a default weight.
    mGoodsWeightText.setText(NumberUtils.formatWeight(mWaybill.getConvertGoodsWeight()));
    mGoodsWeightUnitText.setText(mWaybill.getConvertSalesUnit());
    mShippingTime = new Date();

    // The star marking photos as required follows the same config check that submitShipping
    // enforces. With no config, photos are optional.
    if (mCheckSwitch != null && mCheckSwitch.requireShippingImgs()) {
      mShippingImgStar.setVisibility(View.VISIBLE);
    } else {
      mShippingImgStar.setVisibility(View.GONE);
    }
    updateShippingTimeUI();
    mAdapter = new ImageRvAdapter();
    mLoadImgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
    mLoadImgRv.setAdapter(mAdapter);
    // Tapping the add placeholder opens the picker for the remaining slots, e.g. 1 picture gives 3
    // - 1 = 2. Tapping a photo opens the viewer in edit mode at that index, and its result returns
    // under UPDATE_REQUEST_CODE.
    mAdapter.setOnItemClickedListener((view, position) -> {
      if ("placeholder_add".equals(mAdapter.getData(position))) {
        chooseImg(3 - mAdapter.getPicCount());
      } else {
        Intent intent = new Intent(getContext(), DisplayPhotoActivityNew.class);
        intent.putExtra("photo_list", (ArrayList<String>) mImgPaths);
        intent.putExtra("current_index", position);
        intent.putExtra("can_edit", true);
        startActivityForResult(intent, UPDATE_REQUEST_CODE);
      }
    });

    // Images already saved on the waybill are preloaded into both lists. callSumit recognises them
    // later and does not upload them again.
    if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
      mImgPaths.addAll(Arrays.asList(mWaybill.getActualShippingImgs().split(",")));
      mAdapter.addData(Arrays.asList(mWaybill.getActualShippingImgs().split(",")));
    }

    mLinkText.setOnClickListener(v -> {
      WaybillInfoFragment mFragment = WaybillInfoFragment.newInstance(mWaybill);
      mFragment.show(getFragmentManager(), "WaybillInfoFragment");
    });

    if (mWaybill.isDropBox()) {
      mDropBoxCodeRow.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(mWaybill.getDropBoxCode())) {
        mDropBoxCodeEt.setText(mWaybill.getDropBoxCode());
      }
    } else {
      mDropBoxCodeRow.setVisibility(View.GONE);
    }

    // With a default weight, the weight input is hidden and filled with the default weight. If
    // that is null, the field is left empty and callSumit then stops at the empty-quantity check.
    if (1 == mWaybill.getIsDefaultWeight()) {
      mShippingWeightGroup.setVisibility(View.GONE);
      mGoodsWeightText.setText(mWaybill.getDefaultWeight() == null ? "" : mWaybill.getDefaultWeight().toString());
    } else {
      mShippingWeightGroup.setVisibility(View.VISIBLE);

    }

    return dialog;
  }

  /**
   * Shows the date and the time of mShippingTime as two separately formatted parts joined by three
   * spaces.
   */
  private void updateShippingTimeUI() {
    mShippingTimeText.setText(TimeUtils.getDate(TimeUtils.SDF_YMD2, mShippingTime.getTime()) + "   " + TimeUtils.getDate(TimeUtils.SDF_HM, mShippingTime.getTime()));
  }

  /**
   * Opens the photo picker limited to the given count. A null or empty pick leaves the picker open
   * and changes nothing. Otherwise, if mSelectedPos is set, only the first picked path replaces
   * that index in both lists; if not, all picks are appended. The index is reset to -1 after every
   * accepted pick.
   */
  void chooseImg(int optional) {
    PhotoSelectDialogFragment fragment = new PhotoSelectDialogFragment();
    fragment.setSelectionCount(optional);
    fragment.setPhotoSelectListener(list -> {
      if (list == null) {
        return;
      }
      if (list.size() == 0) {
        return;
      }
      fragment.dismiss();
      if (mSelectedPos != -1) {
        mImgPaths.set(mSelectedPos, list.get(0));
        mAdapter.setData(mSelectedPos, list.get(0));
      } else {
        mImgPaths.addAll(list);
        mAdapter.addData(list);
      }
      mSelectedPos = -1;
    });
    fragment.show(getFragmentManager(), "PhotoSelect");
  }

  /**
   * Opens the time picker at the current shipping time. The chosen time only updates the field and
   * label, and nothing is resent.
   */
  @OnClick(R.id.shipping_time_text)
  void setShippingTime() {
    showChangeTimeDialog(null, mShippingTime.getTime(), fragment -> {
      long time = fragment.getTimeInMillis();

      mShippingTime = new Date(time);
      updateShippingTimeUI();
      fragment.dismiss();
    });
  }

  /**
   * If the agreement box is unticked, the policy dialog is shown instead, and its agree button
   * proceeds straight to submitShipping without ticking the box.
   */
  @OnClick(R.id.submit_button)
  void onSubmitClick() {
    if (!mCheckbox.isChecked()) {
      showShippingPolicyDialog();
      return;
    }
    submitShipping();
  }

  /**
   * The tracking report and event trace happen before validation, so they are recorded even when a
   * check below stops the submit. The photo check fails only when photos are required, none are in
   * the adapter and the waybill has no saved images. A verify status of 1 blocks the submit.
   */
  private void submitShipping() {
    TrackPointReporter.INSTANCE.report(mActivity, 3);
    ShenceUtils.INSTANCE.traceBtn("运单弹窗", "装货发车");
    if (mCheckSwitch != null && mCheckSwitch.requireShippingImgs() && mAdapter.getPicCount() == 0
        && TextUtils.isEmpty(mWaybill.getActualShippingImgs())) {
      ToastUtil.show("请拍照上传装货单或发车单");
      return;
    }
    if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
      ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
      return;
    }

    // Every submit from this dialog uses the VALIDATE type.
    callSumit("VALIDATE");
  }

  /**
   * Built on the application's current activity rather than the fragment's context.
   */
  private void showShippingPolicyDialog() {
    Activity activity = CmtApplication.getInstance().getCurrentActivity();
    final CustomAlertDialog dialog = new CustomAlertDialog(activity);
    dialog.setTitle("温馨提示");

    SpannableStringBuilder spannableStringBuilder =
        new SpannableStringBuilder("请阅读并同意为当前运单提供运输服务《运输详情》");
    // The span covers indices 17 to 23, exactly the six characters of the bracketed title at the
    // end of the 23-character message. Its click callback opens the waybill info sheet.
    spannableStringBuilder.setSpan(new NormalClickableSpan(activity, UrlUtils.getPrivacyUrl(),
        "隐私协议", 0xFF220F99, v -> {
      WaybillInfoFragment mFragment = WaybillInfoFragment
          .newInstance(mWaybill);
      mFragment.show(getFragmentManager(), "WaybillInfoFragment");
    }), 17, 23,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    dialog.setMessage(spannableStringBuilder);

    dialog.setLeftText(R.string.not_agree);
    dialog.setRightText(R.string.agree);
    dialog.setOnLeftListener((dialog1, which) -> dialog.dismiss());
    dialog.setOnRightListener((dialog1, which) -> submitShipping());
    dialog.show();
  }

  /**
   * Validation runs in order: quantity, drop-box code, location. Each failure shows a toast and
   * returns before the loading dialog appears. For example, an empty field is rejected as missing,
   * "0.0" parses to 0 and is rejected, and "abc" is rejected as badly formatted. A negative number
   * passes these checks.
   */
  @Override
  public void callSumit(String type) {
    String goodWeight = mGoodsWeightText.getText().toString();
    Double weight;
    if (TextUtils.isEmpty(goodWeight)) {
      ToastUtil.show("请输入装货数量");
      return;
    } else {
      try {
        weight = Double.parseDouble(goodWeight);
        if (weight == 0) {
          ToastUtil.show("装货数量不能为0");
          return;
        }
      } catch (NumberFormatException e) {
        ToastUtil.show("装货数量格式不正确");
        return;
      }
    }
    if (mWaybill.isDropBox()) {
      Editable mCodeEt = mDropBoxCodeEt.getText();
      if (mCodeEt == null || mCodeEt.length() == 0) {
        ToastUtil.show("请输入运输的货箱号再发车");
        return;
      }
    }
    // A null location ends the submit with the error text from the base class.
    AMapLocation location = getLocation();
    if (location == null) {
      ToastUtil.show(getLocationError());
      return;
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("waybillId", mWaybill.getWaybillId());
    map.put("checkFlag", mCheckFlag);
    map.put("latitude", location.getLatitude());
    map.put("longitude", location.getLongitude());
    map.put("shipNumber", getGoodsNumber(weight));
    map.put("type", type);
    map.put("shipTime", mShippingTime.getTime());
    if (mWaybill.getInvoiceFlag() != null) {
      map.put("invoiceFlag", mWaybill.getInvoiceFlag());
    }
    // This entry is only provisional, because shipImage is replaced with the joined upload result
    // when the upload stream completes.
    if (mWaybill.getActualShippingImgs() != null) {
      map.put("shipImage", mWaybill.getActualShippingImgs());
    }
    if (mWaybill.getReceiptImages() != null) {
      map.put("receiptImage", mWaybill.getReceiptImages());
    }
    if (mWaybill.isDropBox()) {
      map.put("dropBoxCode", mDropBoxCodeEt.getText().toString());
    }
    mActivity.showLoadingDialog();

    // Holds the comma-joined image list; an array so the lambdas below can reassign it. It collects,
    // in the order of mImgPaths, the existing shipping images kept there and each new upload
    // result. For example, existing "a,b" plus uploads c and d gives "a,b,c,d"; with no existing
    // images it gives "c,d".
    String[] s = {""};
    s[0] = "";
    // Uploads run one at a time on the io scheduler, so results arrive in the same order as
    // mImgPaths. If any upload fails, onError runs instead of doOnComplete and the shipping
    // request is never sent. An empty list completes at once, so the request goes out with no
    // images.
    Observable.fromIterable(mImgPaths)
        .map(new Function<String, String>() {
          @Override
          public String apply(String s) throws Exception {
            // Existing shipping images are already uploaded and are kept as they are.
            if (!TextUtils.isEmpty(mWaybill.getActualShippingImgs())
                && Arrays.asList(mWaybill.getActualShippingImgs().split(",")).contains(s)) {
              return s;
            }
            // New images are uploaded with the watermark setting from obtainShuiYin, and the
            // returned path takes their place in the joined list.
            return OssObservable.uploadImage(requireActivity(), s, 102, obtainShuiYin());
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnComplete(() -> {
          // doOnComplete runs only after every onNext, so s[0] already holds the full joined list
          // when the request is built.
          map.put("shipImage", s[0]);
          RetrofitUtils.call(RequestUtils.getWaybillApi().waybillShipping(map), response -> {
            mActivity.dismissLoading();
            onSubmitSuccess();
          }, error -> {
            mActivity.dismissLoading();
            if (error instanceof APIException) {
              APIException exception = (APIException) error;
              // Each error code chosen here leads to its own follow-up dialog. Codes not listed
              // fall back to showing the server message as a toast.
              if (exception.getCode() == 200201000) {
                showConfirmDialog(exception);
              } else if (exception.getCode() == 220100001
                  || exception.getCode() == 220100002) {
                // The flag is cleared before the time dialog opens. The user must change the time
                // and submit again, because nothing is resent from here.
                mCheckFlag = false;
                showChangeTimeDialog(exception);
              } else if (exception.getCode() == 220100124) {
                CustomAlertDialog pickGoodsDialog = new CustomAlertDialog((getContext()));
                pickGoodsDialog.setTitle("填写重量异常");

                pickGoodsDialog.setMessage("注意重量单位，请仔细核对填写的重量");
                pickGoodsDialog.setSingleVisible(View.VISIBLE);
                pickGoodsDialog.setSingleText(R.string.modify_now);
                pickGoodsDialog.show();
              } else if (exception.getCode() == 160100050) {
                // Dismissing the conflict dialog also closes this shipping dialog.
                DialogUtils.showOrderConflictDialog(getActivity(), exception.getMsg(), (dialog, which) -> {
                  dismiss();
                });
              } else {
                ToastUtil.show(exception.getMsg());
              }
            } else {
              error.printStackTrace();
              ToastUtil.show("装货发车失败，请检查网络连接");
            }
          });
        })
        .subscribe(path -> {
          if (TextUtils.isEmpty(s[0])) {
            s[0] = path;
          } else {
            s[0] = s[0] + "," + path;
          }
        }, (Throwable throwable) -> {
          ToastUtil.show("上传图片失败，请检查网络连接");
          mActivity.dismissLoading();

        });
  }

  /**
   * Other screens are notified through the event bus before this dialog closes. The SDK start call
   * then uses the waybill's org and base codes.
   */
  private void onSubmitSuccess() {
    EventBus.getDefault().post(new WaybillUpdateEvent());
    dismiss();
    callStartSDK(mWaybill.getOrgcode(), mWaybill.getBaseCode());
  }

  /**
   * Same as the click handler, but the picker carries the server's message. The new time is used
   * on the next submit, which the user must start.
   */
  private void showChangeTimeDialog(APIException e) {

    showChangeTimeDialog(e.getMsg(), mShippingTime.getTime(), fragment -> {
      long time = fragment.getTimeInMillis();
      mShippingTime = new Date(time);
      updateShippingTimeUI();

      fragment.dismiss();
    });
  }

  @OnClick(R.id.shipping_time_tip)
  void onHintClick(View view) {
    ToastUtil.show(R.string.pick_help_hint);
  }

  @OnClick(R.id.drop_box_code_scan)
  void onScanClick() {
    startActivityForResult(new Intent(getContext(), CaptureActivity.class), SCAN_REQUEST_CODE);
  }

  /**
   * A scan result is URL-decoded as UTF-8. If it contains "jbox", it is parsed as a URI and only
   * that query parameter is kept, e.g. a query such as ?jbox=X1 fills the field with X1. Otherwise
   * the decoded text is used as it is.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode) {
      case SCAN_REQUEST_CODE:
        if (resultCode == SCAN_RESULT_OK && intent != null) {
          Bundle bundle = intent.getExtras();
          String result;
          try {
            result = URLDecoder.decode(bundle.getString("qr_scan_result"), "UTF-8");
            if (result.contains("jbox")) {
              Uri uri = Uri.parse(result);
              result = uri.getQueryParameter("jbox");
            }
            mDropBoxCodeEt.setText(result);

          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
        break;
      case UPDATE_REQUEST_CODE:
        if (resultCode == Activity.RESULT_OK) {
          List<String> pics = intent.getStringArrayListExtra("photo_list");
          // The list returned by the viewer replaces mImgPaths itself and becomes the adapter's
          // data, so photos deleted in the viewer are not uploaded.
          mAdapter.setData((ArrayList<String>) (mImgPaths = pics));
        }
        break;
    }
  }


  /**
   * Returns the config's client watermark flag, or true when no config was passed in.
   */
  boolean obtainShuiYin() {
    if (mCheckSwitch != null) {
      return mCheckSwitch.clientWatermarksEnabled;
    }
    return true;
  }
}
