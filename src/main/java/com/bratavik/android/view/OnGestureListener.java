package com.bratavik.android.view;

import android.view.MotionEvent;

/**
 * Callbacks for a zoomable view: scaling progress and end, single tap, drag and fling.
 */
interface OnGestureListener {

    /**
     * 放大animator
     * @param animator
     *          当前或者最后一次的现实的百分比
     * @param focusX
     *          放大当前的x
     * @param focusY
     *          放大当前的y
     */
    void onScale(float animator, float focusX, float focusY);

    /**
     * 放大结束
     * @param animator
     *          放大的百分比
     * @param focusX
     *          放大当前的x
     * @param focusY
     *          放大当前的y
     */
    void onScaleEnd(float animator, float focusX, float focusY);

    /**
     * 单击屏幕时触发
     * @param event
     *          触发时的事件
     */
    void onSingleClick(MotionEvent event);

    /**
     * DragListener拖动时触发的事件
     * @param e1
     *          事件1
     * @param e2
     *          事件2
     * @param distanceX
     *          触发x的距离
     * @param distanceY
     *          触发Y的距离
     */
    void onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /**
     * 快速滑动时触发
     * @param velocityX
     *          x方向的速度
     * @param velocityY
     *          y方向的速度
     * @param width
     *          视图的宽
     * @param height
     *          视图的高
     */
    void onFling(float velocityX, float velocityY, float width, float height);
}
