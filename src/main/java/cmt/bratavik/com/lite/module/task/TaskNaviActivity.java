/*
 * Shows one task on an AMap map with start and end markers, time labels and a status banner, and
 * launches truck-route navigation from the device's current position to either end of the task.
 * onCreate reads the task from the launching intent, sets the coordinates and starts a
 * reverse-geocode chain, then fills the views and builds the map; if no task arrived, the activity
 * finishes before either step runs. Location fixes received while the activity is resumed set
 * mLocationLatLng, which both navigation buttons need. Missing truck dimensions send the user to
 * TruckParamsActivity, and onActivityResult stores the returned car info and, for the navigation
 * request codes, clicks the same button again to continue.
 */
package cmt.bratavik.com.lite.module.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.OnTouchAnimTouchListener;
import cmt.chinaway.com.lite.entity.AddressResponseEntity;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.TruckParamsActivity;
import cmt.bratavik.com.lite.module.TrunkRouteCalculateActivity;
import cmt.bratavik.com.lite.module.task.adapter.AddrInfoWindowAdapter;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.api.EventReportApi;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.GCJ2WGSUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as its own location listener and marker click listener; it registers with CmtApplication in
 * onResume, unregisters in onPause, and the location button registers it again on demand.
 */
public class TaskNaviActivity extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener {
    private static final boolean DEBUG = false;

