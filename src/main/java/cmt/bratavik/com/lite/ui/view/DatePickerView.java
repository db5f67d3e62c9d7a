/*
 * Draws a vertical wheel of strings with the selected item in the middle at full size and opacity,
 * and its neighbours above and below fading with distance. Drags add up in moveOffset, and each
 * time the offset passes half a row the selection steps one item: by rotating the list in loop
 * mode, or by changing selectedIndex otherwise. On release, a Timer task posts a message every 10
 * ms to the handler. The handler walks the offset back to zero on the thread that created the
 * view, then reports the centred text to the listener. Nothing is drawn until onMeasure has sized
 * the text from the view height.
 */
package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cmt.bratavik.com.lite.R;

public class DatePickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private Context context;
    private ScrollTask scrollTask;
    private Timer timer;

    private Paint centerPaint;
    private Paint sidePaint;

    private int viewHeight, viewWidth;

    private float lastTouchY;//上次触摸y坐标
    /**
     * Default sizes only; onMeasure replaces both from the measured height.
     */
    private float maxTextSize = 60;//最大文字的尺寸
    private float minTextSize = 40;//最小文字尺寸
    private float maxAlpha = 255;//最大文字的透明度
    private float minAlpha = 120;//最小文字的透明度
    private float moveOffset = 0;//y轴移动距离

    private List<String> items;
    /**
     * Index into items of the centre row; in loop mode drags leave it fixed while the list rotates
     * under it.
     */
    private int selectedIndex;//选择参数

    private boolean loop = true;//是否循环滚动

    private OnSelectListener selectListener;

    /**
     * Set by onMeasure; before that viewHeight is zero and onDraw draws nothing.
     */
    private boolean ready = false;
    private boolean canScroll = true;

    // Eases the offset back to zero step by step, then reports the selection
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves the offset 10 px toward zero, e.g. 25 → 15 → 5, and the next
            // message snaps 5 to 0 and ends the task.
            if (Math.abs(moveOffset) < 10) {
                moveOffset = 0;
                // Notifying only while a task is set keeps a late queued message from reporting
                // the selection a second time.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;

                    notifySelectListener();
                }
            } else {
                moveOffset = moveOffset - moveOffset / Math.abs(moveOffset) * 10;
            }
            invalidate();
        }
    };


    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void handleActionDown(MotionEvent event) {
        // Stops any easing so the finger takes over from the current offset; the interrupted
        // easing reports nothing.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startAutoScroll() {
        // An offset already at rest needs no easing, and the listener is not called.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
        } else {
            // A TimerTask can be scheduled only once, so the old one is cancelled and a fresh one
            // is made.
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            // The timer thread starts with the first easing and ends when the view is detached.
            if (timer == null) {
                timer = new Timer();
            }
            // Runs on the timer's own thread with no delay and a 10 ms period; the task only posts
            // messages, so the offset changes on the handler's thread.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    //画中间的文字
    private void drawCenterItem(Canvas canvas) {
        // The centre row uses the full ratio of 1, so it gets maxTextSize and full opacity.
        centerPaint.setTextSize((maxTextSize - minTextSize) * 1 + minTextSize);
        centerPaint.setAlpha((int) ((maxAlpha - minAlpha) * 1 + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
        // Subtracting the midpoint of top and bottom centres the glyphs on y; with top −50 and
        // bottom 14, the baseline sits 18 px below y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);

        for (int index = 1; (selectedIndex - index) >= 0; index++) {
            drawSideItem(canvas, index, -1);
        }

        for (int index = 1; (selectedIndex + index) < items.size(); index++) {
            drawSideItem(canvas, index, 1);
        }
    }

    private void drawSideItem(Canvas canvas, int index, int dir) {
        // Rows are 1.5 × minTextSize apart; adding moveOffset × dir here and multiplying by dir
        // again below shifts every row by moveOffset on screen.
        float offset = minTextSize * 1.5f * index + moveOffset * dir;
        // With viewHeight 700 (minTextSize about 90.9), the first neighbour is about 136 px away:
        // ratio 1 − (136/175)² ≈ 0.39 and alpha about 173. The second, 273 px away, clamps to 0
        // and gets alpha 120.
        float ratio = calcAlphaRatio(viewHeight / 4f, offset);
        sidePaint.setTextSize(57);
        sidePaint.setAlpha((int) ((maxAlpha - minAlpha) * ratio + minAlpha));
        float y = (float) (viewHeight / 2.0 + offset * dir);
        Paint.FontMetricsInt fmi = sidePaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + index * dir), (float) (viewWidth / 2.0), baseline, sidePaint);
    }

    private void initView() {
        items = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);

        centerPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sidePaint.setStyle(Paint.Style.FILL);
        sidePaint.setTextAlign(Paint.Align.CENTER);
        sidePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * Loop mode only: moving the first item to the end brings the item below the centre into
     * selectedIndex.
     */
    private void shiftListForward() {
        if (loop) {
            String tempStr = items.get(0);
            items.remove(0);
            items.add(tempStr);
        }
    }

    /**
     * Loop mode only: moving the last item to the front brings the item above the centre into
     * selectedIndex.
     */
    private void shiftListBackward() {
        if (loop) {
            String tempStr = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, tempStr);
        }
    }

    /**
     * Gives 1 at the centre, falls to 0 at maxOffset and is clamped to 0 beyond it; squaring makes
     * the sign of curOffset irrelevant.
     */
    private float calcAlphaRatio(float maxOffset, float curOffset) {
        float x = curOffset / maxOffset;
        float y = (float) (1 - Math.pow(x, 2));
        y = y < 0 ? 0 : y;
        return y;
    }

    private void notifySelectListener() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false refuses the down event, so the view receives none of that gesture.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * In loop mode this is a position in the rotated list, not in the order passed to setData.
     */
    public int getSelectedPosition() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready && !items.isEmpty()) {
            drawCenterItem(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An easing cut off by the detach resumes.
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // A 700 px view gives 100 px and about 90.9 px, so rows sit about 136 px apart.
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 1.1f;
        ready = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastTouchY;
                // Subtracting or adding a full row after a step keeps the drawn text from jumping.
                if (moveOffset > minTextSize * 1.5f / 2) {//往下移了一个条目的距离
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) {
                        selectedIndex--;
                    }
                    shiftListBackward();//选取列表里面最后一个
                    moveOffset -= minTextSize * 1.5f;//移过了一项
                } else if (moveOffset < -1.5f * minTextSize / 2) {//往上移了一个条目的距离
                    // This check ignores loop, so the step up also stops in loop mode when
                    // selectedIndex is the last index.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) {
                        selectedIndex++;
                    }
                    shiftListForward();//选取列表里的第一个
                    moveOffset += minTextSize * 1.5f;//移过了一项
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is handled like lifting the finger, so an interrupted drag still eases
                // back onto a row.
                startAutoScroll();
                break;
            default:
                break;
        }
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll; //ture-可以滑动
    }

    public void setData(List<String> items) {
        this.items = items;
        // The list is kept by reference, so loop-mode rotation reorders the caller's list; 5 items
        // start at index 1, and an empty list at 0.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int position) {
        selectedIndex = position;
        if (loop) {
            // Loop mode rotates the chosen item to index size/2: with 10 items and position 8,
            // currentItem is −3, and three forward shifts move the item from 8 to 5 as
            // selectedIndex follows. The listener is not called.
            int currentItem = items.size() / 2 - selectedIndex;
            if (currentItem < 0) {
                for (int i = 0; i < -currentItem; i++) {
                    shiftListForward();
                    selectedIndex--;
                }
            } else if (currentItem > 0) {
                for (int i = 0; i < currentItem; i++) {
                    shiftListBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setSelected(String selectedItem) {
        // The first equal item wins; with no match the selection stays unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Only posts an empty message from the Timer thread, leaving every state change to the
     * handler.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
