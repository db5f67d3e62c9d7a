/*
 * Calendar screen showing how many waybills each day has, limited to two months on either side of
 * the current month. initView binds the views, sets that range and registers this activity for
 * select, month and year events, and initData then requests the current month. Each month change
 * requests that month as "yyyy-MM" and gives the calendar one scheme date for each day with a
 * positive count, labelled with that count. Selecting a day that carries such a label opens
 * WaybillHistoryActivity for that date.
 */
package cmt.bratavik.com.lite.module.waybill.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillHistoryActivity;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillHistoryEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;

import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 按月显示运单数量的日历页面
 */
public class FullActivity extends CalendarBaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, View.OnClickListener {


    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextLunar;

    TextView mTextCurrentDay;

    CalendarView mCalendarView;
    private int mYear;


    /**
     * month is a 0-based index (0 = January); February becomes 29 in leap years, so getDays(2024,
     * 1) is 29.
     */
    private int getDays(int year, int month) {
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            days[1] = 29;
        }
        return days[month];
    }

    private void getMonthData(String ym) {
        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog();

        RxRequestHelper.subscribeEntity(RequestUtils.getCytWaybillApi().getWaybillCalendar(ym), historyEntities -> {
            dismissLoading();
            Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
            for (WaybillHistoryEntity historyEntity : historyEntities) {
                // Days with a zero count get no scheme, so tapping them never opens the history
                // page.
                if (historyEntity.count > 0) {
                    String[] ymd = historyEntity.date.split("-");
                    if (ymd.length > 0) {
                        // date is split on "-" into year, month and day; the label is the count
                        // followed by 单, e.g. "3单".
                        com.haibin.calendarview.Calendar scheme = getSchemeCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), historyEntity.count + "单");
                        // Stored in a map, so a repeated date keeps only its last entry.
                        map.put(scheme.toString(), scheme);
                    }
                }
            }
            mCalendarView.setSchemeDate(map);
        }, error -> {
            dismissLoading();
            showNetworkHint(error);
        });
    }

    /**
     * Sets only what a scheme day needs: the date, the label text and the marker colour.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);

        calendar.setScheme(text);

        calendar.setSchemeColor(0xFF13ACF0);  //自定义标记颜色
        return calendar;
    }

    private void initRange() {
        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();
        int startYear;
        int startMonth;
        int endYear;
        int endMonth;
        // The start is two months back, wrapping into the previous year: January gives November of
        // last year and February gives December.
        if (curMonth > 2) {
            startMonth = curMonth - 2;
            startYear = curYear;
        } else {
            startMonth = curMonth + 12 - 2;
            startYear = curYear - 1;
        }

        // The end is two months ahead: November gives January and December gives February of next
        // year.
        if (curMonth > 10) {
            endMonth = curMonth + 2 - 12;
            endYear = curYear + 1;
        } else {
            endMonth = curMonth + 2;
            endYear = curYear;
        }
        // getDays takes a 0-based month, hence endMonth - 1; example: a current month of December
        // 2023 ends the range on 29 February 2024.
        int days = getDays(endYear, endMonth - 1);
        mCalendarView.setRange(startYear, startMonth, 1
                , endYear, endMonth, days); // 设置日历最小最大范围

        mCalendarView.scrollToCalendar(curYear, curMonth, mCalendarView.getCurDay());// 定位到当前日期
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, FullActivity.class));
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.my_calendar);
    }

    public String getYM(int year, int month) {
        // Zero-pads the month: (2024, 3) gives "2024-03", the format sent with the calendar
        // request.
        return year + "-" + (month < 10 ? "0" + month : month);
    }

    public String getYMD(int year, int month, int day) {
        // Example: (2024, 3, 5) gives "2024-03-05", the date handed to the history page.
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }

    @Override
    protected void initData() {

        // Relies on initView having already set mCalendarView.
        getMonthData(getYM(mCalendarView.getCurYear(), mCalendarView.getCurMonth()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        setStatusBarDarkMode();
        mTextMonthDay = findViewById(R.id.tv_month_day);
        mTextYear = findViewById(R.id.tv_year);
        mTextLunar = findViewById(R.id.tv_lunar);
        mTextCurrentDay = findViewById(R.id.tv_current_day);
        mCalendarView = findViewById(R.id.calendarView);

        // Must follow the findViewById calls, since it reads the current date from mCalendarView.
        initRange();
        mTextMonthDay.setOnClickListener(view -> {
        });
        // Tapping fl_current scrolls the calendar back to today.
        findViewById(R.id.fl_current).setOnClickListener(view -> mCalendarView.scrollToCurrent());
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);

        mYear = calendar.getYear();
        // Only days marked by getMonthData carry a non-empty scheme, so tapping a plain day only
        // updates header visibility.
        if (!TextUtils.isEmpty(calendar.getScheme())) {
            String date = getYMD(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            WaybillHistoryActivity.start(this, date);
        }
    }

    /**
     * 月份改变事件
     *
     * @param year  年份
     * @param month 月份
     */
    @Override
    public void onMonthChange(int year, int month) {
        mTextMonthDay.setText(month + "月");
        mTextYear.setVisibility(View.VISIBLE);
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setText(String.valueOf(year));
        // Every month change sends a new request for that month's counts.
        getMonthData(getYM(year, month));
    }

    /**
     * 年份改变事件
     *
     * @param year 年份
     */
    @Override
    public void onYearChange(int year) {
        // Puts the year into the month-day header.
        mTextMonthDay.setText(String.valueOf(year));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_calendar;
    }
}
