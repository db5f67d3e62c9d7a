/*
 * In-memory cache of track points for each task code, shared through one instance. Callers store a
 * list with setTaskPath and read it back either raw or converted to LatLng or TraceLocation
 * objects for the map library. Entries stay until destory clears them all.
 */
package cmt.bratavik.com.lite.component;

import cmt.bratavik.com.lite.entity.LngLatEntity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PathCacheFactory {
    private final String TAG = getClass().getSimpleName();

    static PathCacheFactory mTaskCacheFactory;

    long mCreateTime;

    /**
     * ConcurrentHashMap rejects null keys and values, so a null code or path throws
     * NullPointerException.
     */
    private ConcurrentHashMap<String, List<LngLatEntity>> mTaskPath = new ConcurrentHashMap<>();

    public static PathCacheFactory getInstance() {
        if (mTaskCacheFactory == null) {
            mTaskCacheFactory = new PathCacheFactory();
        }
        return mTaskCacheFactory;
    }

    private PathCacheFactory() {
        destory();
        mCreateTime = System.currentTimeMillis();
    }

    public List<LngLatEntity> getTaskPath(String code) {
        return mTaskPath.get(code);
    }

    /**
     * Appends the points to the caller's PolylineOptions in list order; an unknown code or an
     * empty list adds nothing.
     */
    public void setPolyline(String taskCode,PolylineOptions polyline){
        List<LatLng> points = new ArrayList<>();
        List<LngLatEntity> tracks = mTaskPath.get(taskCode);
        if(tracks != null && !tracks.isEmpty()){
            for(LngLatEntity track:tracks){
                polyline.add(new LatLng(Double.valueOf(track.getLat()),Double.valueOf(track.getLng())));
            }
        }
    }

    /**
     * Returns a new list on each call, empty when the code has no cached points.
     */
    public List<LatLng> getTaskPathByChanged(String taskCode){
        List<LatLng> points = new ArrayList<>();
        List<LngLatEntity> tracks = mTaskPath.get(taskCode);
        if(tracks != null && !tracks.isEmpty()){
            for(LngLatEntity track:tracks){
                points.add(new LatLng(Double.valueOf(track.getLat()),Double.valueOf(track.getLng())));
            }
        }
        return points;
    }

    /**
     * Only latitude and longitude are set; every other TraceLocation field keeps its default.
     */
    public List<TraceLocation> getTaskPathTraceLocation(String taskCode){
        List<TraceLocation> points = new ArrayList<>();
        List<LngLatEntity> tracks = mTaskPath.get(taskCode);
        if(tracks == null || tracks.isEmpty()){
            return points;
        }
        for(LngLatEntity track:tracks){
            TraceLocation traceLocation = new TraceLocation();
            traceLocation.setLatitude(Double.valueOf(track.getLat()));
            traceLocation.setLongitude(Double.valueOf(track.getLng()));
            points.add(traceLocation);
        }
        return points;
    }

    /**
     * Replaces any earlier path for the code; the list reference is stored as given, so later
     * changes made by the caller show through.
     */
    public void setTaskPath(String code,List<LngLatEntity> path) {
        mTaskPath.put(code,path);
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public void destory() {
        mCreateTime = 0;
        if(mTaskPath != null){
            mTaskPath.clear();
        }
    }

    /**
     * 是否已经缓存
     *
     * @return true:已经缓存 false:未缓存
     */
    public boolean isCached(String taskCode) {
        // Key presence alone counts; there is no age check and mCreateTime is not read.
        return mTaskPath.containsKey(taskCode);
    }
}
