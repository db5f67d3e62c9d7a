/*
 * Drives the floating online-service button on a host activity. attach looks up the
 * fl_online_service view, installs touch handling that lets the user drag it, snap it to the
 * nearer side or tap it, and starts loading the driver data used in the service URL. A tap opens
 * an in-app web page. Its URL carries the driver's name and phone and the user's organization once
 * both have loaded; otherwise it is built from null arguments. Gray-check requests from the host
 * reach the floating view only while it is attached.
 */
package cmt.bratavik.com.lite.module.main;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiAdapter;
import cmt.bratavik.com.lite.module.verification.utils.ContractUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.view.gray.GrayFrameLayout;
import cmt.bratavik.com.lite.ui.view.gray.IGrayUpdateListener;
import cmt.bratavik.com.lite.utils.UrlUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.bratavik.android.utils.LambdaUtils;

/**
 * 处理悬浮小助手的拖动/吸边/点击跳转逻辑。
 */
public class FloatingViewHelper implements IGrayUpdateListener {
    private static final String TAG = "FloatingViewHelper";
    private static final boolean DEBUG = false;

    /**
     * Movement threshold in raw touch pixels, on either axis, before a press becomes a drag;
     * smaller movements still end as a tap.
     */
    private static final int CLICK_SLOP = 8;

    private final AbstractBaseActivity mActivity;
    /**
     * Set by attach and cleared by detach; startCheckGray forwards to it only while it is
     * non-null.
     */
    private GrayFrameLayout mFloatView;
    /**
     * Filled asynchronously by loadData and null until the driver-info request returns data, so
     * early taps get the fallback URL.
     */
    private DriverInfoEntity mDriverInfoEntity;
    private UserInfo mUserInfo;

    public FloatingViewHelper(AbstractBaseActivity activity) {
        mActivity = activity;
    }

    public void attach() {
        mFloatView = mActivity.findViewById(R.id.fl_online_service);
        // A host layout without the floating view gets no listeners and no data load.
        if (mFloatView == null) {
            return;
        }

        bindDragAndClick(mFloatView);
        loadData();
    }

    private void bindDragAndClick(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Finger and view positions saved at press time; each move offsets the saved view
            // position by the total finger travel since the press.
            private float downRawX;
            private float downRawY;
            private float downX;
            private float downY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drag limits come from the parent's size, so a view with no parent ignores the
                // touch.
                final ViewGroup parent = (ViewGroup) v.getParent();
                if (parent == null) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downX = v.getX();
                        downY = v.getY();
                        dragging = false;
                        // Returning true for DOWN is what lets this listener receive the following
                        // MOVE and UP events.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        // Once the finger has gone more than CLICK_SLOP from the press point on
                        // either axis, the gesture stays a drag until it ends, even if the finger
                        // comes back.
                        if (!dragging && (Math.abs(dx) > CLICK_SLOP || Math.abs(dy) > CLICK_SLOP)) {
                            dragging = true;
                        }
                        if (dragging) {
                            // Example: the view starts at x 100 and the finger moves 50 right, in
                            // a parent 1080 wide with a view 120 wide. The new x is clamp(150, 0,
                            // 960) = 150, so the view cannot leave the parent.
                            float nx = clamp(downX + dx, 0, parent.getWidth() - v.getWidth());
                            float ny = clamp(downY + dy, 0, parent.getHeight() - v.getHeight());
                            v.setX(nx);
                            v.setY(ny);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // onTouch consumes every event, so the click listener only runs through
                        // this performClick. Only UP without a drag fires it.
                        if (!dragging) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.performClick();
                            }
                        } else {
                            float half = (parent.getWidth() - v.getWidth()) / 2f;
                            // Snaps to the nearer side. With a parent 1080 wide and a view 120
                            // wide, half is 480, so a view dropped at x 300 slides to 0 and one at
                            // x 600 slides to 960. Only x animates; y keeps the dragged position.
                            float targetX = v.getX() < half ? 0 : parent.getWidth() - v.getWidth();
                            v.animate().x(targetX).setDuration(200).start();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        view.setOnClickListener(v -> {
            // A tap can arrive while the host is closing or destroyed; the web page is then not
            // started.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            String url;
            // Both objects are needed for the personalized URL; if either is missing, all four
            // arguments become null.
            if (mDriverInfoEntity != null && mUserInfo != null) {
                url = UrlUtils.getOnlineServiceUrl(mDriverInfoEntity.driverName, mDriverInfoEntity.driverPhone, mUserInfo.getOrgcode(), mUserInfo.getOrgName());
            } else {
                url = UrlUtils.getOnlineServiceUrl(null, null, null, null);
            }
            NormalWebActivity.start(mActivity, url, "在线客服", false);
        });
    }

    private void loadData() {
        // Once driver info has loaded, a later attach does not request it again.
        if (mDriverInfoEntity != null) {
            return;
        }
        // Stored at once, apart from the request chain below, so a tap can combine it with driver
        // info whenever that arrives.
        mUserInfo = UserInfoManager.getUser();
        LambdaUtils.execSafe(UserInfoManager.getUser(), u -> {
            // The contract lookup is given the activity's lifecycle, and the driver card it
            // returns keys the driver-info request.
            ContractUtils.findOneContractInfo(contractInfo -> {
                // With no contract there is no driver card, so driver info stays null and taps use
                // the fallback URL.
                if (contractInfo == null) {
                    return;
                }

                // Errors are dropped and leave mDriverInfoEntity null, so a later attach tries the
                // request again.
                RetrofitUtils.requestOnMainThreadBack(VerificationApiAdapter.findDriverInfo(contractInfo.driverCard), result -> {
                    if (result != null) {
                        mDriverInfoEntity = result.getData();
                    }
                }, error -> {

                });
            }, mActivity.getLifecycle());
        });
    }

    private static float clamp(float val, float min, float max) {
        // Returns min when val is below it and max when val is above it. If max is below min, as
        // when the view is wider than its parent, min wins, which gives 0 here.
        return Math.max(min, Math.min(max, val));
    }

    public void detach() {
        // Only drops the reference, so later gray checks are skipped; the listeners stay on the
        // view.
        mFloatView = null;
    }

    @Override
    public void startCheckGray() {
        if (mFloatView != null) {
            mFloatView.startCheckGray();
        }
    }
}
