/*
 * Lets the user pick a moment between a minimum and a maximum time with a horizontal row of
 * scrolling wheels for year, month, day, hour and minute, and reports the choice in seconds or
 * milliseconds. Bounds go in through setMaxTime and setMinTime. initDataPicker then normalises
 * them, clamps the starting time into them, builds the wheels left to right and runs the year
 * handler once. Each change handler writes its field into the shared mCalendar, narrows the next
 * wheel's adapter to the values the bounds allow, and calls the next handler, so a change cascades
 * from year down to minute. Month, day, hour and minute adapters show a window of a fixed label
 * list, so a wheel row plus the window's unshown count gives the calendar value.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bratavik.android.adapter.AbstractWheelTextAdapter;
import com.bratavik.android.commonui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 日期统选择器
 * 用于选择具体时间戳
 */
public class DatePrecisePicker extends LinearLayout implements WheelView.CurrentItemListener {

    /** 动态时间格式-年 */
    public static final String WHEEL_YEAR = "year";

    /** 动态时间格式-月 */
    public static final String WHEEL_MONTH = "month";

    /** 动态时间格式-日 */
    public static final String WHEEL_DAY = "day";

    /** 动态时间格式-时 */
    public static final String WHEEL_HOUR = "hour";

    /** 动态时间格式-分 */
    public static final String WHEEL_MINUTE = "minute";

    /**
     * 时间配置类型， -年月日时分
     */
    public static final int STYLE_TYPE_YEAR_MONTH_DAY_HOUR_MINUTE = 0x01;

    /**
     * Long.MIN_VALUE marks a bound that was never set; initCalendarBasedRules replaces it with a
     * default year boundary.
     */
    private static final long INVALID_DEFAULT_TIME = -9223372036854775808L;

    private static final int NUMBER_TEN = 10;

    private static final int DEFAULT_TEXT_SIZE = 16;

    private static final double SHADOW_HEIGHT = 1.5;

    /**
     * Gradient colors for the edge shadows; each gradient starts with the first entry at the outer
     * edge of the view and fades toward the centre.
     */
    private static final int[] SHADOWS_COLORS = new int[]{0xff111111, 0x00aaaaaa, 0x00aaaaaa};

    /** 默认的可见item数量 */
    private static final int WHEEL_DEFAULT_ITEMS = 5;

    private static final int MAX_HOUR = 24;

    private static final int MAX_MINUTE = 60;

    /**
     * Wheels keyed by the WHEEL_* names. Each change handler looks up the next wheel here and
     * skips its part of the cascade when that wheel is absent, for example after recycle clears
     * the map.
     */
    private Map<String, WheelView> mWheelViewMap = new ArrayMap<>();

    /**
     * The selected moment. Every wheel handler writes its own field here, and getTimeInSecond and
     * getTimeInMillis read it.
     */
    private Calendar mCalendar;

    /**
     * Normalised upper bound as a calendar, filled in initCalendarBasedRules and read by every
     * getMax helper.
     */
    private Calendar mMaxTimeCalendar;

    /**
     * Normalised lower bound as a calendar, read by every getMin helper.
     */
    private Calendar mMinTimeCalender;

    private boolean mShouldShowShade = false;

    /**
     * Bounds in milliseconds, because they are compared with timeInSecond * 1000.
     * initCalendarBasedRules rewrites them in place, so a later init starts from the normalised
     * values.
     */
    private long mMaxTime = INVALID_DEFAULT_TIME;

    private long mMinTime = INVALID_DEFAULT_TIME;

    /**
     * True only while initDefaultWheel runs. During that time the handlers keep a wheel at its
     * position even when it sits at or past the last row, instead of snapping it back.
     */
    private boolean mFirstInit = false;

    private float mTextSize;

    private int mTextColor;

    private int mStyleType;


    private GradientDrawable mTopShadow;

    private GradientDrawable mBottomShadow;

    private YearWheelAdapter mYearWheelAdapter;

    private CustomizationMaxItemWheelAdapter mMonthWheelAdapter;

    private CustomizationMaxItemWheelAdapter mDayWheelAdapter;

    private CustomizationMaxItemWheelAdapter mHourWheelAdapter;

    private CustomizationMaxItemWheelAdapter mMinuteWheelAdapter;

    /**
     * Year range of the year wheel, copied from the bound calendars before initYear runs.
     */
    private int mStartYear;
    private int mEndYear;

    /**
     * Fallback years for unset bounds, passed to resolveTime.
     */
    private static final int DEFAULT_START_YEAR = 1970;
    private static final int DEFAULT_END_YEAR = 2048;

