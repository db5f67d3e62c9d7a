/*
 * Advances the controller's animated zoom by one zoomStep per scheduler tick, passing it to the
 * view and, when autoZoom is on, to the map camera.
 */
package com.amap.api.col.n3;

import com.amap.api.maps.CameraUpdateFactory;

// 分 20 步逐步调整地图缩放级别
final class ZoomAnimator implements Runnable {

    final NaviUiController controller;

    ZoomAnimator(NaviUiController naviUiController) {
        controller = naviUiController;
    }

    public final void run() {
        try {
            // After 20 ticks it idles until onInnerNaviInfoUpdate resets zoomStepCount. Errors are
            // swallowed because a thrown exception would cancel the fixed-rate task.
            if (controller.zoomStepCount < 20) {
                controller.currentZoom = controller.currentZoom + controller.zoomStep;
                controller.ui.setZoomLevel(controller.currentZoom);
                if (controller.autoZoom) {
                    controller.map.moveCamera(CameraUpdateFactory.zoomTo(controller.currentZoom));
                }
                controller.zoomStepCount++;
            }
        } catch (Throwable e) {
        }
    }
}
