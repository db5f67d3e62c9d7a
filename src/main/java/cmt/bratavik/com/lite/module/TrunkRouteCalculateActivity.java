package cmt.bratavik.com.lite.module;

import android.os.Bundle;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.chinaway.com.lite.module.BaseNaviActivity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviLatLng;

/**
 * Truck navigation of a task: plans a truck route from EXT_OBJ_START_LATLNG to EXT_OBJ_END_LATLNG
 * with the task's truck (plate, size, weights, dimensions, axles) and starts GPS navigation on the
 * planned route.
 */
public class TrunkRouteCalculateActivity extends BaseNaviActivity {

    public static final String EXT_OBJ_TASK_DETAIL = "task_detail";
    public static final String EXT_OBJ_START_LATLNG = "start_latlng";
    public static final String EXT_OBJ_END_LATLNG = "end_latlng";

    /** AMapCarInfo's car type of a truck. */
    private static final String CAR_TYPE_TRUCK = "1";

    private TaskDetailEntity mTaskDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);

        mTaskDetailEntity = (TaskDetailEntity) getIntent().getSerializableExtra(EXT_OBJ_TASK_DETAIL);
        LatLng start = getIntent().getParcelableExtra(EXT_OBJ_START_LATLNG);
        LatLng end = getIntent().getParcelableExtra(EXT_OBJ_END_LATLNG);
        if (mTaskDetailEntity == null || start == null || end == null) {
            finish();
            return;
        }
        mStartLatlng = new NaviLatLng(start.latitude, start.longitude);
        mEndLatlng = new NaviLatLng(end.latitude, end.longitude);
        sList.clear();
        sList.add(mStartLatlng);
        eList.clear();
        eList.add(mEndLatlng);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        mAMapNavi.setCarInfo(buildCarInfo(mTaskDetailEntity));
        // Avoid congestion, no toll avoidance, no highway avoidance, highways not preferred, one route.
        int strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        super.onCalculateRouteSuccess(aMapCalcRouteResult);
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        super.onCalculateRouteFailure(aMapCalcRouteResult);
        onCalculateRouteFailure(aMapCalcRouteResult.getErrorCode());
    }

    /**
     * The task's truck for truck routing. The truck type code (1 micro to 4 heavy) is AMap's vehicle
     * size; the weights are in tonnes and the dimensions in metres, as TruckParamsActivity takes
     * them.
     */
    static AMapCarInfo buildCarInfo(TaskDetailEntity task) {
        AMapCarInfo carInfo = new AMapCarInfo();
        carInfo.setCarType(CAR_TYPE_TRUCK);
        carInfo.setCarNumber(task.getCarnum());
        CarInfoEntity truck = task.getCarInfoEntity();
        if (truck != null) {
            carInfo.setVehicleSize(String.valueOf(truck.getTruckType()));
            carInfo.setVehicleLoad(truck.getSumWeight());
            carInfo.setVehicleWeight(truck.getWeight());
            carInfo.setVehicleLength(truck.getLength());
            carInfo.setVehicleWidth(truck.getWidth());
            carInfo.setVehicleHeight(truck.getHeight());
            carInfo.setVehicleAxis(truck.getAxisNum());
            carInfo.setVehicleLoadSwitch(true);
        }
        carInfo.setRestriction(true);
        return carInfo;
    }

    @Override
    public void onInitNaviFailure() {
        super.onInitNaviFailure();
        finish();
    }
}
