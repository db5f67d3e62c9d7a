package cmt.bratavik.com.lite.entity.floatingwindow;

/**
 * 关闭悬浮窗
 */
public class CancelFloatingWindow extends FloatingWindowData {
}
