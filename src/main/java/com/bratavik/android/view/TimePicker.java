/*
 * Fills the three superclass wheels with years, a season choice and the months of that season, and
 * turns a selection into a span of epoch seconds. The middle wheel's index picks the right wheel's
 * adapter from mSeasonAdapterList, where index 0 shows the whole year and 1 to 4 the quarters, so
 * onChanged keeps the month list in step with the season. parserChooseTime reads numbers out of
 * the shown year and month labels and hands them to TimeScope, which resolves them through
 * Utils.getDefaultCalender. The constructor loads every string array before initDefaultWheel,
 * since the wheel setup reads them.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bratavik.android.adapter.ArrayWheelAdapter;
import com.bratavik.android.commonui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimePicker extends CustomPicker implements
        WheelView.OnWheelChangedListener {

    public static final int FIRST_SEASON = 1;
    public static final int SECOND_SEASON = 2;
    public static final int THIRD_SEASON = 3;
    public static final int FOURTH_SEASON = 4;

    public static final int JANUARY = 1;
    public static final int MARCH = 3;
    public static final int APRIL = 4;
    public static final int JUNE = 6;
    public static final int JULY = 7;
    public static final int SEPTEMBER = 9;
    public static final int OCTOBER = 10;
    public static final int DECEMBER = 12;

    /**
     * First year offered; wheel index 0 always stands for this year, so a year's index is the year
     * minus this value.
     */
    private static final int START_YEAR = 2015;

    private static final int BASE_NUM_SEASONS = 3;

    public static final int LEFT_DEFAULT_ITEMS = 3;
    public static final int MID_DEFAULT_ITEMS = 4;
    public static final int RIGHT_DEFAULT_ITEMS = 4;
    /**
     * Matches the first run of digits, used to pull the year or month number out of the displayed
     * labels.
     */
    private final String PATTERN_NUMBER = "\\d{1,}";

    private final String[] mSeasons;
    private final String[] mFirstSeason;
    private final String[] mSecondSeason;
    private final String[] mThirdSeason;
    private final String[] mFourthSeason;
    private final String[] mWholeYear;

    private String[] mYears;
    /**
     * Holds only the four quarter arrays, without the whole-year one, so middle-wheel index n maps
     * to entry n - 1.
     */
    List<String[]> mMonthList;

    private ArrayWheelAdapter mThirdWheelAdapter;
    /**
     * Right-wheel adapters indexed like the middle wheel: 0 is the whole year, 1 to 4 the
     * quarters.
     */
    private List<ArrayWheelAdapter> mSeasonAdapterList;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSeasons = getResources().getStringArray(R.array.seasons_picker);
        mFirstSeason = getResources().getStringArray(R.array.first_season_picker);
        mSecondSeason = getResources().getStringArray(R.array.second_season_picker);
        mThirdSeason = getResources().getStringArray(R.array.third_season_picker);
        mFourthSeason = getResources().getStringArray(R.array.fourth_season_picker);
        mWholeYear = getResources().getStringArray(R.array.whole_year);
        mMonthList = new ArrayList<>();
        initDefaultWheel();
    }

    private void initDefaultWheel() {
        mYears = initYears();
        ArrayWheelAdapter wheelViewAdapter = new ArrayWheelAdapter<>(getContext(),
                mYears, getDefaultTextColor(), getDefaultTextSize());
        mLeftWheel.setViewAdapter(wheelViewAdapter);
        mLeftWheel.setVisibleItems(LEFT_DEFAULT_ITEMS);

        ArrayWheelAdapter seasonAdapter = new ArrayWheelAdapter<>(getContext(),
                mSeasons, getDefaultTextColor(), getDefaultTextSize());
        mMiddleWheel.setViewAdapter(seasonAdapter);
        mMiddleWheel.setVisibleItems(MID_DEFAULT_ITEMS);
        mMiddleWheel.addChangingListener(this);

        mMiddleWheel.setCurrentItem(0);

        if (mSeasonAdapterList == null) {
            mSeasonAdapterList = new ArrayList<>();
        }
        mMonthList.add(mFirstSeason);
        mMonthList.add(mSecondSeason);
        mMonthList.add(mThirdSeason);
        mMonthList.add(mFourthSeason);

        mSeasonAdapterList.add(new ArrayWheelAdapter(getContext(), mWholeYear,
                getDefaultTextColor(), getDefaultTextSize()));
        mSeasonAdapterList.add(new ArrayWheelAdapter(getContext(), mFirstSeason,
                getDefaultTextColor(), getDefaultTextSize()));
        mSeasonAdapterList.add(new ArrayWheelAdapter(getContext(), mSecondSeason,
                getDefaultTextColor(), getDefaultTextSize()));
        mSeasonAdapterList.add(new ArrayWheelAdapter(getContext(), mThirdSeason,
                getDefaultTextColor(), getDefaultTextSize()));
        mSeasonAdapterList.add(new ArrayWheelAdapter(getContext(), mFourthSeason,
                getDefaultTextColor(), getDefaultTextSize()));

        // The right wheel starts on the whole-year adapter, matching middle item 0 set above.
        mThirdWheelAdapter = mSeasonAdapterList.get(0);

        mRightWheel.setViewAdapter(mThirdWheelAdapter);
        mRightWheel.setVisibleItems(RIGHT_DEFAULT_ITEMS);

        setCurrentDate();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateStickyWheel(wheel.getCurrentItem());
    }

    private void updateStickyWheel(int index) {
        mThirdWheelAdapter = mSeasonAdapterList.get(index);
        mRightWheel.setViewAdapter(mThirdWheelAdapter);
    }

    /**
     * yearIdx indexes mYears, monthType is the middle-wheel index (0 whole year, 1 to 4 a quarter)
     * and item is the right-wheel index. If the chosen month label holds digits, the span is that
     * one month. Otherwise it is the whole quarter, so monthType 2 gives April 1 through the last
     * second of June. If the year label has no digits, year stays 0.
     */
    public TimeScope parserChooseTime(int yearIdx, int monthType, int item) {
        TimeScope timeScope = new TimeScope();
        Pattern pattern = Pattern.compile(PATTERN_NUMBER);
        Matcher yearMatcher = pattern.matcher(mYears[yearIdx]);

        int year = 0;
        if (yearMatcher.find()) {
            String yearString = yearMatcher.group(0);
            year = Integer.parseInt(yearString);
        }

        int minItem, maxItem;
        if (monthType == 0) {
            minItem = JANUARY;
            maxItem = DECEMBER;
            timeScope.updateMin(year, minItem, true);
            timeScope.updateMax(year, maxItem, false);
        } else {
            Matcher matcher = pattern.matcher(mMonthList.get(monthType - 1)[item]);
            if (matcher.find()) {
                String monthString = matcher.group(0);
                int month = Integer.parseInt(monthString);
                minItem = month;
                maxItem = month;
                timeScope.updateMin(year, minItem, true);
                timeScope.updateMax(year, maxItem, false);
            } else {
                switch (monthType) {
                    case FIRST_SEASON:
                        minItem = JANUARY;
                        maxItem = MARCH;
                        break;
                    case SECOND_SEASON:
                        minItem = APRIL;
                        maxItem = JUNE;
                        break;
                    case THIRD_SEASON:
                        minItem = JULY;
                        maxItem = SEPTEMBER;
                        break;
                    case FOURTH_SEASON:
                        minItem = OCTOBER;
                        maxItem = DECEMBER;
                        break;
                    default:
                        minItem = maxItem = 0;
                        break;
                }

                timeScope.updateMin(year, minItem, true);
                timeScope.updateMax(year, maxItem, false);
            }
        }

        return timeScope;
    }

    private String[] initYears() {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int endYear = calendar.get(Calendar.YEAR);

        // Before START_YEAR the list still holds that one year, so the left wheel is never empty.
        if (endYear < START_YEAR) {
            list.add(getContext().getString(R.string.year_formatter, START_YEAR));
        } else {
            for (int i = START_YEAR; i <= endYear; i++) {
                String string = getContext().getString(R.string.year_formatter, i);
                list.add(string);
            }
        }

        return list.toArray(new String[list.size()]);
    }

    public String[] getYears() {
        // Returns a copy so callers cannot change the labels parserChooseTime reads.
        return mYears.clone();
    }


    private void setCurrentDate() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        int yearIndex = currentYear - START_YEAR < 0 ? 0 :
                currentYear - START_YEAR;
        // Calendar.MONTH is zero-based, so month / 3 + 1 gives the quarter 1 to 4 used by the
        // middle wheel, and the modulo gives the month's place in that quarter as 1 to 3. Example:
        // August is 7, so season 3, divisor (3 - 1) * 3 = 6, and 7 % 6 + 1 = 2.
        int seasonIndex = currentMonth / 3 + 1;
        int monthIndex = currentMonth % ((seasonIndex - 1) * 3 < 3 ? 3 :
                (seasonIndex - 1) * 3) + 1;

        if (currentYear >= START_YEAR) {
            mLeftWheel.setCurrentItem(yearIndex);
            mMiddleWheel.setCurrentItem(seasonIndex);
            mRightWheel.setCurrentItem(monthIndex);
        } else {
            // Before START_YEAR only one year exists, so the first quarter and its first month
            // item are chosen.
            mLeftWheel.setCurrentItem(0);
            mMiddleWheel.setCurrentItem(1);
            mRightWheel.setCurrentItem(1);
        }
    }

    public void setCurrentWheelItem(int yearIndex, int seasonIndex, int monthIndex) {
        mLeftWheel.setCurrentItem(yearIndex);
        mMiddleWheel.setCurrentItem(seasonIndex);
        mRightWheel.setCurrentItem(monthIndex);
    }

    /**
     * Holds a span in epoch seconds: min is the first second of the start month and max the last
     * second of the end month.
     */
    public static class TimeScope {

        public long min;
        public long max;

        void updateMin(int year, int month, boolean inclusive) {
            min = resolve(year, month, inclusive);
        }

        void updateMax(int year, int month, boolean inclusive) {
            max = resolve(year, month, inclusive);
        }

        /**
         * Starts from midnight on the first of the current month, then sets year and month. For
         * the end bound it moves to the next month, where Calendar's leniency rolls month 12 into
         * January of the next year, and subtracts one second, so 2020 and month 3 give March 31
         * 23:59:59.
         */
        private static long resolve(int year, int month, boolean inclusive) {
            Calendar defaultCalender = Utils.getDefaultCalender();
            defaultCalender.set(Calendar.YEAR, year);
            defaultCalender.set(Calendar.MONTH, month - 1);
            if (inclusive) {
                return defaultCalender.getTimeInMillis() / 1000;
            }
            defaultCalender.set(Calendar.MONTH, month);
            return (defaultCalender.getTimeInMillis() - 1000) / 1000;
        }
    }

}
