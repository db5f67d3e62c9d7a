/*
 * Shows two side-by-side wheels: the left one picks whether dates are chosen by year or by month,
 * and the right one lists every year or every month between a minimum and a maximum time and
 * writes the choice into a shared Calendar. Nothing is built in the constructor, so callers set
 * the bounds with setMinTime and setMaxTime (in seconds) and then call initTimePicker or
 * initTimerPicker, which adds both wheels once the current time is known. Turning the left wheel
 * rebuilds the right wheel's list and re-derives its position from the selected date. Turning the
 * right wheel recomputes the date from the minimum bound plus the wheel index. The picker also
 * fades the rows that are not selected and draws gradient shadows over its top and bottom edges.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.adapter.AbstractWheelTextAdapter;
import com.bratavik.android.commonui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateCascadingPicker extends LinearLayout implements WheelView.CurrentItemListener {

    /**
     * Gradient stops for both edge shadows, running from opaque dark at the outer edge to fully
     * transparent toward the middle.
     */
    private static final int[] SHADOWS_COLORS = new int[] {0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

    private static final double SHADOW_HEIGHT = 1.5d;

    /**
     * Holds the two wheels under KEY_DATE_TYPE and KEY_DATE_VALUE so the listeners can reach the
     * value wheel after it has been added.
     */
    private SparseArray<WheelView> mWheelViewMap = new SparseArray<WheelView>();

    private long mCurrentTime;

    private DateTypeAdapter mTypeAdapter;

    private DateValueAdapter mValueAdapter;

    /**
     * Decides which list the value wheel shows and is set to the type wheel's index, so the order
     * of cascading_date_picker_type_array must match MODE_YEAR (0) and MODE_MONTH (1).
     */
    private int mCurrentMode = MODE_MONTH;

    private static final int DEFAULT_WHEEL_ITEM = 5;

    private static final int DEFAULT_TEXT_SIZE = 16;

    private static final int MONTH_OF_YEAR = 12;

    private static final String MONTH_FORMAT = "0%d";

    public static final int MODE_YEAR = 0;

    public static final int MODE_MONTH = 1;

    /**
     * Selected date, which the value wheel rewrites and getCurrentTime reads. The bounds below are
     * only read. Only their year and month decide the list contents, but their remaining fields,
     * such as day and time, carry over into the selected date.
     */
    private Calendar mCurrentCalendar = Calendar.getInstance();
    private Calendar mMaxCalender = Calendar.getInstance();
    private Calendar mMinCalender = Calendar.getInstance();

    private static final int KEY_DATE_TYPE = 0;
    private static final int KEY_DATE_VALUE = 1;

    private static final int VALUE_TEN = 10;

    private int mTextColor;
    private float mTextSize;

    private GradientDrawable mTopShadow;

    private GradientDrawable mBottomShadow;

    public DateCascadingPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray taArray = context.obtainStyledAttributes(attrs, R.styleable.wheelViewPicker);
        mTextColor = taArray.getColor(R.styleable.wheelViewPicker_textColor, context.getResources()
                .getColor(R.color.color_style_5));
        // getDimension returns the default as given, so the fallback is 16 raw pixels, not 16sp.
        mTextSize = taArray.getDimension(R.styleable.wheelViewPicker_textSize, DEFAULT_TEXT_SIZE);
        taArray.recycle();
        // The adapters get the resolved size and colour now, but they are filled only when the
        // wheels are built.
        mTypeAdapter = new DateTypeAdapter(context, mTextSize, mTextColor);
        mValueAdapter = new DateValueAdapter(context, mTextSize, mTextColor);
    }

    public DateCascadingPicker(Context context) {
        this(context, null);
    }

    public DateCascadingPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds the type wheel first and the value wheel second, and each call adds a new pair of
     * wheels to the layout.
     */
    private void initDefaultWheel(int mode) {
        mCurrentMode = mode;
        setOrientation(HORIZONTAL);
        initDateStyleWheel();
        initDateValueWheel();
    }

    private void initDateStyleWheel() {
        WheelView mTypePickerView = new WheelView(getContext());
        mTypePickerView.setCyclic(false);
        mTypePickerView.setVisibleItems(DEFAULT_WHEEL_ITEM);
        mTypePickerView.setCurrentItemListener(this);
        mTypePickerView.addChangingListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onTypeWheelChanged(newValue);
            }
        });
        mTypePickerView.setViewAdapter(mTypeAdapter);
        String[] pickerTypeArray = getResources().getStringArray(R.array.cascading_date_picker_type_array);
        mTypeAdapter.refreshType(Arrays.asList(pickerTypeArray));
        // Runs before the value wheel exists, so if it triggers onTypeWheelChanged, the null check
        // there skips repositioning.
        mTypePickerView.setCurrentItem(mCurrentMode);

        mTypePickerView.addClickingListener(new WheelView.OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping a row animates it into the selected position.
                wheel.setCurrentItem(itemIndex, true);
            }
        });

        // Width 0 with weight 1 splits the row evenly between the two wheels.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        addView(mTypePickerView, params);
        mWheelViewMap.put(KEY_DATE_TYPE, mTypePickerView);
    }

    private void initDateValueWheel() {
        WheelView mValuePickerView = new WheelView(getContext());
        mValuePickerView.setCurrentItemListener(this);
        mValuePickerView.setVisibleItems(DEFAULT_WHEEL_ITEM);
        mValuePickerView.setCyclic(false);
        mValuePickerView.setViewAdapter(mValueAdapter);
        // The list must be filled before the index below is looked up, because getIndex returns 0
        // for an empty list.
        mValueAdapter.refreshType(getValueListByMode(), mCurrentMode);
        mValuePickerView.addChangingListener(new WheelView.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onValueWheelChanged(newValue);
            }
        });
        mValuePickerView.addClickingListener(new WheelView.OnWheelClickedListener() {

            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        });
        // Positions the wheel on the starting date. The month is passed 1-based because getIndex
        // subtracts one again.
        mValuePickerView.setCurrentItem(mValueAdapter.getIndex(mCurrentCalendar.get(Calendar.YEAR),
                mCurrentCalendar.get(Calendar.MONTH) + 1, mCurrentCalendar.get(Calendar.DATE)));
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        addView(mValuePickerView, params);
        mWheelViewMap.put(KEY_DATE_VALUE, mValuePickerView);
    }

    /**
     * Switches the value wheel to the new mode's list and keeps the same selected date by
     * recomputing its index. mCurrentCalendar itself is not changed here.
     */
    private void onTypeWheelChanged(int newValue) {
        mCurrentMode = newValue;
        mValueAdapter.refreshType(getValueListByMode(), mCurrentMode);
        WheelView mValuePickerView = mWheelViewMap.get(KEY_DATE_VALUE);
        if (mValuePickerView != null) {
            int index = mValueAdapter.getIndex(mCurrentCalendar.get(Calendar.YEAR),
                    mCurrentCalendar.get(Calendar.MONTH) + 1, mCurrentCalendar.get(Calendar.DATE));
            // Only the upper end is clamped, so a date past the last entry lands on that entry.
            mValuePickerView.setCurrentItem(index >= mValueAdapter.getItemsCount() ? mValueAdapter.getItemsCount() - 1
                    : index);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the shadows sit on top of both wheels.
        super.dispatchDraw(canvas);
        drawShadows(canvas);
    }

    /**
     * The gradients are created once, run from opaque dark to transparent, and are drawn over the
     * children after super.dispatchDraw.
     */
    private void drawShadows(Canvas canvas) {
        if (mTopShadow == null) {
            mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        }
        if (mBottomShadow == null) {
            mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }

        // The shadow height is 1.5 times the height of one visible row, so a 200 px view with
        // five rows gives 60 px, and the two gradients only fade the edges.
        int height = (int) (SHADOW_HEIGHT * getHeight() / DEFAULT_WHEEL_ITEM);
        mTopShadow.setBounds(0, 0, getWidth(), height);
        mTopShadow.draw(canvas);

        mBottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        mBottomShadow.draw(canvas);
    }

    /**
     * Static because it needs nothing from the picker and only serves the fixed mode labels.
     */
    private static class DateTypeAdapter extends AbstractWheelTextAdapter {

        private List<String> mData = new ArrayList<String>();

        private float mTextSize;

        private int mTextColor;

        DateTypeAdapter(Context context, float textSize, int textColor) {
            super(context);
            mTextColor = textColor;
            mTextSize = textSize;
        }

        private void refreshType(List<String> typeArray) {
            mData.clear();
            if (typeArray != null && typeArray.size() > 0) {
                mData.addAll(typeArray);
            }
            notifyDataChangedEvent();
        }

        @Override
        protected float getDefaultTextSize() {
            return mTextSize;
        }

        @Override
        public int getItemsCount() {
            return mData.size();
        }

        @Override
        protected int getDefaultTextColor() {
            return mTextColor;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An out-of-range index renders as empty text instead of throwing.
            return mData.size() > index ? mData.get(index) : "";
        }

    }

    public long getCurrentTime() {
        // Returns milliseconds, while setMinTime, setMaxTime and initTimePicker take seconds.
        return mCurrentCalendar.getTimeInMillis();
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * Rebuilds the selected date from the minimum bound plus the wheel index. In year mode the
     * previous month is kept: with a minimum of May 2020, a selected August and index 2, the date
     * first becomes May 2022, then adding 7 - 4 = 3 months gives August 2022, and anything past
     * the maximum is clamped to it. In month mode, index 5 from May 2020 gives October 2020.
     */
    private void onValueWheelChanged(int newValue) {
        if (mCurrentMode == MODE_YEAR) {
            int month = mCurrentCalendar.get(Calendar.MONTH);
            mCurrentCalendar.setTimeInMillis(mMinCalender.getTimeInMillis());
            mCurrentCalendar.add(Calendar.YEAR, newValue);
            mCurrentCalendar.add(Calendar.MONTH, month - mCurrentCalendar.get(Calendar.MONTH));
            if (mCurrentCalendar.getTimeInMillis() > mMaxCalender.getTimeInMillis()) {
                mCurrentCalendar.setTimeInMillis(mMaxCalender.getTimeInMillis());
            }
        } else {
            mCurrentCalendar.setTimeInMillis(mMinCalender.getTimeInMillis());
            mCurrentCalendar.add(Calendar.MONTH, newValue);
        }
    }

    private List<String> getValueListByMode() {
        List<String> mList;
        if (mCurrentMode == MODE_YEAR) {
            mList = getYearList();
        } else {
            mList = getMonthList();
        }
        return mList;
    }

    private List<String> getYearList() {
        List<String> valueList = new ArrayList<String>();
        // One entry per calendar year from the minimum's year to the maximum's, inclusive, so 2019
        // to 2022 gives four entries.
        int count = mMaxCalender.get(Calendar.YEAR) - mMinCalender.get(Calendar.YEAR) + 1;

        for (int i = 0; i < count; i++) {
            Calendar mYearCalendar = Calendar.getInstance();
            mYearCalendar.setTimeInMillis(mMinCalender.getTimeInMillis());
            mYearCalendar.add(Calendar.YEAR, i);
            String year = String.valueOf(mYearCalendar.get(Calendar.YEAR));
            valueList.add(year);
        }
        return valueList;
    }

    private List<String> getMonthList() {
        // getMonthCount gives the months from the minimum to the maximum, and adding one includes
        // both ends, so March 2020 to January 2022 gives 23 entries.
        int count = getMonthCount(mMaxCalender.getTimeInMillis()) + 1;
        // Compared against today's year, not the selected or bounding year. Months in the current
        // year show only the month, and all others also show their year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> valueList = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            Calendar mMonthCalendar = Calendar.getInstance();
            mMonthCalendar.setTimeInMillis(mMinCalender.getTimeInMillis());
            mMonthCalendar.add(Calendar.MONTH, i);
            String month;
            if (mMonthCalendar.get(Calendar.YEAR) == year) {
                int monthCount = mMonthCalendar.get(Calendar.MONTH) + 1;
                // Pads months 1 to 9 with a leading zero, so March becomes 03, while 10 to 12 are
                // used as they are.
                String monthString = monthCount < VALUE_TEN && monthCount > 0 ? String.format(Locale.US, MONTH_FORMAT,
                        monthCount) : String.valueOf(monthCount);
                month = getContext().getString(R.string.month_formatter, monthString);
            } else {
                int monthCount = mMonthCalendar.get(Calendar.MONTH) + 1;
                String monthString = monthCount < VALUE_TEN && monthCount > 0 ? String.format(Locale.US, MONTH_FORMAT,
                        monthCount) : String.valueOf(monthCount);
                month = getContext().getString(R.string.year_month_formatter,
                        String.valueOf(mMonthCalendar.get(Calendar.YEAR)), monthString);
            }
            valueList.add(month);
        }

        return valueList;
    }

    /**
     * An inner class rather than a static one because getIndex reads the picker's minimum and
     * maximum bounds.
     */
    private class DateValueAdapter extends AbstractWheelTextAdapter {

        private List<String> mData = new ArrayList<String>();

        /**
         * Its own copy of the mode, set by each refreshType, so getIndex interprets positions for
         * the list the adapter currently holds.
         */
        private int mCurrentMode;

        private float mTextSize;

        private int mTextColor;

        protected DateValueAdapter(Context context, float textSize, int textColor) {
            super(context);
            mTextSize = textSize;
            mTextColor = textColor;
        }

        private void refreshType(List<String> typeArray, int currentMode) {
            mCurrentMode = currentMode;
            mData.clear();
            if (typeArray != null && typeArray.size() > 0) {
                mData.addAll(typeArray);
            }
            notifyDataInvalidatedEvent();
        }

        /**
         * Maps a 1-based month date to a list position and returns 0 for an empty list. In month
         * mode the result is the month offset from the minimum, which is negative for dates before
         * it. In year mode a year outside the bounds gives 0.
         */
        private int getIndex(int year, int month, int day) {
            if (mData.size() <= 0) {
                return 0;
            }
            if (mCurrentMode != MODE_YEAR) {
                // Starts from the current time, so fields other than year, month and day are
                // today's, and only year and month affect the result.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DATE, day);
                return getMonthCount(calendar.getTimeInMillis());
            } else {
                int startYear = mMinCalender.get(Calendar.YEAR);
                int endYear = mMaxCalender.get(Calendar.YEAR);
                // if not in range, return 0
                return startYear <= year && year <= endYear ? year - startYear : 0;
            }
        }

        @Override
        public int getItemsCount() {
            return mData.size();
        }

        @Override
        protected float getDefaultTextSize() {
            return mTextSize;
        }

        @Override
        protected int getDefaultTextColor() {
            return mTextColor;
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (index < mData.size()) {
                return mData.get(index);
            }
            return "";
        }

    }

    /**
     * Counts whole months from the minimum bound to the given time, ignoring day and time: with a
     * minimum of March 2020 (MONTH 2) and a time in January 2022 (MONTH 0), the result is 0 - 2 +
     * 12 * 2 = 22.
     */
    private int getMonthCount(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MONTH) - mMinCalender.get(Calendar.MONTH) + MONTH_OF_YEAR
                * (calendar.get(Calendar.YEAR) - mMinCalender.get(Calendar.YEAR));
    }

    /**
     * Takes seconds. Call it before initTimePicker, because the value list and the starting index
     * are built from the bounds at that point.
     */
    public void setMaxTime(long time) {
        mMaxCalender.setTimeInMillis(time * 1000L);
    }

    public void setMinTime(long time) {
        mMinCalender.setTimeInMillis(time * 1000L);
    }

    private void initDefaultTime(long currentTime) {
        // Converts seconds to milliseconds. Zero or a negative value falls back to the current
        // time.
        mCurrentTime = currentTime * 1000L;
        if (mCurrentTime <= 0) {
            mCurrentTime = System.currentTimeMillis();
        }
        mCurrentCalendar.setTimeInMillis(mCurrentTime);
    }

    public static long resolveTime(int year, boolean isStart) {
        return Utils.resolveTime(year, isStart);
    }

    /**
     * Takes seconds, like the bounds, and sets the date before building the wheels so the value
     * wheel starts on it.
     */
    public void initTimePicker(long currentTime, int pickerMode) {
        initDefaultTime(currentTime);
        initDefaultWheel(pickerMode);
        invalidate();
    }

    public void initTimerPicker() {
        // Defaults to the current time in month mode.
        initTimePicker(System.currentTimeMillis() / 1000L, MODE_MONTH);
    }

    @Override
    public void onCurrentItemViewPosition(int currPos, View currView, LinearLayout itemsLayout) {
        drawItemColor(currPos, itemsLayout);
    }

    @Override
    public void onCurrentItem(int currPos) {}

    /**
     * currPos is treated as a child index in itemsLayout, and only TextView children change alpha.
     * The row at currPos gets 1, the next one below gets 0.3 and every later one gets 0.1. Rows
     * above start at 0.3 and drop to 0.1.
     */
    private void drawItemColor(int currPos, LinearLayout itemsLayout) {
        int count = itemsLayout.getChildCount();
        float itemTransAlpha = 1f;
        for (int i = currPos; i < count; i++) {
            View child = itemsLayout.getChildAt(i);
            if (TextView.class.isInstance(child)) {
                child.setAlpha(itemTransAlpha);
                if (itemTransAlpha > 0.3f) {
                    itemTransAlpha = 0.3f;
                } else if (itemTransAlpha > 0.1f) {
                    itemTransAlpha = 0.1f;
                }
            }
        }

        // items above the current one start at a lower alpha
        float upperItemAlpha = 0.3f;
        for (int j = currPos - 1; j >= 0; j--) {
            View child = itemsLayout.getChildAt(j);
            if (TextView.class.isInstance(child)) {
                child.setAlpha(upperItemAlpha);
                if (upperItemAlpha > 0.1f) {
                    upperItemAlpha = 0.1f;
                }
            }
        }
    }
}
