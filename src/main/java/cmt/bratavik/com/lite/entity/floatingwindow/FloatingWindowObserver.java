package cmt.bratavik.com.lite.entity.floatingwindow;

/**
 * 悬浮窗Observer
 */

public interface FloatingWindowObserver {

    /**
     * 悬浮窗
     *
     * @param floatingWindowData FloatingWindow data
     */
    void onFloatingWindow(FloatingWindowData floatingWindowData);

}
