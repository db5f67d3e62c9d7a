/*
 * Process-wide static map from car number to car info, read by car number and filled from task
 * details or directly. Nothing is ever evicted, and a later put for the same number replaces the
 * earlier entry.
 */
package cmt.bratavik.com.lite.util;

import android.text.TextUtils;

import cmt.bratavik.com.lite.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoCache {
    private static Map<String, CarInfoEntity> cache = new HashMap<>();

    public static CarInfoEntity getCarInfo(String carnum) {
        return cache.get(carnum);
    }

    public static void cacheTaskDetails(List<TaskDetailEntity> taskDetailEntities) {
        // The list must be non-null, and details with an empty car number are skipped.
        for (TaskDetailEntity detailEntity : taskDetailEntities) {
            if (!TextUtils.isEmpty(detailEntity.getCarnum())) {
                cache.put(detailEntity.getCarnum(), detailEntity.getCarInfoEntity());
            }
        }
    }

    public static void putCarInfo(String carnum, CarInfoEntity carInfoEntity) {
        cache.put(carnum, carInfoEntity);
    }
}
