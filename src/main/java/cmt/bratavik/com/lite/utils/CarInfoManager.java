/*
 * A process-wide static map from car number to CarInfoEntity. It is filled from task details or
 * single entries and queried by car number.
 */
package cmt.bratavik.com.lite.utils;

import android.text.TextUtils;

import cmt.bratavik.com.lite.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoManager {

    private static Map<String, CarInfoEntity> mCarInfoMap = new HashMap<>();

    public static void setCarInfo(String oarNum, CarInfoEntity carInfo){
        mCarInfoMap.put(oarNum,carInfo);
    }

    /**
     * Tasks with a null or empty car number are skipped. A repeated number keeps the last entity,
     * and earlier entries are never cleared.
     */
    public static void initMap(List<TaskDetailEntity> taskDetailEntities){
        for (TaskDetailEntity taskDetail : taskDetailEntities){
            if (!TextUtils.isEmpty(taskDetail.getCarnum()))
                mCarInfoMap.put(taskDetail.getCarnum(),taskDetail.getCarInfoEntity());
        }
    }

    public static CarInfoEntity getCarInfo(String carNum){
        // Returns null for a car number that was never stored.
        return mCarInfoMap.get(carNum);
    }
}
