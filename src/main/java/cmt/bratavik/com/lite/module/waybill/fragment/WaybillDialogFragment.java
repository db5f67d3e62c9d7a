/*
 * Abstract bottom-sheet base for waybill dialogs. While a dialog exists it is registered with the
 * application as a location listener and raises the static using flag; onDestroyView undoes both.
 * A static permission gate refuses waybills under review, checks GPS, then requests fine location
 * and runs the caller's action only when it is granted. Subclasses implement callSumit, which the
 * shared confirm dialog calls with CONFIRM. They can also use the date-picker helpers, which fetch
 * the earliest allowed time once per instance and cache it.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.module.waybill.business.EarliestTimeBusiness;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.fragment.BottomDatePickerDialogFragment;
import cmt.bratavik.com.lite.utils.GCJ2WGSUtils;
import cmt.bratavik.com.lite.utils.GpsUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bratavik.android.function.Consumer;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Date;

public abstract class WaybillDialogFragment extends BottomSheetDialogFragment
    implements AMapLocationListener {
  /**
   * Argument key under which onCreateDialog expects a Parcelable Waybill.
   */
  public static String ARG_WAYBILL = "waybill";
  public static String ARG_CHECK_SWITCH = "check_switch";
  private static final boolean DEBUG = false;
  private AbstractBaseActivity mActivity;
  private Waybill mWaybill;
  /**
   * Cached after the first successful fetch. It stays null after a failure, so the next picker
   * request fetches again.
   */
  private Date mEarliestTime = null;
  /**
   * Static, so it is shared by all instances. It becomes true in any onCreateDialog and false in
   * any onDestroyView.
   */
  public static boolean using = false;

  /**
   * 检测权限
   */
  public static void checkPermissions(Activity context, Waybill mWaybill, Runnable next) {
    // The null check comes first because comparing a null boxed status with 1 would unbox and
    // throw. A status of 1 stops the flow with a toast.
    if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
      ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
      return;
    }
    // When the GPS check fails, the method returns without running next and shows no toast of its
    // own.
    if(!GpsUtils.checkGPSEnabled(context)){
      return;
    }
    RxPermissions rxPermissions = new RxPermissions(context);
    // On a grant, the checked flag is saved to preferences before next runs. A denial only shows a
    // toast, and next does not run.
    rxPermissions
        .request(Manifest.permission.ACCESS_FINE_LOCATION)
        .subscribe(granted -> {
          if (granted) {
            PrefUtils.setIsCheckedLocPermission(context, true);
            next.run();
          } else {
            ToastUtil.show("请开启App的定位权限");
          }
        });
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The host context must be an AbstractBaseActivity or this cast throws. The arguments must
    // carry a waybill under ARG_WAYBILL.
    mActivity = (AbstractBaseActivity) getContext();
    mWaybill = getArguments().getParcelable(ARG_WAYBILL);

    // Paired with the unregister in onDestroyView, so the listener lives only as long as the
    // dialog's view.
    CmtApplication.getInstance().registerLocationListener(this);
    using = true;
    return super.onCreateDialog(savedInstanceState);
  }

  protected void showConfirmDialog(APIException e) {
    new AlertDialog.Builder(mActivity)
        .setMessage(e.getMsg())
        .setPositiveButton("确认无误", (di, i) -> {
          di.dismiss();
          // CONFIRM resubmits through the subclass's callSumit, while the negative button just
          // closes the alert.
          callSumit("CONFIRM");
        })
        .setNegativeButton("返回修改", (di, i) -> {
          di.dismiss();
        })
        .setCancelable(true)
        .show();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    CmtApplication.getInstance().unRegisterLocationListener(this);
    using = false;
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // Any return value is ignored, so any effect must land on the passed location object or on
    // other state.
    GCJ2WGSUtils.replaceLocationLatLng(aMapLocation);
  }

  public AMapLocation getLocation() {
    // Read from the application rather than from the updates received in onLocationChanged.
    return CmtApplication.getInstance().getLastLocation();
  }

  public String getLocationError() {
    AMapLocation aMapLocation = CmtApplication.getInstance().getLastErrorLocation();
    if (aMapLocation != null) {
      // A permission failure gets its own message. Any other error code is appended to a generic
      // message, and when no error location exists the bare message is returned.
      if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
        return "获取定位失败，请在设备的设置中开启app的定位权限";
      } else {
        return "获取定位失败，错误码：" + aMapLocation.getErrorCode();
      }
    } else {
      return "获取定位失败";
    }
  }

  //公用的时分日期选择框
  protected void showChangeTimeDialog(String hint, long minDateTime, Consumer<BottomDatePickerDialogFragment> consumer) {
    // With a cached time, the picker opens at once. Otherwise a loading dialog covers the fetch,
    // and on failure only a toast appears and no picker is shown.
    if (mEarliestTime != null) {
      showChangeTimeDialog(hint, mEarliestTime.getTime(), minDateTime, consumer);
    } else {
      mActivity.showLoadingDialog();
      RetrofitUtils.execute(EarliestTimeBusiness.createEarliestTimeObservable(mWaybill,false),
          entity -> {
            mActivity.dismissLoading();
            mEarliestTime = entity.getEarliestTime();
            showChangeTimeDialog(hint, mEarliestTime.getTime(), minDateTime, consumer);
          },
          e -> {
            mActivity.dismissLoading();
            ToastUtil.show("获取最早时间失败，请稍后重试");
          });
    }
  }

  //公用的时分日期选择框
  public void showChangeTimeDialog(String hint, long suggestedMinTs, long minDateTime, Consumer<BottomDatePickerDialogFragment> consumer) {
    // Milliseconds become whole seconds by integer division, so 1,700,000,000,999 ms becomes
    // 1,700,000,000 s. The current time is passed along with both minimums.
    BottomDatePickerDialogFragment.showDatePicker(hint,
        System.currentTimeMillis() / 1000,
        suggestedMinTs / 1000,
        minDateTime / 1000,
        4, consumer).show(getFragmentManager(), "DatePicker");
  }

  /**
   * Returns its argument unchanged, including null. Because it is protected and not final,
   * subclasses can override it.
   */
  protected Double getGoodsNumber(Double goodsNumber) {
    return goodsNumber;
  }

  /**
   * Invoked with CONFIRM from showConfirmDialog. Other type values come only from subclasses.
   */
  public abstract void callSumit(String type);

  /**
   * 启动
   */
  public void callStartSDK(String waybillCode,String status) {
  }

  /**
   * 关闭
   */
  public void callStopSDK(String waybillCode,String status) {
  }

  /**
   * The body is empty here, so runnable is not run unless a subclass overrides this method.
   */
  public void initSDK(String modelId, String deviceNo, Runnable runnable) {
  }


}
