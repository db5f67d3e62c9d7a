/*
 * Draws the vehicle on an AMap as three markers plus an optional leader line. The markers are a
 * visible car icon, a direction icon, and a hidden target marker that holds the car's true
 * geographic position and rotation. drawCar creates the markers lazily and moves them on each
 * update. In following mode the camera centres on the point and the visible markers are pinned to
 * an anchor pixel; otherwise they sit on the geographic point. The camera bearing is the drawCar
 * bearing, or engineBearing when useEngineBearing is set and the engine type is non-zero; view
 * mode 1 forces bearing 0.
 */
package com.amap.api.navi.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.col.internal.ErrorReporter;
import com.amap.api.col.internal.NaviViewCore;
import com.amap.api.col.internal.ResourcesUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.R;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapState;

import java.util.ArrayList;
import java.util.List;

public final class CarOverlay {
   private AMapNavi navi;
   private AMap map;
   private BitmapDescriptor directionIcon;
   private BitmapDescriptor carIcon;
   private Marker carMarker;
   private Marker directionMarker;
   /**
    * Invisible marker that receives the real geo point and rotation in every moveCarToPoint call.
    * Recentering and leaving following mode read the car's position from it.
    */
   private Marker targetMarker;
   /**
    * End point of the leader line; while it is null, the next draw hides an existing line.
    */
   private LatLng leaderEnd = null;
   private Polyline leaderLine = null;
   /**
    * Reused buffer of the two line points passed to setPoints, cleared on every redraw.
    */
   private List<LatLng> leaderPoints = new ArrayList<>();
   /**
    * Bearing from the latest drawCar call; markers are rotated by 360 minus this value.
    */
   private float mapBearing = 0.0F;
   private NaviViewCore naviView;
   /**
    * Bearing set from outside through setEngineBearing. It replaces mapBearing for the camera only
    * when useEngineBearing is true and the engine type is non-zero.
    */
   private float engineBearing;
   private Context context;
   /**
    * A value of -1 means no leader line is drawn; any other value is the line color.
    */
   private int leaderColor = -1;
   private boolean following = true;
   private boolean visible = true;
   private boolean directionVisible = true;
   private boolean useEngineBearing = true;