    /**
     * Extra key for the Serializable TaskDetailEntity; without it the activity finishes at once.
     */
    public static String EXT_OBJ_TASK_DETAIL = "task_detail";
    /**
     * Extra key for an int that selects the first camera view: 1 focuses the start marker, 2 the
     * end marker, and any other value, including the default 0, frames both points.
     */
    public static String EXT_INT_START_POINT = "start_point";
    /**
     * Distinct request codes let onActivityResult tell a plain parameter edit (170) from edits
     * opened by the start (171) or end (172) navigation buttons, which resume navigation after
     * saving.
     */
    private final int REQUEST_CODE_TRUCK_PARAM = 170;
    private final int REQUEST_CODE_TRUCK_PARAM_START_NAVI = 171;
    private final int REQUEST_CODE_TRUCK_PARAM_END_NAVI = 172;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.taskStartTime)
    TextView mTaskStartTime;
    @BindView(R.id.taskEndTime)
    TextView mTaskEndTime;
    @BindView(R.id.warningTv)
    TextView mWarning;
    @BindView(R.id.warningll)
    LinearLayout mWarningView;
    @BindView(R.id.naviStart)
    TextView mNaviStart;
    @BindView(R.id.naviEnd)
    TextView mNaviEnd;
    @BindView(R.id.carinfo)
    TextView mCarinfo;
    @BindView(R.id.location)
    ImageView mLocation;

    private TaskDetailEntity mTaskDetailEntity;
    private LatLng mEndLatLng;
    private LatLng mStartLatLng;
    private String mStartAddr;
    private String mEndAddr;
    private AMap mAMap;
    private Marker mStartMarker;
    private Marker mEndmarker;
    private Marker mLocationMarker;
    /**
     * Latest converted device position; it stays null until the first fix, and both navigation
     * buttons refuse to proceed while it is null.
     */
    private LatLng mLocationLatLng;
    private AddrInfoWindowAdapter mAddrInfoWindowAdapter;

    private int mIsStartPoint = 0; //判断是否是从开始导航点击进来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_navi);
        initDatas();
        // initDatas has already called finish when the task is missing; returning here skips
        // initViews and initAMap, which read the task and the coordinates.
        if (mTaskDetailEntity == null) {
            return;
        }
        initViews();
        initAMap(savedInstanceState);
    }

    private void initAMap(Bundle savedInstanceState) {
        // The MapView receives onCreate with the saved state before getMap is used, as the AMap
        // MapView lifecycle requires; the lifecycle methods below forward resume, pause, save and
        // destroy in the same way.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAddrInfoWindowAdapter = new AddrInfoWindowAdapter();
        mAMap.setInfoWindowAdapter(mAddrInfoWindowAdapter);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setOnMarkerClickListener(this);
        // The first titles and snippets use mStartAddr and mEndAddr as they stand now, which can
        // still be null if the geocode chain has not returned; getAddr rewrites them once its
        // lookups complete.
        mStartMarker = mAMap.addMarker(new MarkerOptions().position(mStartLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start))
                .title(getString(R.string.task_marker_start, mTaskDetailEntity.getStartPoint()))
                .snippet(getString(R.string.task_marker_snippet, mStartAddr))
                .anchor(0.5f, 0.5f));
        mEndmarker = mAMap.addMarker(new MarkerOptions().position(mEndLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end))
                .title(getString(R.string.task_marker_end, mTaskDetailEntity.getEndPoint()))
                .snippet(getString(R.string.task_marker_snippet, mEndAddr))
                .anchor(0.5f, 0.5f));
        // Camera moves wait until the map has loaded. For example, mIsStartPoint 2 zooms to level
        // 16 on mEndLatLng and opens its info window, while 0 fits both points with 60 pixels of
        // padding.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (mIsStartPoint == 1) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mStartLatLng, 16));
                    mStartMarker.showInfoWindow();
                } else if (mIsStartPoint == 2) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mEndLatLng, 16));
                    mEndmarker.showInfoWindow();
                } else {
                    LatLngBounds.Builder builder = LatLngBounds.builder().include(mStartLatLng).include(mEndLatLng);
                    LatLngBounds bounds = builder.build();
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
                }
            }
        });
    }

    /**
     * Reverse-geocodes the start point and then, chained through flatMap, the end point, so the
     * two requests run one after the other on the io scheduler and only the second response
     * reaches the main-thread subscriber. bindToLifecycle ties the subscription to the activity
     * lifecycle.
     */
    private void getAddr() {
        RequestUtils.getBaseApi(EventReportApi.class)
                .getAddress(mStartLatLng.latitude, mStartLatLng.longitude)
                .compose(bindToLifecycle())
                .flatMap(new Function<BaseResponseEntity<AddressResponseEntity>, ObservableSource<BaseResponseEntity<AddressResponseEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<AddressResponseEntity>> apply(BaseResponseEntity<AddressResponseEntity> addressResponseEntityBaseResponseEntity) throws Exception {
                        // A null or data-less start response leaves mStartAddr unchanged, but the
                        // end lookup still runs.
                        if (addressResponseEntityBaseResponseEntity != null && addressResponseEntityBaseResponseEntity.getData() != null) {
                            mStartAddr = addressResponseEntityBaseResponseEntity.getData().getFormatAddress();
                        }
                        // This function runs on the io thread, so mStartAddr is written off the
                        // main thread before the end result is delivered.
                        return RequestUtils.getBaseApi(EventReportApi.class)
                                .getAddress(mEndLatLng.latitude, mEndLatLng.longitude);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<AddressResponseEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<AddressResponseEntity> addressResponseEntityBaseResponseEntity) throws Exception {
                        // Marker text is refreshed only when the end lookup has data; a missing
                        // end address leaves both markers with their earlier text.
                        if (addressResponseEntityBaseResponseEntity != null && addressResponseEntityBaseResponseEntity.getData() != null) {
                            mEndAddr = addressResponseEntityBaseResponseEntity.getData().getFormatAddress();
                            mStartMarker.setTitle(getString(R.string.task_marker_start, mTaskDetailEntity.getStartPoint()));
                            mStartMarker.setSnippet(getString(R.string.task_marker_snippet, mStartAddr));
                            mEndmarker.setTitle(getString(R.string.task_marker_end, mTaskDetailEntity.getEndPoint()));
                            mEndmarker.setSnippet(getString(R.string.task_marker_snippet, mEndAddr));
                            // changeLatLng re-centres without changing the zoom, and the chosen
                            // info window is reopened so its updated snippet shows; in mode 0 the
                            // camera is left where it is.
                            if (mIsStartPoint == 1) {
                                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mStartLatLng));
                                mStartMarker.showInfoWindow();
                            } else if (mIsStartPoint == 2) {
                                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mEndLatLng));
                                mEndmarker.showInfoWindow();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in either lookup ends the chain and is only printed; the
                        // markers keep their first text.
                        throwable.printStackTrace();
                    }
                });
    }

    private void initViews() {
        // The task's time strings are converted from the SDF_ALL pattern to SDF_YMHM before they
        // go into the labels.
        String start = TimeUtils.changeFormatter(TimeUtils.SDF_ALL, TimeUtils.SDF_YMHM, mTaskDetailEntity.getStartTime());
        String end = TimeUtils.changeFormatter(TimeUtils.SDF_ALL, TimeUtils.SDF_YMHM, mTaskDetailEntity.getEndTime());
        mTaskStartTime.setText(getString(R.string.navi_start_time, start));
        mTaskEndTime.setText(getString(R.string.navi_end_time, end));
        setTitleName(mTaskDetailEntity.getTaskName());
        // Statuses 2 and 7 get the orange banner style with 12sp text, and 3 and 8 the red style
        // with 14sp text, each with its own message; every other status hides the banner.
        switch (mTaskDetailEntity.getEventStatus()) {
            case 2:
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_going_takeoff_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFFD581));
                mWarning.setTextColor(getResources().getColor(R.color.C_E96400));
                mWarning.setTextSize(12);
                break;

            case 3:
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_takeoff_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm_red), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFF9481));
                mWarning.setTextColor(getResources().getColor(R.color.C_E90000));
                mWarning.setTextSize(14);
                break;

            case 7:
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_going_arrive_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFFD581));
                mWarning.setTextColor(getResources().getColor(R.color.C_E96400));
                mWarning.setTextSize(12);
                break;

            case 8:
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_arrive_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm_red), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFF9481));
                mWarning.setTextColor(getResources().getColor(R.color.C_E90000));
                mWarning.setTextSize(14);
                break;

            default:
                mWarningView.setVisibility(View.GONE);
                break;
        }

        // One touch listener instance is shared by all four buttons; the clicks themselves are
        // handled by onViewClicked.
        final OnTouchAnimTouchListener anim = new OnTouchAnimTouchListener();
        mLocation.setOnTouchListener(anim);
        mNaviEnd.setOnTouchListener(anim);
        mNaviStart.setOnTouchListener(anim);
        mCarinfo.setOnTouchListener(anim);
    }

    private void initDatas() {
        // Both extras are read before the null check, so mIsStartPoint is set even when the
        // activity is about to finish.
        mTaskDetailEntity = (TaskDetailEntity) getIntent().getSerializableExtra(EXT_OBJ_TASK_DETAIL);
        mIsStartPoint = getIntent().getIntExtra(EXT_INT_START_POINT, 0);
        if (mTaskDetailEntity == null) {
            finish();
            return;
        }
        // Coordinates arrive as strings and are parsed with Double.valueOf, which throws on a null
        // or non-numeric value.
        mStartLatLng = new LatLng(Double.valueOf(mTaskDetailEntity.getStartLat()), Double.valueOf(mTaskDetailEntity.getStartLng()));
        mEndLatLng = new LatLng(Double.valueOf(mTaskDetailEntity.getEndLat()), Double.valueOf(mTaskDetailEntity.getEndLng()));
        // The geocode chain starts before initAMap creates the markers; its subscriber touches the
        // markers only when the asynchronous response arrives.
        getAddr();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Toggles the info window: a titled marker with a hidden window opens it, any marker with
        // an open window closes it, and an untitled marker with a hidden window, such as the
        // location marker, does nothing.
        if (!TextUtils.isEmpty(marker.getTitle()) && !marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        } else if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        // Returning true consumes the click so the map does not reopen the info window.
        return true;
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.task);
    }

    /**
     * carinfo always opens the parameter screen; naviEnd and naviStart first need a location fix
     * and complete truck parameters.
     */
    @OnClick({R.id.carinfo, R.id.location, R.id.naviEnd, R.id.naviStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carinfo:
                Intent carIntent = new Intent(mContext, TruckParamsActivity.class);
                carIntent.putExtra(TruckParamsActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
                startActivityForResult(carIntent, REQUEST_CODE_TRUCK_PARAM);
                break;
            case R.id.location:
                // Registers again with an extra true argument; any fix that results arrives
                // through onLocationChanged.
                CmtApplication.getInstance().registerLocationListener(this, true);
                break;
            case R.id.naviEnd:
                // Without a fix there is no route origin, so the user is told that positioning is
                // still in progress and nothing is launched.
                if (mLocationLatLng == null) {
                    ToastUtil.show(R.string.locating);
                    return;
                }
                CarInfoEntity carinfo = mTaskDetailEntity.getCarInfoEntity();
                // Incomplete truck parameters open TruckParamsActivity under request code 172, so
                // a saved result triggers this button again.
                if (checkCarinfoIsEmpty(carinfo)) {
                    ToastUtil.show(R.string.param_empty_tips);
                    Intent intent = new Intent(mContext, TruckParamsActivity.class);
                    intent.putExtra(TruckParamsActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
                    startActivityForResult(intent, REQUEST_CODE_TRUCK_PARAM_END_NAVI);
                } else {
                    // The route runs from the current fix to the task's end point.
                    Intent intent = new Intent(mContext, TrunkRouteCalculateActivity.class);
                    intent.putExtra(TrunkRouteCalculateActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
                    intent.putExtra(TrunkRouteCalculateActivity.EXT_OBJ_START_LATLNG, mLocationLatLng);
                    intent.putExtra(TrunkRouteCalculateActivity.EXT_OBJ_END_LATLNG, mEndLatLng);
                    startActivity(intent);
                }
                break;
            case R.id.naviStart:
                if (mLocationLatLng == null) {
                    ToastUtil.show(R.string.locating);
                    return;
                }
                CarInfoEntity carinfo1 = mTaskDetailEntity.getCarInfoEntity();
                if (checkCarinfoIsEmpty(carinfo1)) {
                    ToastUtil.show(R.string.param_empty_tips);
                    Intent intent = new Intent(mContext, TruckParamsActivity.class);
                    intent.putExtra(TruckParamsActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
                    startActivityForResult(intent, REQUEST_CODE_TRUCK_PARAM_START_NAVI);
                } else {
                    // Same flow as naviEnd, but the route ends at the task's start point, which is
                    // passed as EXT_OBJ_END_LATLNG.
                    Intent intent = new Intent(mContext, TrunkRouteCalculateActivity.class);
                    intent.putExtra(TrunkRouteCalculateActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
                    intent.putExtra(TrunkRouteCalculateActivity.EXT_OBJ_START_LATLNG, mLocationLatLng);
                    intent.putExtra(TrunkRouteCalculateActivity.EXT_OBJ_END_LATLNG, mStartLatLng);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used. The car info under the carinfo key replaces the task's
        // entry, and for 171 or 172 the matching button is clicked in code, which runs the checks
        // in onViewClicked again with the new parameters. For example, end navigation with an
        // empty width opens the parameter screen, and saving there returns code 172, which calls
        // mNaviEnd.performClick and, if a fix is present, starts route calculation.
        if (requestCode == REQUEST_CODE_TRUCK_PARAM && resultCode == RESULT_OK) {
            CarInfoEntity carInfoEntity = (CarInfoEntity) data.getSerializableExtra("carinfo");
            mTaskDetailEntity.setCarInfoEntity(carInfoEntity);
        } else if ((requestCode == REQUEST_CODE_TRUCK_PARAM_START_NAVI) && resultCode == RESULT_OK) {
            CarInfoEntity carInfoEntity = (CarInfoEntity) data.getSerializableExtra("carinfo");
            mTaskDetailEntity.setCarInfoEntity(carInfoEntity);
            mNaviStart.performClick();
        } else if ((requestCode == REQUEST_CODE_TRUCK_PARAM_END_NAVI) && resultCode == RESULT_OK) {
            CarInfoEntity carInfoEntity = (CarInfoEntity) data.getSerializableExtra("carinfo");
            mTaskDetailEntity.setCarInfoEntity(carInfoEntity);
            mNaviEnd.performClick();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when the entity is null or any of the six dimension and weight strings is null
     * or empty; it checks only that the values are present, not that they are numeric.
     */
    private boolean checkCarinfoIsEmpty(CarInfoEntity carinfo) {
        if (carinfo == null) return true;
        if (TextUtils.isEmpty(carinfo.getLength())) return true;
        if (TextUtils.isEmpty(carinfo.getWidth())) return true;
        if (TextUtils.isEmpty(carinfo.getHeight())) return true;
        if (TextUtils.isEmpty(carinfo.getAxisNum())) return true;
        if (TextUtils.isEmpty(carinfo.getWeight())) return true;
        if (TextUtils.isEmpty(carinfo.getSumWeight())) return true;
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The raw fix is converted by GCJ2WGSUtils.replaceLocationLatLng, and the converted
        // coordinates are the ones the marker and navigation use.
        AMapLocation wgsAmapLocation = GCJ2WGSUtils.replaceLocationLatLng(amapLocation);
        mLocationLatLng = new LatLng(wgsAmapLocation.getLatitude(), wgsAmapLocation.getLongitude());
        // The marker is created on the first fix; later fixes move it to mLocationLatLng.
        if (mLocationMarker == null) {
            mLocationMarker = mAMap.addMarker(new MarkerOptions().position(mLocationLatLng).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                    .anchor(0.5f, 0.5f).zIndex(0));
        } else {
            startChangeLocation(mLocationLatLng);
        }
    }


    /**
     * Moves the location marker straight to the given point, without animation, and skips the call
     * when the marker is already there.
     */
    private void startChangeLocation(LatLng animFrom) {
        if (mLocationMarker != null) {
            LatLng curLatlng = mLocationMarker.getPosition();
            if (curLatlng == null || !curLatlng.equals(animFrom)) {
                mLocationMarker.setPosition(animFrom);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Registration here is undone in onPause, so fixes stop arriving while the activity is in
        // the background.
        CmtApplication.getInstance().registerLocationListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        CmtApplication.getInstance().unRegisterLocationListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView stores its own state in the same bundle that onCreate later passes back to
        // initAMap.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMapView != null){
            mMapView.onDestroy();
        }
    }
}
