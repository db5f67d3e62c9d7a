// Stand-in for haibin CalendarView com.haibin.calendarview.CalendarView (JitPack only, not served;
// written from this app's callers).
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: a weekday bar over pages of months that swipe within the range set; days can
 * carry marks (setSchemeDate) and a tap selects one. The month page's class is the layout's
 * {@code month_view} attribute (a MonthView subclass name), if given.
 */
public class CalendarView extends LinearLayout {

    /** Told when a day is selected (isClick: by a tap), or a tap falls outside the range. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /** month 1-12. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final ViewPager mMonthPager;
    private final MonthAdapter mAdapter = new MonthAdapter();
    private final Class<?> mMonthViewClass;
    private final int mItemHeight;
    private final Calendar mToday;

    private int mMinYear = 1971;
    private int mMinMonth = 1;
    private int mMinDay = 1;
    private int mMaxYear = 2055;
    private int mMaxMonth = 12;
    private int mMaxDay = 31;
    private Calendar mSelected;
    private int mShownYear;
    private Map<String, Calendar> mSchemeDates = new HashMap<>();

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnYearChangeListener mYearChangeListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (56 * density);
        mMonthViewClass = monthViewClass(context, attrs);

        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = new Calendar();
        mToday.setYear(now.get(java.util.Calendar.YEAR));
        mToday.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mToday.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mToday.setCurrentMonth(true);
        mToday.setCurrentDay(true);
        mSelected = mToday;

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        for (String weekday : WEEKDAYS) {
            TextView text = new TextView(context);
            text.setText(weekday);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF333333);
            text.setTextSize(12);
            weekBar.addView(text, new LayoutParams(0, (int) (40 * density), 1f));
        }
        weekBar.setBackgroundColor(Color.WHITE);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMonthPager = new ViewPager(context);
        mMonthPager.setAdapter(mAdapter);
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = yearAt(position);
                int month = monthAt(position);
                if (mMonthChangeListener != null) {
                    mMonthChangeListener.onMonthChange(year, month);
                }
                if (year != mShownYear && mYearChangeListener != null) {
                    mYearChangeListener.onYearChange(year);
                }
                mShownYear = year;
            }
        });
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight * 6));
        showMonth(mToday.getYear(), mToday.getMonth());
    }

    /** The MonthView subclass named by the layout's month_view attribute, if any. */
    private static Class<?> monthViewClass(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        int attrId = context.getResources().getIdentifier("month_view", "attr", context.getPackageName());
        if (attrId == 0) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        try {
            String name = array.getString(0);
            return name == null || name.isEmpty() ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        } finally {
            array.recycle();
        }
    }

    // ---- months and days ----

    int getItemHeight() {
        return mItemHeight;
    }

    private int pageCount() {
        return (mMaxYear - mMinYear) * 12 + mMaxMonth - mMinMonth + 1;
    }

    private int yearAt(int position) {
        return mMinYear + (mMinMonth - 1 + position) / 12;
    }

    private int monthAt(int position) {
        return (mMinMonth - 1 + position) % 12 + 1;
    }

    private int positionOf(int year, int month) {
        int position = (year - mMinYear) * 12 + month - mMinMonth;
        return Math.max(0, Math.min(pageCount() - 1, position));
    }

    private void showMonth(int year, int month) {
        int position = positionOf(year, month);
        mShownYear = yearAt(position);
        mMonthPager.setCurrentItem(position, false);
    }

    /** The 42 days (six weeks from a Sunday) shown for a month. */
    static List<Calendar> monthItems(int year, int month) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, -(day.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar item = new Calendar();
            item.setYear(day.get(java.util.Calendar.YEAR));
            item.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            item.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            item.setCurrentMonth(item.getYear() == year && item.getMonth() == month);
            item.setCurrentDay(item.getYear() == now.get(java.util.Calendar.YEAR)
                    && item.getMonth() == now.get(java.util.Calendar.MONTH) + 1
                    && item.getDay() == now.get(java.util.Calendar.DAY_OF_MONTH));
            items.add(item);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    boolean isInRange(Calendar calendar) {
        int value = (calendar.getYear() * 100 + calendar.getMonth()) * 100 + calendar.getDay();
        int min = (mMinYear * 100 + mMinMonth) * 100 + mMinDay;
        int max = (mMaxYear * 100 + mMaxMonth) * 100 + mMaxDay;
        return value >= min && value <= max;
    }

    Calendar getSelectedCalendar() {
        return mSelected;
    }

    Calendar getSchemeFor(Calendar calendar) {
        return mSchemeDates.get(calendar.toString());
    }

    /** A tap on a day: selects it (moving to its month if it is a neighbour's), or reports it out of range. */
    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        Calendar marked = getSchemeFor(calendar);
        calendar.setScheme(marked == null ? null : marked.getScheme());
        calendar.setSchemeColor(marked == null ? 0 : marked.getSchemeColor());
        calendar.setCurrentMonth(true);
        mSelected = calendar;
        int position = positionOf(calendar.getYear(), calendar.getMonth());
        if (mMonthPager.getCurrentItem() != position) {
            mMonthPager.setCurrentItem(position, false);
        }
        refreshMonths();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void refreshMonths() {
        for (int i = 0; i < mMonthPager.getChildCount(); i++) {
            mMonthPager.getChildAt(i).invalidate();
        }
    }

    // ---- the app's calls ----

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** The marks, keyed by each day's toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        refreshMonths();
    }

    /** Limits the pages and the days that can be selected to this range (months 1-12). */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        int shownYear = yearAt(mMonthPager.getCurrentItem());
        int shownMonth = monthAt(mMonthPager.getCurrentItem());
        mMinYear = minYear;
        mMinMonth = minYearMonth;
        mMinDay = minYearDay;
        mMaxYear = maxYear;
        mMaxMonth = maxYearMonth;
        mMaxDay = maxYearDay;
        mAdapter.notifyDataSetChanged();
        showMonth(shownYear, shownMonth);
    }

    /** Shows that day's month and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentDay(calendar.equals(mToday));
        if (isInRange(calendar)) {
            select(calendar, false);
        }
    }

    /** Shows the current month and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(mToday.getYear(), mToday.getMonth(), mToday.getDay());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Month pages, built as they come into view. */
    private final class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = newMonthView(container.getContext());
            view.setup(CalendarView.this, yearAt(position), monthAt(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private MonthView newMonthView(Context context) {
        if (mMonthViewClass != null && MonthView.class.isAssignableFrom(mMonthViewClass)) {
            try {
                return (MonthView) mMonthViewClass.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                // falls back to the plain month view
            }
        }
        return new DefaultMonthView(context);
    }
}
