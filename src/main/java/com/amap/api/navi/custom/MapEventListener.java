/*
 * Receives map-ready, time, touch, camera-move, marker-click, leader-line-click and mode-change
 * notifications; onMarkerClick is the only callback that returns a value.
 */
package com.amap.api.navi.custom;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public interface MapEventListener {
   void onMapReady();

   void onTimeUpdate(long ts);

   void onTouchEvent(MotionEvent e);

   void onCameraChange(CameraPosition pos);

   void onCameraChangeFinish(CameraPosition pos);

   boolean onMarkerClick(Marker marker);

   void onLeaderLineClick(Polyline line);

   void onModeChanged(int mode);
}