    public DatePrecisePicker(Context context) {
        this(context,null);
    }

    public DatePrecisePicker(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Reads text size and color from the wheelViewPicker attributes. When the size attribute is
     * missing, getDimension returns the default 16 unchanged. No wheels are built here; they
     * appear only after initDataPicker.
     */
    public DatePrecisePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.wheelViewPicker);
        mTextSize = typedArray.getDimension(R.styleable.wheelViewPicker_textSize,16);
        mTextColor = typedArray.getColor(R.styleable.wheelViewPicker_textColor, context.getResources().getColor(R.color.color_style_5));
        typedArray.recycle();
    }

    /**
     * Rebuilds the whole picker. Bounds are prepared first because mStartYear and mEndYear come
     * from them, and the wheels are added in display order because addView appends. A styleType
     * other than STYLE_TYPE_YEAR_MONTH_DAY_HOUR_MINUTE leaves the layout empty after
     * removeAllViews.
     */
    private void initDefaultWheel(long timeInSecond, int styleType) {
        mFirstInit = true;
        this.setOrientation(HORIZONTAL);
        mStyleType = styleType;
        initCalendarBasedRules(timeInSecond,styleType);
        mStartYear = mMinTimeCalender.get(Calendar.YEAR);
        mEndYear = mMaxTimeCalendar.get(Calendar.YEAR);
        // Old wheels are detached here, and the map entries are overwritten by the put calls in
        // each init method.
        removeAllViews();
        setGravity(Gravity.CENTER_VERTICAL);
        if (mStyleType == STYLE_TYPE_YEAR_MONTH_DAY_HOUR_MINUTE) {
            initYear(mStartYear, mEndYear);
            initMonth();
            initDay();
            initHour();
            initMinute();
            if (mYearWheelAdapter != null) {
                // initMonth never narrows the month adapter, and initDay sizes days by the real
                // month length. This cascade, run with mFirstInit still true, applies the maximum
                // bound to every wheel without moving any of them.
                onYearChanged(mYearWheelAdapter.getYearPosition(mCalendar.get(Calendar.YEAR)));
            }
        }
        mFirstInit = false;
    }

    /**
     * Delegates to Utils. The callers multiply the result by 1000, so it is used as seconds.
     */
    public static long resolveTime(int startYear, boolean isStartDate) {
        return Utils.resolveTime(startYear,isStartDate);
    }

    /**
     * Normalises the bounds and chooses the starting time. If both bounds are set and the max is
     * not after the min, the old min becomes the max and the min falls back to the 1970 default.
     * Unset bounds then get the 1970 or 2048 defaults.
     */
    private void initCalendarBasedRules(long timeInSecond,int styleType) {
        mCalendar = Calendar.getInstance();
        mMaxTimeCalendar = Calendar.getInstance();
        mMinTimeCalender = Calendar.getInstance();
        if ((mMaxTime <= mMinTime) && mMaxTime != INVALID_DEFAULT_TIME && mMinTime != INVALID_DEFAULT_TIME) {
            mMaxTime = mMinTime;
            mMinTime = resolveTime(DEFAULT_START_YEAR,true) * 1000;
        }

        if (mMaxTime == INVALID_DEFAULT_TIME) {
            mMaxTime = resolveTime(DEFAULT_END_YEAR,false) * 1000;
        }
        if (mMinTime == INVALID_DEFAULT_TIME) {
            mMinTime = resolveTime(DEFAULT_START_YEAR,true) * 1000;
        }

        // The swap covers a single bound that lies beyond the other bound's default. For example,
        // a max set before the 1970 default min becomes the min, and the 1970 start becomes the
        // max.
        long minTime = Math.min(mMaxTime,mMinTime);
        long maxTIme = Math.max(mMaxTime,mMinTime);

        mMaxTime = maxTIme;
        mMinTime = minTime;

        mMaxTimeCalendar.setTimeInMillis(maxTIme);
        mMinTimeCalender.setTimeInMillis(minTime);

        // The incoming seconds are scaled to milliseconds to match the bounds.
        long needToTimeType = timeInSecond * 1000;
        // The unaligned time is tested against the bounds and is the one stored when it passes.
        // A time outside the range is replaced by the minimum time.
        if (needToTimeType < minTime || needToTimeType > maxTIme) {
            mCalendar.setTimeInMillis(minTime);
        } else {
            mCalendar.setTimeInMillis(needToTimeType);
        }
    }

    private void initYear(int startYear, int endYear) {
        // The adapter is built when it is null or when its year list differs from the bounds.
        if (mYearWheelAdapter == null || mYearWheelAdapter.mStartYear != startYear
                || mYearWheelAdapter.mEndYear != endYear) {
            mYearWheelAdapter = new YearWheelAdapter(getContext(), startYear, endYear,mTextSize,mTextColor);
        }
        // getYearPosition clamps a year outside the range to the first or last row.
        int currentYearPosition = mYearWheelAdapter.getYearPosition(mCalendar.get(Calendar.YEAR));
        // Zero width with weight 1 makes the five wheels split the row width equally.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        WheelView yearView = new WheelView(getContext());
        yearView.setViewAdapter(mYearWheelAdapter);
        yearView.setVisibleItems(WHEEL_DEFAULT_ITEMS);
        yearView.setCurrentItem(currentYearPosition);
        // The current-item listener drives the per-row fading in onCurrentItemViewPosition.
        yearView.setCurrentItemListener(this);
        yearView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onYearChanged(newValue);
            }
        });
        addView(yearView, layoutParams);
        mWheelViewMap.put(WHEEL_YEAR, yearView);
    }

    /**
     * Month labels are loaded once from month_picker and reused across inits. The visible window
     * is set later, in onYearChanged.
     */
    private void initMonth() {
        if (mMonthWheelAdapter == null) {
            String[] month = getResources().getStringArray(R.array.month_picker);
            mMonthWheelAdapter = new CustomizationMaxItemWheelAdapter(getContext(), month,mTextSize,mTextColor);
        }
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        WheelView monthView = new WheelView(getContext());
        monthView.setViewAdapter(mMonthWheelAdapter);
        monthView.setVisibleItems(WHEEL_DEFAULT_ITEMS);
        monthView.setCyclic(false);
        // The row is the zero-based month minus the first allowed month. Example: the min bound is
        // March (MONTH 2) of the current year and the current month is May (4). getMinMonthOfYear
        // gives 3, so the row is 4 - 3 + 1 = 2. Once onYearChanged sets the unshown count to 2,
        // row 2 maps back to month 4.
        monthView.setCurrentItem(mCalendar.get(Calendar.MONTH) - getMinMonthOfYear(mCalendar.get(Calendar.YEAR)) + 1);
        monthView.setCurrentItemListener(this);
        monthView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if(mMonthWheelAdapter != null) {
                    // Row plus unshown count gives the zero-based Calendar month.
                    onMonthChanged(newValue + mMonthWheelAdapter.getUnShowCount());
                }
            }
        });
        addView(monthView, layoutParams);
        mWheelViewMap.put(WHEEL_MONTH, monthView);
    }

    private void initDay() {
        // This is the real length of the current month. The cap from the max bound is applied in
        // the onMonthChanged cascade.
        int maxDayOfMonth = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mDayWheelAdapter == null) {
            String[] day = getResources().getStringArray(R.array.day_picker);
            mDayWheelAdapter = new CustomizationMaxItemWheelAdapter(getContext(), day,mTextSize,mTextColor);
        }
        int minUnShowCount = getMinDayOfMonth(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH));
        // The unshown count is the min day minus one because rows map to zero-based day indexes
        // (row + unshown = DATE - 1).
        mDayWheelAdapter.updateViewItem(maxDayOfMonth, minUnShowCount - 1);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        WheelView dayView = new WheelView(getContext());
        dayView.setViewAdapter(mDayWheelAdapter);
        dayView.setVisibleItems(WHEEL_DEFAULT_ITEMS);
        dayView.setCyclic(false);
        // Example: min day 10 and DATE 15 give unshown 9 and row 5. Later 5 + 9 = 14 reaches
        // onDayChanged, which sets DATE 15.
        dayView.setCurrentItem(mCalendar.get(Calendar.DATE) - getMinDayOfMonth(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH)));
        dayView.setCurrentItemListener(this);
        dayView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (mDayWheelAdapter != null) {
                    // Passes a zero-based day index; onDayChanged adds one.
                    onDayChanged(newValue + mDayWheelAdapter.getUnShowCount());
                }
            }
        });
        addView(dayView, layoutParams);
        mWheelViewMap.put(WHEEL_DAY, dayView);
    }

    private void initHour() {
        if (mHourWheelAdapter == null) {
            String[] hours = new String[MAX_HOUR];
            for (int i = 0; i < MAX_HOUR; i++) {
                // 个位数补零
                if (i < NUMBER_TEN) {
                    hours[i] = "0" + getResources().getString(R.string.hour_formatter, i);
                } else {
                    hours[i] = getResources().getString(R.string.hour_formatter, i);
                }
            }
            mHourWheelAdapter = new CustomizationMaxItemWheelAdapter(getContext(), hours,mTextSize,mTextColor);
        }
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        WheelView hourView = new WheelView(getContext());
        hourView.setViewAdapter(mHourWheelAdapter);
        hourView.setVisibleItems(WHEEL_DEFAULT_ITEMS);
        hourView.setCurrentItemListener(this);
        hourView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (mHourWheelAdapter != null) {
                    onHourChanged(newValue + mHourWheelAdapter.getUnShowCount());
                }
            }
        });
        hourView.setCyclic(false);
        int maxHourOfDay = getMaxHourOfDay(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        int minHourOfDay = getMinHourOfDay(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        // The max hour is a last index, so +1 turns it into a window end. The window is
        // minHour..maxHour; for example, min 8 and max 23 give 24 - 8 = 16 rows.
        mHourWheelAdapter.updateViewItem(maxHourOfDay + 1, minHourOfDay);
        // Row is the current hour minus the first allowed hour, matching the window start set just
        // above.
        hourView.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY) - getMinHourOfDay(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE)));
        addView(hourView, layoutParams);
        mWheelViewMap.put(WHEEL_HOUR, hourView);
    }

    private void initMinute() {
        if (mMinuteWheelAdapter == null) {
            String[] minutes = new String[MAX_MINUTE];
            for (int i = 0; i < MAX_MINUTE; i++) {
                // 个位数补零
                if (i < NUMBER_TEN) {
                    minutes[i] = "0" + getResources().getString(R.string.minute_formatter, i);
                } else {
                    minutes[i] = getResources().getString(R.string.minute_formatter, i);
                }
            }
            mMinuteWheelAdapter = new CustomizationMaxItemWheelAdapter(getContext(), minutes,mTextSize,mTextColor);
        }
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        WheelView minuteView = new WheelView(getContext());
        minuteView.setViewAdapter(mMinuteWheelAdapter);
        minuteView.setVisibleItems(WHEEL_DEFAULT_ITEMS);
        minuteView.setCurrentItemListener(this);
        minuteView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (mMinuteWheelAdapter != null) {
                    // Minute is the last wheel, so its handler only writes the field and cascades
                    // nothing.
                    mCalendar.set(Calendar.MINUTE, newValue + mMinuteWheelAdapter.getUnShowCount());
                }
            }
        });
        minuteView.setCyclic(false);
        // Window end is the last allowed minute plus one, and the start is the first allowed
        // minute, as for hours.
        mMinuteWheelAdapter.updateViewItem(getMaxMinuteOfHour(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), mCalendar.get(Calendar.HOUR_OF_DAY)) + 1,
                getMinMinuteOfHour(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), mCalendar.get(Calendar.HOUR_OF_DAY)));
        minuteView.setCurrentItem(mCalendar.get(Calendar.MINUTE)
                - getMinMinuteOfHour(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), mCalendar.get(Calendar.HOUR_OF_DAY)));
        addView(minuteView, layoutParams);
        mWheelViewMap.put(WHEEL_MINUTE, minuteView);
    }

    /**
     * newValue is a year-wheel row. The handler sets the year, narrows the month window to that
     * year's bounds, and passes the resulting zero-based month on. Example: max bound June of year
     * Y and the user picks Y. getMaxMonthOfYear gives 6 and the unshown count is 0, so there are 6
     * rows. A month wheel on row 9 snaps to row 5, and June (5) is passed on.
     */
    private void onYearChanged(int newValue) {
        WheelView monthWheel = mWheelViewMap.get(WHEEL_MONTH);
        int currentYear = mYearWheelAdapter.getYear(newValue);
        mCalendar.set(Calendar.YEAR, currentYear);
        if (monthWheel != null) {
            int maxMonthOfYear = getMaxMonthOfYear(currentYear);
            int minUnShowCount = getMinMonthOfYear(mCalendar.get(Calendar.YEAR));
            mMonthWheelAdapter.updateViewItem(maxMonthOfYear, minUnShowCount - 1);
            int currentMonth = monthWheel.getCurrentItem() + mMonthWheelAdapter.getUnShowCount();
            // At or past the last row, outside init the wheel moves to the last row. During init
            // the row from initMonth is kept, which gives the same value as the unclamped sum.
            if (mMonthWheelAdapter.getItemsCount() - 1 <= monthWheel.getCurrentItem()) {
                if (mFirstInit) {
                    currentMonth = monthWheel.getCurrentItem();
                } else {
                    currentMonth = mMonthWheelAdapter.getItemsCount() - 1;
                    monthWheel.setCurrentItem(currentMonth);
                }
                currentMonth += mMonthWheelAdapter.getUnShowCount();
            }
            onMonthChanged(currentMonth);
            // Redraws the month rows with the new window.
            monthWheel.clearAndInvalidateWheel();
        }
    }

    /**
     * Milliseconds. It must be called before initDataPicker, which reads and normalises it; the
     * wheels ignore later changes until the next initDataPicker.
     */
    public void setMaxTime(long time) {
        mMaxTime = time;
    }

    /**
     * Milliseconds, with the same timing rule as setMaxTime.
     */
    public void setMinTime(long time) {
        mMinTime = time;
    }

    /**
     * newValue is a zero-based month. The handler narrows the day window for that month and passes
     * a zero-based day index to onDayChanged.
     */
    private void onMonthChanged(int newValue) {
        WheelView dayWheel = mWheelViewMap.get(WHEEL_DAY);
        //防止前一个的最大值影响到值的改变,直接将设置到1,再到具体值
        mCalendar.set(Calendar.DATE, 1);
        // For example, with DATE at 31, switching to February without first setting day 1 would
        // roll over into March.
        mCalendar.set(Calendar.MONTH, newValue);
        if (dayWheel != null) {
            // Window end is the month's last allowed day as a count, and the start is the first
            // allowed day minus one.
            int maxDayOfMonth = getMaxDayOfMonth(mCalendar.get(Calendar.YEAR), newValue);
            int minDayOfMonth = getMinDayOfMonth(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH));
            mDayWheelAdapter.updateViewItem(maxDayOfMonth, minDayOfMonth - 1);
            int currentDayOfMonth = dayWheel.getCurrentItem() + mDayWheelAdapter.getUnShowCount();
            // Same snapping as the month wheel in onYearChanged: clamp outside init, keep the row
            // during init.
            if (mDayWheelAdapter.getItemsCount() - 1 <= dayWheel.getCurrentItem()) {
                if (mFirstInit) {
                    currentDayOfMonth = dayWheel.getCurrentItem();
                } else {
                    currentDayOfMonth = mDayWheelAdapter.getItemsCount() - 1;
                    dayWheel.setCurrentItem(currentDayOfMonth);
                }
                currentDayOfMonth += mDayWheelAdapter.getUnShowCount();
            }
            onDayChanged(currentDayOfMonth);
            dayWheel.clearAndInvalidateWheel();
        }
    }

    /**
     * newValue is a zero-based day index, hence the +1. The hour window is then narrowed for that
     * date.
     */
    private void onDayChanged(int newValue) {
        mCalendar.set(Calendar.DATE, newValue + 1);
        WheelView hourWheel = mWheelViewMap.get(WHEEL_HOUR);
        if (hourWheel != null) {
            int year = mCalendar.get(Calendar.YEAR);
            int month = mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DATE);
            mHourWheelAdapter.updateViewItem(getMaxHourOfDay(year, month, day) + 1, getMinHourOfDay(year, month, day));
            // The snap is skipped during init. Either way, the hour is then read back from the
            // wheel row plus the unshown count.
            if (!mFirstInit && hourWheel.getCurrentItem() >= mHourWheelAdapter.getItemsCount() - 1) {
                hourWheel.setCurrentItem(mHourWheelAdapter.getItemsCount() - 1);
            }
            onHourChanged(hourWheel.getCurrentItem() + mHourWheelAdapter.getUnShowCount());
            hourWheel.clearAndInvalidateWheel();
        }
    }

    /**
     * newValue is the hour of day, 0–23. The handler narrows the minute window and writes the
     * final minute into mCalendar.
     */
    private void onHourChanged(int newValue) {
        mCalendar.set(Calendar.HOUR_OF_DAY, newValue);
        WheelView minuteWheel = mWheelViewMap.get(WHEEL_MINUTE);
        if (minuteWheel != null) {
            int year = mCalendar.get(Calendar.YEAR);
            int month = mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DATE);
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int maxMinuteOfHour = getMaxMinuteOfHour(year, month, day, hour);
            int minMinuteOfHour = getMinMinuteOfHour(year, month, day, hour);
            mMinuteWheelAdapter.updateViewItem(maxMinuteOfHour + 1, minMinuteOfHour);
            int currentMinute = minuteWheel.getCurrentItem() + mMinuteWheelAdapter.getUnShowCount();
            if (minuteWheel.getCurrentItem() >= mMinuteWheelAdapter.getItemsCount() - 1) {
                if (mFirstInit) {
                    currentMinute = minuteWheel.getCurrentItem();
                } else {
                    currentMinute = mMinuteWheelAdapter.getItemsCount() - 1;
                    minuteWheel.setCurrentItem(currentMinute);
                }
                currentMinute += mMinuteWheelAdapter.getUnShowCount();
            }
            // Written after the clamp, so mCalendar matches the minute wheel's shown row.
            mCalendar.set(Calendar.MINUTE, currentMinute);
        }
    }

    /**
     * Returns the last allowed minute as an index: 59 from a scratch calendar built with the given
     * fields, or the max bound's minute when the given hour is exactly the max bound's hour.
     * Callers add one to get a window end.
     */
    private int getMaxMinuteOfHour(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        c.set(Calendar.HOUR_OF_DAY, hour);

        int maxYear = mMaxTimeCalendar.get(Calendar.YEAR);
        int maxMonth = mMaxTimeCalendar.get(Calendar.MONTH);
        int maxDay = mMaxTimeCalendar.get(Calendar.DATE);
        int maxHour = mMaxTimeCalendar.get(Calendar.HOUR_OF_DAY);

        int maxMinute = c.getActualMaximum(Calendar.MINUTE);

        if (maxYear == year && month == maxMonth && day == maxDay && maxHour == hour) {
            maxMinute = mMaxTimeCalendar.get(Calendar.MINUTE);
        }
        return maxMinute;
    }

    /**
     * Returns a one-based first month: the min bound's month + 1 when the bound's year is the
     * given year or later, else 1. Callers subtract one to get the unshown count.
     */
    private int getMinMonthOfYear(int year) {
        int min = 0;
        if (mMinTimeCalender.get(Calendar.YEAR) >= year) {
            min = mMinTimeCalender.get(Calendar.MONTH);
        }
        return min + 1;
    }


    /**
     * Returns a one-based first day: the min bound's day when the bound's year and month are each
     * at least the given ones, else 1.
     */
    private int getMinDayOfMonth(int year, int month) {
        int minYear = mMinTimeCalender.get(Calendar.YEAR);
        int minMonth = mMinTimeCalender.get(Calendar.MONTH);
        int min = 1;
        if (minYear >= year && minMonth >= month) {
            min = mMinTimeCalender.get(Calendar.DATE);
        }
        return min;
    }

    /**
     * Returns the first allowed hour: the min bound's hour when the bound's year, month and day
     * are each at least the given ones, else 0.
     */
    private int getMinHourOfDay(int year, int month, int day) {
        int minYear = mMinTimeCalender.get(Calendar.YEAR);
        int minMonth = mMinTimeCalender.get(Calendar.MONTH);
        int minDay = mMinTimeCalender.get(Calendar.DATE);
        int min = 0;
        if (minYear >= year && minMonth >= month && minDay >= day) {
            min = mMinTimeCalender.get(Calendar.HOUR_OF_DAY);
        }
        return min;
    }

    /**
     * Returns the last allowed hour: 23 from getActualMaximum, or the max bound's hour when the
     * date equals the max bound's date.
     */
    private int getMaxHourOfDay(int year, int month, int day) {
        int max = mMaxTimeCalendar.getActualMaximum(Calendar.HOUR_OF_DAY);
        if (year == mMaxTimeCalendar.get(Calendar.YEAR)
                && month == mMaxTimeCalendar.get(Calendar.MONTH)
                && day == mMaxTimeCalendar.get(Calendar.DATE)
                ) {
            max = mMaxTimeCalendar.get(Calendar.HOUR_OF_DAY);
        }
        return max;
    }

    /**
     * Returns the first allowed minute: the min bound's minute when the bound's year, month, day
     * and hour are each at least the given ones, else 0.
     */
    private int getMinMinuteOfHour(int year, int month, int day, int hour) {
        int minYear = mMinTimeCalender.get(Calendar.YEAR);
        int minMonth = mMinTimeCalender.get(Calendar.MONTH);
        int minDay = mMinTimeCalender.get(Calendar.DATE);
        int minHour = mMinTimeCalender.get(Calendar.HOUR_OF_DAY);
        int min = 0;
        if (minYear >= year && minMonth >= month && minDay >= day && minHour >= hour) {
            min = mMinTimeCalender.get(Calendar.MINUTE);
        }

        return min;
    }

    /**
     * Returns a count of months from January: 12, or the bound's month + 1 in the max bound's
     * year. For example, a June bound gives 6.
     */
    private int getMaxMonthOfYear(int year) {
        int maxMonth = mMaxTimeCalendar.getActualMaximum(Calendar.MONTH);
        if (year == mMaxTimeCalendar.get(Calendar.YEAR)) {
            maxMonth = mMaxTimeCalendar.get(Calendar.MONTH);
        }
        return maxMonth + 1;
    }

    /**
     * The scratch calendar is set to day 1, so its getActualMaximum reflects the given month
     * without rollover from today's date; February of a leap year gives 29. In the max bound's
     * month, the bound's day is returned instead.
     */
    private int getMaxDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, 1);
        int unShowCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == mMaxTimeCalendar.get(Calendar.YEAR)
                && month == mMaxTimeCalendar.get(Calendar.MONTH)
                ) {
            unShowCount = mMaxTimeCalendar.get(Calendar.DATE);
        }
        return unShowCount;
    }

    /**
     * 获取选中的时间戳
     */
    public long getTimeInSecond() {
        // Integer division drops the milliseconds; for example, 1500 ms becomes 1.
        return mCalendar.getTimeInMillis() / 1000;
    }

    /**
     * 获取选中的时间戳
     */
    public long getTimeInMillis() {
        return mCalendar.getTimeInMillis();
    }

    /**
     * 设置时间
     * @param timeInSecond 时间戳，秒为单位
     * @param styleType 展示的配置方式，见{@link #STYLE_TYPE_YEAR_MONTH_DAY_HOUR_MINUTE }
     */
    public void initDataPicker(long timeInSecond, int styleType) {
        // Builds everything from the bounds already set. The wheels exist only after this call.
        initDefaultWheel(timeInSecond, styleType);
        postInvalidate();
    }

    /**
     * 资源回收
     */
    public void recycle() {
        // After this call, getTimeInSecond and getTimeInMillis throw NullPointerException until
        // initDataPicker creates new calendars.
        mMonthWheelAdapter = null;
        mHourWheelAdapter = null;
        mDayWheelAdapter = null;
        mYearWheelAdapter = null;
        mCalendar = null;
        mMaxTimeCalendar = null;
        mMinTimeCalender = null;
        mWheelViewMap.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Shadows are drawn after the children so they lie over the wheel rows.
        super.dispatchDraw(canvas);
        if (mShouldShowShade) {
            drawShadows(canvas);
        }
    }

    /**
     * 用于设置是否展示上下角的阴影
     * @param shouldShowShade true 展示上下角的阴影
     *                        false 不展示阴影
     */
    public void setShouldShowShade(boolean shouldShowShade) {
        mShouldShowShade = shouldShowShade;
    }

    /**
     * Draws shadows on top and bottom of control
     *
     * @param canvas the canvas for drawing
     */
    private void drawShadows(Canvas canvas) {
        // Both gradients are created on the first draw and reused after that; only their bounds
        // change with the view size.
        if (mTopShadow == null) {
            mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    SHADOWS_COLORS);
        }

        if (mBottomShadow == null) {
            mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    SHADOWS_COLORS);
        }

        // Each gradient is 1.5 times the height of one visible row. For example, a 200px view
        // with five rows gets 60px gradients, so they only fade the edges.
        int height = (int) (getHeight() * SHADOW_HEIGHT / WHEEL_DEFAULT_ITEMS);
        mTopShadow.setBounds(0, 0, getWidth(), height);
        mTopShadow.draw(canvas);

        mBottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        mBottomShadow.draw(canvas);
    }

    /**
     * 展示一个透明显示到正常显示的效果
     * @param itemIndex 位于正中的位置
     * @param wheelView 当前wheel的父View
     * @param linearLayout 当前的view
     */
    @Override
    public void onCurrentItemViewPosition( int itemIndex, View wheelView, LinearLayout linearLayout) {
        drawItemColor(itemIndex, linearLayout);
    }

    /**
     * 绘制透明度的过程，使得看起来更加的悦目
     * @param itemIndex  位于正中的位置
     * @param linearLayout 当前的view
     */
    private void drawItemColor(int itemIndex, LinearLayout linearLayout) {
        // The centre row is fully opaque. Below it, the next row gets 0.3 and the rest 0.1; above
        // it, the first row gets 0.3 and the rest 0.1. Only TextView children take an alpha and
        // step it down, so other children do not use up a level.
        int childCount = linearLayout.getChildCount();
        float alpha = 1;
        for (int i = itemIndex; i < childCount; i++) {
            View view = linearLayout.getChildAt(i);
            if (TextView.class.isInstance(view)) {
                view.setAlpha(alpha);
                if (alpha > 0.3f) {
                    alpha = 0.3f;
                } else if (alpha > 0.1f) {
                    alpha = 0.1f;
                }
            }
        }

        alpha = 0.3f;
        for (int i = itemIndex - 1; i >= 0; i--) {
            View view = linearLayout.getChildAt(i);
            if (TextView.class.isInstance(view)) {
                view.setAlpha(alpha);
                if (alpha > 0.1f) {
                    alpha = 0.1f;
                }
            }
        }
    }

    @Override
    public void onCurrentItem(int position) {

    }

    /**
     * 定制化Adapter类，主要处理多余的item不进去显示，但是占位显示
     */
    private static class CustomizationMaxItemWheelAdapter extends AbstractWheelTextAdapter {

        /**
         * The window into mItemList runs from mUnShowCount up to mMaxItemCount (exclusive). Both
         * start at the full list, and updateViewItem moves them.
         */
        int mMaxItemCount;
        List<String> mItemList;
        private int mUnShowCount;
        private float mTextSize;
        private int mTextColor;

        CustomizationMaxItemWheelAdapter(Context context, String[] items,float textSize,int textColor) {
            super(context);
            mTextColor = textColor;
            mTextSize = textSize;
            // Arrays.asList wraps the array as a fixed-size list, so the label set never changes;
            // only the window does.
            mItemList = Arrays.asList(items);
            mMaxItemCount = mItemList.size();
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Empty rows keep their space on the wheel but show no text.
            View item = super.getEmptyItem(convertView, parent);
            if (item != null && item instanceof TextView) {
                ((TextView) item).setText("");
            }
            return item;
        }

        private int getUnShowCount() {
            return mUnShowCount;
        }

        @Override
        public int getItemsCount() {
            // Row count is the window end minus its start; for example, 24 and 8 give 16.
            return mMaxItemCount - mUnShowCount;
        }

        /**
         * A change event is sent only when the end is not below the start. Otherwise the window is
         * stored silently.
         */
        public void updateViewItem(int maxItemCount, int unShowCount) {
            mMaxItemCount = maxItemCount;
            mUnShowCount = unShowCount;
            if (mMaxItemCount >= unShowCount) {
                notifyDataChangedEvent();
            }
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The index is shifted by the window start; for example, row 0 with 8 unshown returns
            // the label at index 8.
            return mItemList.get(index + mUnShowCount);
        }

        @Override
        protected float getDefaultTextSize() {
            return mTextSize;
        }
        @Override
        protected int getDefaultTextColor() {
            return mTextColor;
        }
    }


    /**
     * @des 年份Adapter
     */
    private static final class YearWheelAdapter extends AbstractWheelTextAdapter {

        /**
         * Parallel lists: the same index holds a year number and its formatted label.
         */
        List<String> mYearStringList = new ArrayList<>();
        List<Integer> mYearIntList = new ArrayList<>();

        private int mEndYear;
        private int mStartYear;
        private float mTextSize;
        private int mTextColor;

        /**
         * Fills both lists for startYear..endYear inclusive; for example, 1970..2048 gives 79
         * rows. An end before the start leaves both lists empty.
         */
        YearWheelAdapter(Context context, int startYear, int endYear,float textSize,int textColor) {
            super(context);
            mTextColor = textColor;
            mTextSize = textSize;
            mStartYear = startYear;
            mEndYear = endYear;
            for (int i = startYear; i <= endYear; i++) {
                mYearIntList.add(i);
                mYearStringList.add(context.getString(R.string.year_formatter, i));
            }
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
            return mYearStringList.get(index);
        }

        @Override
        public int getItemsCount() {
            return mYearIntList.size();
        }

        /**
         * Years below or above the range map to the first or last row; years in range use indexOf.
         */
        public int getYearPosition(int year) {
            if (year < mStartYear) {
                return 0;
            } else if (year > mEndYear) {
                return mYearIntList.size() - 1;
            }
            return mYearIntList.indexOf(year);
        }

        /**
         * List.get throws IndexOutOfBoundsException for a row outside the list.
         */
        public int getYear(int position) {
            return mYearIntList.get(position);
        }
    }
}
