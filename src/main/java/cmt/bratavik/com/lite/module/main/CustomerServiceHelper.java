/*
 * Shows a floating chat icon near the bottom-right of the given activity and opens an online
 * support web page when it is tapped. showCustomerService rebuilds the floating view, registers
 * the click handler and then starts loading driver details in the background. The handler reads
 * the cached driver and user fields, so a tap before that load finishes sends empty values.
 * hideCustomerService detaches the view, and resetGrayLayout re-runs the gray check on the layout
 * found inside it.
 */
package cmt.bratavik.com.lite.module.main;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.driverauth.VehicleDriverApi;
import cmt.bratavik.com.lite.module.verification.utils.ContractUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.util.UserSession;
import cmt.bratavik.com.lite.util.WebUrls;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.view.gray.GrayFrameLayout;

import com.bratavik.android.utils.NullUtils;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;

public class CustomerServiceHelper {

  /**
   * Cached result of the driver lookup; once it is set, loadDriverInfo makes no further requests.
   */
  private DriverInfoEntity driverInfo;
  /**
   * Looked up inside the floating view by showCustomerService and null until that runs.
   */
  GrayFrameLayout grayLayout;
  private UserInfo userInfo;

  private final AbstractBaseActivity activity;

  public CustomerServiceHelper(AbstractBaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Sizes the icon 44 by 54 dp and anchors it 10 dp from the right and 90 dp from the bottom,
   * keeping the existing left and top margins.
   */
  private ViewGroup.LayoutParams createLayoutParams(Activity activity) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        AppUtils.dpToPx(activity, 44.0F),
        AppUtils.dpToPx(activity, 54.0F));

    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    params.setMargins(params.leftMargin, params.topMargin, AppUtils.dpToPx(activity, 10.0F),
      AppUtils.dpToPx(activity, 90.0F));
    return params;
  }

  /**
   * Chains the current user, a contract lookup tied to the activity lifecycle and a driver-info
   * request. A null user or contract ends the chain, and request errors are ignored.
   */
  private void loadDriverInfo() {
    if (driverInfo != null) return;

    userInfo=UserSession.getCurrentUser();
    NullUtils.ifNotNull(UserSession.getCurrentUser(), user -> ContractUtils.findOneContractInfo(contract -> {
      if (contract == null) return;

      RxRequestHelper.subscribeDirect(VehicleDriverApi.getDriverInfo(contract.driverCard),
          next -> {
            if (next != null) {
              this.driverInfo = next.getData();
            }
          }, error -> {});
    }, activity.getLifecycle()));

  }

  public void showCustomerService() {
    // Removing first means repeated calls replace the icon rather than adding a second one.
    FloatingView.get().remove();
    FloatingView.get().attach(activity);
    FloatingView.get().customView(R.layout.float_wechat);
    FloatingView.get().icon(R.mipmap.wechat);
    FloatingView.get().layoutParams(createLayoutParams(activity));
    FloatingView.get().add();

    grayLayout = (GrayFrameLayout)FloatingView
    .get()
    .getView()
    .findViewById(R.id.gray_frame_layout);

    FloatingView.get().listener(new MagnetViewListener(){
    @Override
    public void onClick(FloatingMagnetView magnetView){
      if (activity == null ||
          activity.isFinishing() ||
          activity.isDestroyed()) {
        return;
      }

      // A tap does nothing unless location is enabled, checked against the top activity.
      if (!AppUtils.checkLocationEnabled(CmtApplication.getInstance().getTopActivity())) return;

      // Both driver and user must be loaded; otherwise all four URL values are passed as null.
      if (driverInfo != null && userInfo != null) {
        NormalWebActivity.start(activity, WebUrls.getWechatUrl(
            driverInfo.driverName,
            driverInfo.driverPhone,
            userInfo.getOrgcode(),
            userInfo.getOrgName()),
            "在线客服",
            false);
      } else {
        NormalWebActivity.start(activity, WebUrls.getWechatUrl(
            null,
            null,
            null,
            null),
            "在线客服", false);
      }

    }
  });
    // The load starts after the listener is set, so early taps take the null branch.
    loadDriverInfo();
  }

  public void hideCustomerService() {
    FloatingView.get().detach(activity);
  }

  public void resetGrayLayout() {
    // Does nothing until showCustomerService has found the layout.
    if (grayLayout != null) {
      grayLayout.startCheckGray();
    }
  }




}
