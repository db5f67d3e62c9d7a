/*
 * Shows one delivery task on a screen: the task arrives as a serialized fragment argument, its
 * fields fill bound text views and status badges, and an AMap map shows start and end markers, an
 * optional standard route line and the device's position. onCreateView runs a fixed order: initMap
 * first, because it also parses the start and end coordinates; then the views; then the route from
 * cache or network; then the markers, which need those coordinates. Location updates come through
 * the application's listener registry, which this fragment joins when it becomes visible or
 * resumes and leaves when hidden or paused. Buttons and markers open navigation, cashbook,
 * event-report and report-list screens, passing task data along.
 */
package cmt.bratavik.com.lite.module.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.GuidViewDialog;
import cmt.bratavik.com.lite.component.OnTouchAnimTouchListener;
import cmt.bratavik.com.lite.component.PathCacheFactory;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.LngLatEntity;
import cmt.chinaway.com.lite.module.cashbook.CashbookAddNewActivity;
import cmt.bratavik.com.lite.module.event.EventReportActivity;
import cmt.bratavik.com.lite.module.task.TaskNaviActivity;
import cmt.bratavik.com.lite.module.task.TaskReportListActivity;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;
import cmt.bratavik.com.lite.utils.CarInfoManager;
import cmt.bratavik.com.lite.utils.GCJ2WGSUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceOverlay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TaskDetailFragment extends BaseFragment implements AMapLocationListener, AMap.OnMarkerClickListener {

    /**
     * Bundle key under which the caller stores the TaskDetailEntity; onCreateView reads it back
     * with getSerializable.
     */
    public static final String EXT_OBJ_TASKDETAIL = "taskdetail";

    @BindView(R.id.carNum)
    TextView mCarNum;

    @BindView(R.id.startOffTime)
    TextView mStartOffTime;

    @BindView(R.id.taskName)
    TextView mTaskName;

    @BindView(R.id.taskState)
    TextView mTaskState;

    @BindView(R.id.taskReportNum)
    TextView mTaskReportNum;

    @BindView(R.id.taskReport)
    LinearLayout mTaskReport;

    @BindView(R.id.naviBtn)
    TextView mNaviBtn;

    @BindView(R.id.cashBtn)
    RelativeLayout mCashBtn;

    @BindView(R.id.eventBtn)
    RelativeLayout mEventBtn;

    @BindView(R.id.stevedorageBtn)
    RelativeLayout mStevedorageBtn;

    @BindView(R.id.map)
    TextureMapView mMapView;

    @BindView(R.id.warningll)
    View mWarningView;

    @BindView(R.id.warningTv)
    TextView mWarning;

    /**
     * Read from the arguments in onCreateView; initMap, initViews and the click handlers use it
     * directly, so the fragment expects it to be present.
     */
    private TaskDetailEntity mTaskDetailEntity;

    private AMap mAMap;

    /**
     * Start and end markers are created once in addMarkers; the location marker is created on the
     * first fix and set back to null in onDestroyView, so a rebuilt view gets a new one.
     */
    private Marker mStartMarker, mEndMarker, mLocationMarker;

    /**
     * Parsed in initMap and used both for the markers and for every camera bounds built later.
     */
    private LatLng startLatLng, endlatLng;

    private LBSTraceClient mTraceClient;

    /**
     * One instance is reused for every animated camera move, and each move overwrites its target,
     * so only the latest target counts.
     */
    private MyCancelCallback myCancelCallback = new MyCancelCallback();

    /**
     * Cleared by any map touch and on pause, and set again on resume.
     */
    boolean mMoveToLocationWithMapMode = true;

    private int mCoordinateType = 1;

    private ConcurrentMap<Integer, TraceOverlay> mOverlayList = new ConcurrentHashMap<>();

    public TaskDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_task_detail, container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        mTaskDetailEntity = (TaskDetailEntity) getArguments().getSerializable(EXT_OBJ_TASKDETAIL);
        initMap(savedInstanceState);
        initViews();
        // The route is requested only when the task has a non-empty path id; otherwise the map
        // shows just the markers.
        if (mTaskDetailEntity != null && !TextUtils.isEmpty(mTaskDetailEntity.getPathid())) {
            initPath(mTaskDetailEntity.getPathid());
        }
        // Must follow initMap, which sets startLatLng and endlatLng.
        addMarkers();
        return mRootView;
    }

    /**
     * Starts at 1000 and becomes pathId.hashCode() after a successful fetch; for a path id "ab"
     * that is 97*31+98 = 3105.
     */
    private int mSequenceLineID = 1000;

    private void initPath(final String pathId) {
        // A cache hit draws at once and skips the network request entirely.
        if (PathCacheFactory.getInstance().isCached(pathId)) {
            drawPath();
        } else {
            // Bound to the fragment lifecycle so results stop arriving once the view goes away;
            // the request runs on the io scheduler and its result comes back on the main thread,
            // because drawPath touches the map.
            RequestUtils.getTaskApi().taskStandardPath(pathId).compose(this.<BaseResponseEntity<List<LngLatEntity>>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponseEntity<List<LngLatEntity>>>() {
                                   @Override
                                   public void accept(BaseResponseEntity<List<LngLatEntity>> entity) throws Exception {
                                       // Only subCode 0 counts as success; any other code is
                                       // dropped without drawing anything or caching.
                                       if (entity != null && entity.getSubCode() == 0) {
                                           List<LngLatEntity> entityList = entity.getData();
                                           // Cached under the path id, so any later task with the
                                           // same path id skips the request.
                                           PathCacheFactory.getInstance().setTaskPath(pathId, entityList);
                                           mSequenceLineID = pathId.hashCode();
                                           drawPath();
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed request is only printed; the map keeps its markers
                                    // with no route line.
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    /**
     * Reads the path id from the entity rather than a parameter, so it works for both the
     * cache-hit and the fetch callers.
     */
    private void drawPath() {
        if (PathCacheFactory.getInstance().isCached(mTaskDetailEntity.getPathid())) {
            PolylineOptions mPolylineOptions = new PolylineOptions();
            // The new options are handed to the path cache under this path id before the width,
            // geodesic and colour styling is applied and the line is added.
            PathCacheFactory.getInstance().setPolyline(mTaskDetailEntity.getPathid(), mPolylineOptions);
            mPolylineOptions.width(6)
                    .geodesic(true)
                    .color(getResources().getColor(R.color.C_00BA1F));
            mAMap.addPolyline(mPolylineOptions);
        }
    }

    /**
     * Anchor 0.5, 0.5 centres each icon on its point; the camera then animates to fit both points
     * with 60 px padding on all sides.
     */
    private void addMarkers() {
        mStartMarker = mAMap.addMarker(new MarkerOptions().position(startLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start))
                .anchor(0.5f, 0.5f));
        mEndMarker = mAMap.addMarker(new MarkerOptions().position(endlatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end))
                .anchor(0.5f, 0.5f));
        LatLngBounds bounds = LatLngBounds.builder().include(startLatLng).include(endlatLng).build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent intent = new Intent(mContext, TaskNaviActivity.class);
        intent.putExtra(TaskNaviActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
        // Markers are matched by their map id, because only mStartMarker and mEndMarker hold the
        // references.
        if (marker.getId().equals(mStartMarker.getId())) {
            intent.putExtra(TaskNaviActivity.EXT_INT_START_POINT, 1);
        } else if (marker.getId().equals(mEndMarker.getId())) {
            intent.putExtra(TaskNaviActivity.EXT_INT_START_POINT, 2);
        }

        startActivity(intent);
        // Returning false lets the map run its default marker handling as well.
        return false;
    }

    private void initViews() {
        // The start time is reformatted from the SDF_ALL pattern to SDF_YMDHM2.
        String time = TimeUtils.changeFormatter(TimeUtils.SDF_ALL, TimeUtils.SDF_YMDHM2, mTaskDetailEntity.getStartTime());
        mStartOffTime.setText(time);
        mTaskName.setText(mTaskDetailEntity.getTaskName());
        // Converted to a String because TextView.setText(int) would treat the number as a string
        // resource id.
        mTaskReportNum.setText(String.valueOf(mTaskDetailEntity.getReportNum()));
        mCarNum.setText(mTaskDetailEntity.getCarnum());
        //任务状态：1-待开始；2-执行中；3-已完成
        switch (mTaskDetailEntity.getDeliverStatus()) {
            // Each known status sets text, colour and badge background together; a status outside
            // 1 to 3 leaves the badge as the layout defines it.
            case 1:
                mTaskState.setText(R.string.task_state_ready);
                mTaskState.setTextColor(getResources().getColor(R.color.C_57ADF7));
                mTaskState.setBackground(getResources().getDrawable(R.drawable.task_state_shape1));
                break;
            case 2:
                mTaskState.setText(R.string.task_state_running);
                mTaskState.setTextColor(getResources().getColor(R.color.C_764CFC));
                mTaskState.setBackground(getResources().getDrawable(R.drawable.task_state_shape2));
                break;
            case 3:
                mTaskState.setText(R.string.task_state_finish);
                mTaskState.setTextColor(getResources().getColor(R.color.C_26AC4E));
                mTaskState.setBackground(getResources().getDrawable(R.drawable.task_state_shape3));
                break;
        }
        // The four shown codes share two styles: forecast codes 2 and 7 use the plain alarm icon
        // and 12 sp text, while exception codes 3 and 8 use the red icon and 14 sp text; any other
        // code hides the whole warning bar.
        switch (mTaskDetailEntity.getEventStatus()) {
            case 2:
                //任务起运预告，-- 一般是黄色；
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_going_takeoff_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFFD581));
                mWarning.setTextColor(getResources().getColor(R.color.C_E96400));
                mWarning.setTextSize(12f);
                break;
            case 3:
                //任务起运异常，-- 一般是红色；
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_takeoff_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm_red), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFF9481));
                mWarning.setTextColor(getResources().getColor(R.color.C_E90000));
                mWarning.setTextSize(14f);
                break;
            case 7:
                //任务到达预告，-- 一般是黄色；
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_going_arrive_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFFD581));
                mWarning.setTextColor(getResources().getColor(R.color.C_E96400));
                mWarning.setTextSize(12f);
                break;
            case 8:
                //任务到达异常，-- 一般是红色；
                mWarningView.setVisibility(View.VISIBLE);
                mWarning.setText(R.string.task_event_arrive_delay);
                mWarning.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_delay_alarm_red), null, null, null);
                mWarningView.setBackgroundColor(getResources().getColor(R.color.C_4DFF9481));
                mWarning.setTextColor(getResources().getColor(R.color.C_E90000));
                mWarning.setTextSize(14f);
                break;
            default:
                mWarningView.setVisibility(View.GONE);
                break;
        }

        // One listener instance serves all four buttons; click handling itself comes from the
        // @OnClick method.
        OnTouchAnimTouchListener onTouchAnimTouchListener = new OnTouchAnimTouchListener();
        mNaviBtn.setOnTouchListener(onTouchAnimTouchListener);
        mCashBtn.setOnTouchListener(onTouchAnimTouchListener);
        mEventBtn.setOnTouchListener(onTouchAnimTouchListener);
        mStevedorageBtn.setOnTouchListener(onTouchAnimTouchListener);
    }

    private void initMap(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap is used; the
        // fragment also forwards resume, pause, save and destroy to it.
        mMapView.onCreate(savedInstanceState);
        // mAMap is nulled in onDestroyView, so a rebuilt view always fetches the map of its new
        // map view here.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        mAMap.setMyLocationStyle(myLocationStyle);
        // The built-in location layer stays off; the position is drawn by the fragment's own
        // marker in onLocationChanged.
        mAMap.setMyLocationEnabled(false);

        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map turns off following the location, until the next resume.
                mMoveToLocationWithMapMode = false;
            }
        });

        // Rotation gestures, zoom buttons and the location button are all turned off.
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        mAMap.setOnMarkerClickListener(this);

        // Coordinates are stored as strings; Double.valueOf throws NumberFormatException on
        // non-numeric text, and a NullPointerException on null.
        startLatLng = new LatLng(Double.valueOf(mTaskDetailEntity.getStartLat()), Double.valueOf(mTaskDetailEntity.getStartLng()));

        endlatLng = new LatLng(Double.valueOf(mTaskDetailEntity.getEndLat()), Double.valueOf(mTaskDetailEntity.getEndLng()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            CmtApplication.getInstance().registerLocationListener(this);
            setTaskRead();
        } else if (!isVisibleToUser) {
            CmtApplication.getInstance().unRegisterLocationListener(this);
        }
    }

    //标记任务已读
    private void setTaskRead() {
        // Only tasks with readStatus 0 send the read request, identified by the task code.
        if (mTaskDetailEntity != null && mTaskDetailEntity.getReadStatus() == 0) {
            RequestUtils.getTaskApi().taskSetReadStatus(mTaskDetailEntity.getTaskcode()).compose(TaskDetailFragment.this.<BaseResponseEntity>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponseEntity>() {
                                   @Override
                                   public void accept(BaseResponseEntity entity) throws Exception {
                                       if (entity != null) {
                                           entity.getSubCode();
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (getUserVisibleHint()) {
            // Car info is reloaded for the task's car number on every visible resume.
            mTaskDetailEntity.setCarInfoEntity(CarInfoManager.getCarInfo(mTaskDetailEntity.getCarnum()));
            CmtApplication.getInstance().registerLocationListener(this);
            setTaskRead();
            //累加新增的上报数
            if (CmtApplication.getInstance().mTaskReportNum.containsKey(mTaskDetailEntity.getTaskcode())) {
                // The application-wide map holds report counts added elsewhere for this task code;
                // for example, 5 existing reports and 2 pending give 7. The entry is removed right
                // after so the next resume does not add it again, and the guide dialog appears
                // each time a pending count is used.
                int reportNum = CmtApplication.getInstance().mTaskReportNum.get(mTaskDetailEntity.getTaskcode());
                mTaskDetailEntity.setReportNum(mTaskDetailEntity.getReportNum() + reportNum);
                mTaskReportNum.setText(mTaskDetailEntity.getReportNum() + "");
                //移除
                CmtApplication.getInstance().mTaskReportNum.remove(mTaskDetailEntity.getTaskcode());
                //显示引导
                new GuidViewDialog(mContext).dealGuidViewDialog(R.string.event_task_first_tips);
            }
        }
        // Resuming turns location following back on, even if a map touch had turned it off.
        mMoveToLocationWithMapMode = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Unregisters on every pause, whatever the visibility hint, so no location fixes reach a
        // paused fragment.
        CmtApplication.getInstance().unRegisterLocationListener(this);
        mMoveToLocationWithMapMode = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle it later gets back in onCreate.
        mMapView.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the map with the view and clears the map and location marker references, so a
        // recreated view starts with a fresh map and marker.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mAMap = null;
        mLocationMarker = null;
    }

    @OnClick({R.id.naviBtn, R.id.cashBtn, R.id.eventBtn, R.id.stevedorageBtn, R.id.taskReport})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.naviBtn:
                intent = new Intent(mContext, TaskNaviActivity.class);
                intent.putExtra(TaskNaviActivity.EXT_OBJ_TASK_DETAIL, mTaskDetailEntity);
                break;
            case R.id.cashBtn:
                intent = new Intent(mContext, CashbookAddNewActivity.class);
                intent.putExtra("task_code", mTaskDetailEntity.getTaskcode());
                intent.putExtra("is_from_task", true);
                // Builds the selected-car object that the cashbook screen receives under
                // obj_select_carnum.
                CarNumInfoEntity carNumInfo = new CarNumInfoEntity();
                carNumInfo.setCarnum(mTaskDetailEntity.getCarnum());
                carNumInfo.setOrgcode(mTaskDetailEntity.getOrgCode());
                carNumInfo.setOrgName(mTaskDetailEntity.getOrgName());
                carNumInfo.setOrgroot(mTaskDetailEntity.getOrgRoot());
                intent.putExtra("obj_select_carnum", carNumInfo);
                break;
            case R.id.eventBtn:
                intent = new Intent(mContext, EventReportActivity.class);
                intent.putExtra("show_category", 1);
                intent.putExtra("task_code", mTaskDetailEntity.getTaskcode());
                intent.putExtra("is_from_task", true);
                break;
            case R.id.stevedorageBtn:
                intent = new Intent(mContext, EventReportActivity.class);
                intent.putExtra("show_category", 2);
                intent.putExtra("task_code", mTaskDetailEntity.getTaskcode());
                intent.putExtra("is_from_task", true);
                break;
            case R.id.taskReport:
                intent = new Intent(mContext, TaskReportListActivity.class);
                intent.putExtra(TaskReportListActivity.EXT_OBJ_TASK_INFO, mTaskDetailEntity);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The fix is passed through GCJ2WGSUtils.replaceLocationLatLng, and only the latitude and
        // longitude of the returned location are used.
        AMapLocation locationEntity = GCJ2WGSUtils.replaceLocationLatLng(aMapLocation);
        LatLng latLng = new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude());
        // The first fix creates the marker and reframes the camera around start, end and current
        // position with padding of 40 left, 40 right, 300 top and 60 bottom; later fixes only move
        // the marker and leave the camera alone.
        if (mLocationMarker == null) {
            //地图的mark（marker是在后面添加的，所以显示的时候在上面）
            mLocationMarker = mAMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                    .anchor(0.5f, 0.5f)
                    .zIndex(0f));
            LatLngBounds bounds = LatLngBounds.builder().include(startLatLng).include(endlatLng).include(latLng).build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 40, 40, 300, 60));
        } else {
            startChangeLocation(latLng);
        }
    }

    /**
     * 动态变更定位蓝点位置
     *
     * @param latLng
     */
    private void startChangeLocation(LatLng latLng) {
        // Nothing happens before the first marker exists; setPosition is skipped when the point is
        // unchanged and always runs when the old position is null.
        if (mLocationMarker != null) {
            LatLng oldData = mLocationMarker.getPosition();
            if (oldData == null || !oldData.equals(latLng)) {
                mLocationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * 地图动画移动定位蓝点和地图
     *
     * @param latLng
     */
    private void startMoveLocationAndMap(LatLng latLng) {
        // Moves the marker at once, then pans the camera over 1000 ms; the shared callback pins
        // the marker to the same target when the pan ends.
        startChangeLocation(latLng);
        myCancelCallback.setTargetLatlng(latLng);
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000, myCancelCallback);
    }


    /**
     * Both finish and cancel put the marker on the last target, so an interrupted pan still leaves
     * the marker at the newest point; nothing happens if the marker was cleared in onDestroyView.
     */
    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng latlng) {
            targetLatlng = latlng;
        }

        @Override
        public void onFinish() {
            if (mLocationMarker != null && targetLatlng != null) {
                mLocationMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
            if (mLocationMarker != null && targetLatlng != null) {
                mLocationMarker.setPosition(targetLatlng);
            }
        }
    }

}