   public CarOverlay(NaviViewCore view) {
      // A failure here is only printed. If the icons stay null, drawCar does nothing, because it
      // requires carIcon.
      try {
         this.naviView = view;
         this.map = view.getMap();
         this.context = view.getContext();
         this.navi = AMapNavi.getInstance(this.context);
         this.directionIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ResourcesUtil.getResources(this.context), R.drawable.amap_navi_direction));
         this.carIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ResourcesUtil.getResources(this.context), R.drawable.amap_navi_caricon));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void recenterCamera() {
      // Requires targetMarker, which exists only after drawCar. The camera moves to the target at
      // the lock zoom with bearing 0 and tilt 0.
      if (this.following && this.targetMarker != null) {
         CameraPosition position = new CameraPosition(this.targetMarker.getPosition(), this.naviView.getLockZoom(), 0.0F, 0.0F);
         this.map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
         this.carMarker.setRotateAngle(360.0F - this.mapBearing);
      }

   }

   public final void recenterCameraWithTilt() {
      if (this.following && this.targetMarker != null) {
         // Unlike recenterCamera, the camera keeps the lock tilt and turns to mapBearing.
         CameraPosition position = new CameraPosition(this.targetMarker.getPosition(), this.naviView.getLockZoom(), this.naviView.getLockTilt(), this.mapBearing);
         this.map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
         this.carMarker.setFlat(true);
         this.carMarker.setRotateAngle(360.0F - this.mapBearing);
      }

   }

   public final boolean isFollowing() {
      return this.following;
   }

   public final void setFollowing(boolean follow) {
      if (this.following != follow) {
         // The flag changes even when the markers do not exist yet, so the next drawCar already
         // uses the new mode.
         this.following = follow;
         if (this.map != null && this.carMarker != null && this.directionMarker != null) {
            if (this.targetMarker == null) {
               return;
            }

            if (follow) {
               CameraPosition position;
               // Camera choice matches moveCarToPoint: mode 1 uses bearing 0 and tilt 0; otherwise
               // the camera uses engineBearing or mapBearing with the lock tilt.
               if (this.naviView.getNaviMode() == 1) {
                  position = (new com.amap.api.maps.model.CameraPosition.Builder()).target(this.targetMarker.getPosition()).bearing(0.0F).tilt(0.0F).zoom(this.naviView.getLockZoom()).build();
               } else if (this.useEngineBearing && this.navi.getEngineType() != 0) {
                  position = (new com.amap.api.maps.model.CameraPosition.Builder()).target(this.targetMarker.getPosition()).bearing(this.engineBearing).tilt(this.naviView.getLockTilt()).zoom(this.naviView.getLockZoom()).build();
               } else {
                  position = (new com.amap.api.maps.model.CameraPosition.Builder()).target(this.targetMarker.getPosition()).bearing(this.mapBearing).tilt(this.naviView.getLockTilt()).zoom(this.naviView.getLockZoom()).build();
               }

               this.map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
               // The anchor pixel is view size times ratio, truncated. For example, width 1080
               // with ratio 0.5 gives 540, and height 1920 with ratio 0.7 gives 1344.
               int left = (int)((float)this.naviView.getWidth() * this.naviView.getAnchorXRatio());
               int top = (int)((float)this.naviView.getHeight() * this.naviView.getAnchorYRatio());
               this.carMarker.setPositionByPixels(left, top);
               this.carMarker.setFlat(true);
               this.directionMarker.setVisible(this.directionVisible);
            } else {
               // Leaving following mode moves the visible markers from their pinned pixel back to
               // the target marker's geo point, and copies its rotation to the car marker.
               this.carMarker.setFlat(true);
               this.carMarker.setGeoPoint(this.targetMarker.getGeoPoint());
               this.carMarker.setRotateAngle(this.targetMarker.getRotateAngle());
               this.directionMarker.setGeoPoint(this.targetMarker.getGeoPoint());
            }

         }
      }
   }

   public final synchronized void drawCar(LatLng point, float bearing) {
      try {
         // A null point or a missing car icon is ignored silently.
         if (point != null && this.carIcon != null) {
            // Car and direction markers get a very large z-index so they draw above overlays with
            // a lower one; the target marker is created invisible.
            if (this.carMarker == null) {
               this.carMarker = this.map.addMarker((new MarkerOptions()).anchor(0.5F, 0.5F).setFlat(true).zIndex(2.14748365E9F).icon(this.carIcon).visible(this.visible));
            }

            if (this.targetMarker == null) {
               this.targetMarker = this.map.addMarker((new MarkerOptions()).anchor(0.5F, 0.5F).setFlat(true).visible(false).icon(this.carIcon));
            }

            if (this.directionMarker == null) {
               this.directionMarker = this.map.addMarker((new MarkerOptions()).anchor(0.5F, 0.5F).setFlat(true).zIndex(2.14748365E9F).icon(this.directionIcon).visible(this.directionVisible));
            }

            this.mapBearing = bearing;
            // The IPoint is taken from a pool, filled with the converted geo coordinates, and
            // recycled after moveCarToPoint returns.
            IPoint iPoint = IPoint.obtain();
            GLMapState.lonlat2Geo(point.longitude, point.latitude, iPoint);
            this.moveCarToPoint(iPoint);
            iPoint.recycle();
            return;
         }
      } catch (Throwable t) {
         t.printStackTrace();
         ErrorReporter.reportError(t, "CarOverlay", "draw()");
      }

   }

   private void moveCarToPoint(IPoint iPoint) {
      if (this.following) {
         if (this.naviView.getNaviMode() == 1) {
            // In mode 1, bearing and centre change in one update, then tilt is reset to 0.
            this.map.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(0.0F, iPoint));
            this.map.moveCamera(CameraUpdateFactory.changeTilt(0.0F));
         } else if (this.useEngineBearing && this.navi.getEngineType() != 0) {
            this.map.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(this.engineBearing, iPoint));
         } else {
            this.map.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(this.mapBearing, iPoint));
         }

         int x = (int)((float)this.naviView.getWidth() * this.naviView.getAnchorXRatio());
         int y = (int)((float)this.naviView.getHeight() * this.naviView.getAnchorYRatio());
         this.carMarker.setPositionByPixels(x, y);
         this.directionMarker.setPositionByPixels(x, y);
      } else {
         // When not following, both visible markers sit on the geo point and the camera does not
         // move.
         this.carMarker.setGeoPoint(iPoint);
         this.directionMarker.setGeoPoint(iPoint);
      }

      this.carMarker.setFlat(true);
      // Rotation is 360 minus bearing; for example, a bearing of 90 gives 270.
      this.carMarker.setRotateAngle(360.0F - this.mapBearing);
      this.targetMarker.setGeoPoint(iPoint);
      this.targetMarker.setRotateAngle(360.0F - this.mapBearing);
      // The leader line is redrawn from the car's new point on every move.
      this.drawLeaderLine2(iPoint);
   }

   public final void setUseEngineBearing(boolean use) {
      this.useEngineBearing = use;
   }

   public final void setLeaderEnd(LatLng point) {
      this.leaderEnd = point;
   }

   public final synchronized void clearOverlays() {
      if (this.carMarker != null) {
         this.carMarker.remove();
         this.carMarker = null;
      }

      if (this.directionMarker != null) {
         this.directionMarker.remove();
         this.directionMarker = null;
      }

      if (this.targetMarker != null) {
         this.targetMarker.remove();
         this.targetMarker = null;
      }

      if (this.leaderLine != null) {
         this.leaderLine.remove();
         this.leaderLine = null;
      }

   }

   private void drawLeaderLine2(IPoint myLoc) {
      try {
         // Nothing is updated while the color is -1 or the overlay is hidden; in those cases
         // setLeaderColor and setOverlayVisible control the line's visibility.
         if (this.leaderColor != -1) {
            if (this.visible) {
               if (this.leaderEnd != null) {
                  DPoint dPoint = new DPoint();
                  // Converts the geo point back to longitude and latitude, because the polyline
                  // takes LatLng values.
                  GLMapState.geo2LonLat(myLoc.x, myLoc.y, dPoint);
                  LatLng myLatLon = new LatLng(dPoint.y, dPoint.x, false);
                  this.leaderPoints.clear();
                  this.leaderPoints.add(myLatLon);
                  this.leaderPoints.add(this.leaderEnd);
                  // The polyline is created once; after that, only its points are replaced and it
                  // is shown again.
                  if (this.leaderLine == null) {
                     this.leaderLine = this.map.addPolyline((new PolylineOptions()).add(myLatLon).add(this.leaderEnd).color(this.leaderColor).width(5.0F));
                     this.leaderLine.setZIndex(1.0F);
                  } else {
                     this.leaderLine.setPoints(this.leaderPoints);
                     this.leaderLine.setVisible(true);
                  }
               } else if (this.leaderLine != null) {
                  this.leaderLine.setVisible(false);
               }
            }
         }
      } catch (Throwable t) {
         t.printStackTrace();
         ErrorReporter.reportError(t, "NaviCarOverlay", "drawLeaderLine(IPoint nowPoint");
      }

   }

   public final void setLeaderColor(int color) {
      this.leaderColor = color;
      if (this.leaderLine != null) {
         // A value of -1 hides the line; any other color shows it only if the overlay is visible.
         if (color == -1) {
            this.leaderLine.setVisible(false);
         } else {
            this.leaderLine.setVisible(this.visible);
            this.leaderLine.setColor(color);
         }
      }

   }

   public final void refreshCamera() {
      if (this.carMarker != null) {
         // Only acts in following mode, pinning the car marker to the anchor pixel computed as in
         // setFollowing.
         if (this.following) {
            int left = (int)((float)this.naviView.getWidth() * this.naviView.getAnchorXRatio());
            int top = (int)((float)this.naviView.getHeight() * this.naviView.getAnchorYRatio());
            this.carMarker.setPositionByPixels(left, top);
            if (this.naviView.getNaviMode() == 1) {
               // In mode 1 the camera turns to bearing 0, and the car icon is made non-flat and
               // rotated by 360 minus mapBearing.
               this.map.moveCamera(CameraUpdateFactory.changeBearing(0.0F));
               this.carMarker.setFlat(false);
               this.carMarker.setRotateAngle(360.0F - this.mapBearing);
            } else {
               CameraUpdate update;
               if (this.useEngineBearing && this.navi.getEngineType() != 0) {
                  update = CameraUpdateFactory.changeBearing(this.engineBearing);
               } else {
                  update = CameraUpdateFactory.changeBearing(this.mapBearing);
               }

               this.map.moveCamera(update);
               // Other modes turn the camera to the chosen bearing, then centre it on the target
               // marker, which drawCar creates together with the car marker.
               this.map.moveCamera(CameraUpdateFactory.changeLatLng(this.targetMarker.getPosition()));
            }

            if (this.directionMarker != null) {
               this.directionMarker.setPositionByPixels(left, top);
               this.directionMarker.setVisible(this.directionVisible);
            }

         }
      }
   }

   public final void setCarIcon(Bitmap icon) {
      // The new icon goes to both the car and target markers so they keep the same image.
      this.carIcon = BitmapDescriptorFactory.fromBitmap(icon);
      if (this.carMarker != null && this.carIcon != null) {
         this.carMarker.setIcon(this.carIcon);
      }

      if (this.targetMarker != null && this.carIcon != null) {
         this.targetMarker.setIcon(this.carIcon);
      }

   }

   public final void setDirectionIcon(Bitmap icon) {
      this.directionIcon = BitmapDescriptorFactory.fromBitmap(icon);
      if (this.directionMarker != null && this.directionIcon != null) {
         this.directionMarker.setIcon(this.directionIcon);
      }

   }

   public final void setEngineBearing(float bearing) {
      this.engineBearing = bearing;
   }

   public final void setOverlayVisible(boolean visible) {
      // One flag drives the car and direction markers together, so this resets any direction-only
      // visibility as well.
      this.directionVisible = this.visible = visible;
      if (this.carMarker != null) {
         this.carMarker.setVisible(visible);
      }

      if (this.directionMarker != null) {
         this.directionMarker.setVisible(visible);
      }

      if (this.leaderLine != null) {
         // The leader line is shown only when the overlay is visible and a color other than -1 is
         // set.
         this.leaderLine.setVisible(visible && this.leaderColor != -1);
      }

   }
}
