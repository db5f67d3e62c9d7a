/*
 * Holds navigation view settings as public mutable fields with defaults. copy builds a separate
 * instance by assigning each field onto a freshly constructed object.
 */
package com.amap.api.navi.custom;

import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.enums.MapStyle;

public final class NaviOptions implements Cloneable {
   /**
    * Defaults are split between these field initializers and the constructor below; both are
    * applied before any caller can change a field.
    */
   public boolean showTraffic = true;
   public boolean showLaneInfo = true;
   public boolean showCompass = false;
   public boolean showRouteOverview = false;
   public boolean enableLaneInfo = false;
   public boolean showTmc = false;
   public boolean showRoadName = true;
   public boolean showCarIcon = false;
   public int trafficRefreshInterval = 10;
   public int cameraMode = 2;
   public int routeStyle = 0;
   public boolean nightMode = false;
   public MapStyle mapStyle;
   public boolean showEta;
   public boolean autoRecenter;
   public boolean showZoomButtons;
   public boolean showTurnIcon;
   public boolean simulated;
   public boolean directionUp;
   public int zoomLevel;
   public boolean showRestArea;
   public boolean cameraSound;
   public boolean showRouteLine;
   public boolean showSpeedLimit;
   public boolean showCrossing;
   public boolean showAlterRoute;
   public boolean showDestMarker;
   public boolean showWaypoint;
   public boolean showBroadcastInfo;
   public AmapNaviType naviType;
   public boolean showLaneBoard;

   public NaviOptions() {
      this.mapStyle = MapStyle.DAY;
      this.showEta = false;
      this.autoRecenter = true;
      this.showZoomButtons = false;
      this.showTurnIcon = true;
      this.simulated = false;
      this.directionUp = false;
      this.zoomLevel = 0;
      this.showRestArea = true;
      this.cameraSound = false;
      this.showRouteLine = false;
      this.showSpeedLimit = false;
      this.showCrossing = false;
      this.showAlterRoute = false;
      this.showDestMarker = false;
      this.showWaypoint = false;
      this.showBroadcastInfo = true;
      this.naviType = AmapNaviType.DRIVER;
      this.showLaneBoard = true;
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      // Delegates to copy, so cloning and copying give the same field-by-field result.
      return this.copy();
   }

   public final NaviOptions copy() {
      try {
         super.clone();
      } catch (CloneNotSupportedException e) {
         e.printStackTrace();
      }

      // Starts from a default instance and overwrites every field. A field added to the class must
      // also be assigned here, or copies keep its default value.
      NaviOptions info = new NaviOptions();
      info.showTraffic = this.showTraffic;
      info.showLaneInfo = this.showLaneInfo;
      info.showCompass = this.showCompass;
      info.showRouteOverview = this.showRouteOverview;
      info.enableLaneInfo = this.enableLaneInfo;
      info.showTmc = this.showTmc;
      info.showRoadName = this.showRoadName;
      info.showCarIcon = this.showCarIcon;
      info.trafficRefreshInterval = this.trafficRefreshInterval;
      info.cameraMode = this.cameraMode;
      info.routeStyle = this.routeStyle;
      info.nightMode = this.nightMode;
      // mapStyle and naviType are reference assignments, so the copy shares those objects with the
      // source.
      info.mapStyle = this.mapStyle;
      info.showEta = this.showEta;
      info.autoRecenter = this.autoRecenter;
      info.showZoomButtons = this.showZoomButtons;
      info.showTurnIcon = this.showTurnIcon;
      info.simulated = this.simulated;
      info.directionUp = this.directionUp;
      info.zoomLevel = this.zoomLevel;
      info.showRestArea = this.showRestArea;
      info.cameraSound = this.cameraSound;
      info.showRouteLine = this.showRouteLine;
      info.showSpeedLimit = this.showSpeedLimit;
      info.showCrossing = this.showCrossing;
      info.showAlterRoute = this.showAlterRoute;
      info.showDestMarker = this.showDestMarker;
      info.showWaypoint = this.showWaypoint;
      info.showBroadcastInfo = this.showBroadcastInfo;
      info.naviType = this.naviType;
      info.showLaneBoard = this.showLaneBoard;
      return info;
   }
}
