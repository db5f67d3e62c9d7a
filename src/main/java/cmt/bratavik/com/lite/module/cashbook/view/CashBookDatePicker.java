/*
 * Shows a bottom dialog for picking a date and time between a start and an end timestamp, using a
 * day wheel of "yyyy/MM/dd" strings plus hour and minute wheels. The constructor builds the dialog
 * and binds its views. show() fills the lists from the range, attaches the wheel listeners,
 * preselects a time and displays the dialog. Every wheel writes into the shared mSelectedCalender:
 * a day change rebuilds the hours, which after a short delay rebuilds the minutes, and each
 * rebuild refreshes the title. mScrollUnits is a bit mask, with hour as 1 and minute as 2, that
 * decides which wheels get a full range and may scroll.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.DatePickerView;
import cmt.bratavik.com.lite.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 可选择起止时间，连续的时间段
 */
public class CashBookDatePicker {

    private static final boolean DEBUG = false;

    private static final int MIN_HOUR = 0;

    private static final int MAX_HOUR = 23;

    private static final int MAX_MONTH = 12;

    private static final int MIN_MINUTE = 0;

    private static final int MAX_MINUTE = 59;

    public static final String YMDHM = "yyyy/MM/dd HH:mm";

    public static final String YMD = "yyyy-MM-dd";

    public static final String YMD2 = "yyyy/MM/dd";

    public static final int HOUR_IN_DAY = 23;

    public static final int MINUTE_IN_HOUR = 59;

    public static final int DELAY_MILLIS = 100;

    /**
     * Each value is a distinct bit, so the two can be added into mScrollUnits and tested with a
     * bitwise and.
     */
    public enum SCROLL_TYPE {

        /** 小时 */
        HOUR(1),
        /** 分钟 */
        MINUTE(2);

        SCROLL_TYPE(int value) {
            this.value = value;
        }

        public int value;
    }

    /**
     * Receives the picked time in epoch milliseconds when the select button is pressed.
     */
    public interface ResultHandler {
        void handle(long time);
    }

    // 默认可滚动 小时 分钟
    private int mScrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;

    /** 是否是年月模式 */
    private boolean mYMMode = false;
    private Context mContext;
    private ResultHandler mHandler;

    private TextView mCancleTv;
    private TextView mSelectTv;

    private TextView mTitleTv;
    private DatePickerView mYearMonthDayPv;
    private DatePickerView mHourPv;
    private DatePickerView mMinutePv;
    private TextView mHourTv;
    private TextView mMinuteTv;

    /**
     * The single holder of the current pick: every wheel listener writes one field into it and the
     * select button reads its milliseconds.
     */
    private Calendar mSelectedCalender;
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    private ArrayList<String> mYearMonthDay;
    private ArrayList<String> mHour;
    private ArrayList<String> mMinute;
    private Dialog mDatePickerDialog;

    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;

    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    /**
     * Scratch calendar used only by initData to ask how many days each month has.
     */
    private Calendar mCalculateMonthCalendar;
    private boolean mCanAccess = true;

    /**
     * Leaves the handler null, so setResultHandler must be called before the user presses select,
     * because the select click calls the handler directly.
     */
    public CashBookDatePicker(Context content, long start, long end) {
        this(content, null, start, end);
    }

    /**
     * start and end are epoch milliseconds. The dialog and views are created here but no lists are
     * built until show(), so setModelYM and setIsLoop can be called before showing.
     */
    public CashBookDatePicker(Context context, ResultHandler resultHandler, long start, long end) {
        mContext = context;
        mHandler = resultHandler;

        mSelectedCalender = Calendar.getInstance();
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        mCalculateMonthCalendar = Calendar.getInstance();

        mStartCalendar.setTime(new Date(start));
        mEndCalendar.setTime(new Date(end));

        initDialog();
        initView();
    }

    /**
     * The back key cannot cancel the dialog but a touch outside dismisses it; the window is
     * anchored to the bottom and widened to the display's full pixel width.
     */
    private void initDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new Dialog(mContext, R.style.time_dialog);
            mDatePickerDialog.setCancelable(false);
            mDatePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDatePickerDialog.setContentView(R.layout.cash_book_date_picker);
            mDatePickerDialog.setCanceledOnTouchOutside(true);
            Window window = mDatePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = dm.widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        mYearMonthDayPv = mDatePickerDialog.findViewById(R.id.year_month_day_pv);
        mHourPv = mDatePickerDialog.findViewById(R.id.hour_pv);
        mMinutePv = mDatePickerDialog.findViewById(R.id.minute_pv);
        mCancleTv = mDatePickerDialog.findViewById(R.id.tv_cancle);
        mSelectTv = mDatePickerDialog.findViewById(R.id.tv_select);
        mTitleTv = mDatePickerDialog.findViewById(R.id.tv_title);
        mHourTv = mDatePickerDialog.findViewById(R.id.hour_text);
        mMinuteTv = mDatePickerDialog.findViewById(R.id.minute_text);
        // Cancel only dismisses; the handler is not called.
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDatePickerDialog.dismiss();
            }
        });
        // Hands the calendar's current milliseconds to the handler, then closes the dialog.
        mSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDateFormat sdf = new SimpleDateFormat(YMDHM, Locale.CHINA);
                mHandler.handle(mSelectedCalender.getTimeInMillis());
                mDatePickerDialog.dismiss();
            }
        });
    }

    /**
     * 重置时间显示框
     */
    private void initParameter() {
        // The day list starts at the start's own day (initData skips the start month's earlier
        // days), and the hour and minute lists start at 00. Only the end bound keeps the real day,
        // hour and minute.
        mStartYear = mStartCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 months used in the list
        // strings.
        mStartMonth = mStartCalendar.get(Calendar.MONTH) + 1;
        mStartDay = 1;
        mStartHour = 0;
        mStartMinute = 0;

        mEndYear = mEndCalendar.get(Calendar.YEAR);
        mEndMonth = mEndCalendar.get(Calendar.MONTH) + 1;
        mEndDay = mEndCalendar.get(Calendar.DAY_OF_MONTH);
        mEndHour = mEndCalendar.get(Calendar.HOUR_OF_DAY);
        mEndMinute = mEndCalendar.get(Calendar.MINUTE);

        // The pick starts at the real start time, not at the reset day, hour and minute above.
        mSelectedCalender.setTime(mStartCalendar.getTime());
    }

    /**
     * Walks years, months and days from the start to the end and appends one "yyyy/MM/dd" entry
     * per day. Example: a start on day 28 of a 30-day month and an end on day 2 of the next month
     * give days 28, 29 and 30, then 01 and 02, and day 3 breaks out of all loops.
     */
    private void initData() {
        outer:
        for (int i = mStartYear; i <= mEndYear; i++) {

            // The year is set before the month, and the day is forced to 1 before the month
            // changes. This keeps a carried-over 31st from rolling into the next month and makes
            // getActualMaximum report that month's own length.
            mCalculateMonthCalendar.set(Calendar.YEAR, i);

            // After the first year, months restart at January. This reassigns mStartMonth, the
            // field hourChange and minuteChange later compare against.
            if (i > mStartYear) {
                mStartMonth = 1;
            }

            for (int j = mStartMonth; j <= MAX_MONTH; j++) {

                mCalculateMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCalculateMonthCalendar.set(Calendar.MONTH, j - 1);

                for (int k = mStartDay; k <= mCalculateMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); k++) {

                    // 超过结束日期，停止添加
                    if (i == mEndYear && j == mEndMonth && k > mEndDay) {
                        // All later days are past the end too, so the labelled break leaves all
                        // three loops at once.
                        break outer;
                    }

                    // Drops the start month's days before the start's own day, since the day
                    // counter begins at 1.
                    if (i == mStartYear && j == mStartMonth && k < mStartCalendar.get(Calendar.DAY_OF_MONTH)) {
                        continue;
                    }

                    // Zero-padded so the entry matches the YMD2 layout that the day listener
                    // splits back apart on "/".
                    String d = String.valueOf(i) + "/" + formatTimeUnit(j) + "/" + formatTimeUnit(k);
                    mYearMonthDay.add(d);
                }

            }
        }

        // 小时不可滚动时，只添加起始小时
        if ((mScrollUnits & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value) {
            // With the hour bit cleared the wheel gets one entry; mStartHour is 0, so that entry
            // is "00".
            mHour.add(formatTimeUnit(mStartHour));
        } else {
            for (int i = mStartHour; i <= HOUR_IN_DAY; i++) {
                mHour.add(formatTimeUnit(i));
            }
        }
        // 当只可选年月、小时 minute添加为初始分
        if ((mScrollUnits & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value) {
            mMinute.add(formatTimeUnit(mStartMinute));
        } else {
            for (int i = mStartMinute; i <= MINUTE_IN_HOUR; i++) {
                mMinute.add(formatTimeUnit(i));
            }
        }
    }

    /**
     * Lists are cleared before initData appends, because show() may run more than once on the same
     * instance.
     */
    private void initTimer() {
        initArrayList();

        loadComponent();
    }

    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    /**
     * Lists are created once and then reused, only emptied on each call.
     */
    private void initArrayList() {

        if (mYearMonthDay == null)
            mYearMonthDay = new ArrayList<>();
        if (mHour == null)
            mHour = new ArrayList<>();
        if (mMinute == null)
            mMinute = new ArrayList<>();

        mYearMonthDay.clear();
        mHour.clear();
        mMinute.clear();

    }

    /**
     * 加载组件
     */
    private void loadComponent() {

        // Fills the lists, hands them to the wheels with the first entry selected, then
        // executeScroll locks any wheel that holds a single entry.
        initData();

        mYearMonthDayPv.setData(mYearMonthDay);
        mHourPv.setData(mHour);
        mMinutePv.setData(mMinute);

        mYearMonthDayPv.setSelected(0);
        mHourPv.setSelected(0);
        mMinutePv.setSelected(0);

        executeScroll();
    }

    private void addListener() {

        mYearMonthDayPv.setOnSelectListener(new DatePickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {

                // Entry layout is year/month/day, so the parts are year, 1-based month and day.
                String[] dates = text.split("/");

                mSelectedCalender.set(Calendar.YEAR, Integer.parseInt(dates[0]));
                // Minus 1 converts back to Calendar's zero-based month.
                mSelectedCalender.set(Calendar.MONTH,Integer.parseInt(dates[1]) - 1);
                mSelectedCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));
                // The new day may change the allowed hours, so the hour list is rebuilt; that in
                // turn rebuilds the minutes.
                hourChange();
            }
        });

        mHourPv.setOnSelectListener(new DatePickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                mSelectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                // Only the minute list depends on the hour, so the cascade starts there.
                minuteChange();
            }
        });

        mMinutePv.setOnSelectListener(new DatePickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                mSelectedCalender.set(Calendar.MINUTE, Integer.parseInt(text));
                // The minute wheel ends the cascade, so it only refreshes the title.
                SimpleDateFormat sdf = new SimpleDateFormat(YMDHM, Locale.CHINA);
                setTitle(sdf.format(mSelectedCalender.getTime()));

            }
        });
    }

    /**
     * 小时改变
     */
    private void hourChange() {

        // Rebuilds hours only when the hour bit is set; otherwise it goes straight to the delayed
        // minute rebuild.
        if ((mScrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value) {
            mHour.clear();
            int currentYear = mSelectedCalender.get(Calendar.YEAR);
            int currentMonth = mSelectedCalender.get(Calendar.MONTH) + 1;
            int currentDay = mSelectedCalender.get(Calendar.DAY_OF_MONTH);

            // The start-day branch begins at mStartHour, which initParameter sets to 0, so every
            // branch yields the 24 entries 00 to 23.
            if (currentYear == mStartYear && currentMonth == mStartMonth && currentDay == mStartDay) {

                for (int i = mStartHour; i <= HOUR_IN_DAY; i++) {
                    mHour.add(formatTimeUnit(i));
                }
            } else if (currentYear == mEndYear && currentMonth == mEndMonth && currentDay == mEndDay) {
                for (int i = MIN_HOUR; i <= HOUR_IN_DAY; i++) {
                    mHour.add(formatTimeUnit(i));
                }
            } else {
                for (int i = MIN_HOUR; i <= HOUR_IN_DAY; i++) {
                    mHour.add(formatTimeUnit(i));
                }
            }
            // Keeps the wheel's current index across the rebuild and clamps it to the last entry;
            // e.g. index 23 on a 20-entry list becomes 19.
            int currentSelectedHour = mHourPv.getSelectedPosition();

            if (currentSelectedHour >= mHour.size()) {
                currentSelectedHour = mHour.size() - 1;
            }

            // The calendar takes the hour at that index before the wheel is refreshed, so the
            // title written by executeAnimator already shows it.
            mSelectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mHour.get(currentSelectedHour)));

            mHourPv.setData(mHour);
            mHourPv.setSelected(currentSelectedHour);
            executeAnimator(mHourPv);
        }

        // minuteChange runs 100 ms later, posted on the hour wheel, and runs even when the hour
        // wheel is fixed.
        mHourPv.postDelayed(new Runnable() {
            @Override
            public void run() {
                minuteChange();
            }
        }, DELAY_MILLIS);
    }

    /**
     * 分钟改变
     */
    private void minuteChange() {

        // Same rebuild as hourChange, but the start and end checks also compare the hour.
        if ((mScrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
            mMinute.clear();
            int currentYear = mSelectedCalender.get(Calendar.YEAR);
            int currentMonth = mSelectedCalender.get(Calendar.MONTH) + 1;
            int currentDay = mSelectedCalender.get(Calendar.DAY_OF_MONTH);
            int currentHour = mSelectedCalender.get(Calendar.HOUR_OF_DAY);

            if (currentYear == mStartYear && currentMonth == mStartMonth && currentDay == mStartDay && currentHour == mStartHour) {
                for (int i = mStartMinute; i <= MAX_MINUTE; i++) {
                    mMinute.add(formatTimeUnit(i));
                }
            } else if (currentYear == mEndYear && currentMonth == mEndMonth && currentDay == mEndDay && currentHour == mEndHour) {
                for (int i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
                    mMinute.add(formatTimeUnit(i));
                }
            } else {
                for (int i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
                    mMinute.add(formatTimeUnit(i));
                }
            }

            // Same index keep-and-clamp as for hours, e.g. index 59 on a shorter list becomes its
            // last index.
            int currentSelectMinute = mMinutePv.getSelectedPosition();

            if (currentSelectMinute >= mMinute.size()) {
                currentSelectMinute = mMinute.size() - 1;
            }

            mSelectedCalender.set(Calendar.MINUTE, Integer.parseInt(mMinute.get(currentSelectMinute)));

            mMinutePv.setData(mMinute);
            mMinutePv.setSelected(currentSelectMinute);
            executeAnimator(mMinutePv);
        }
        // Runs whether or not the minutes were rebuilt, so the scroll locks match the current list
        // sizes.
        executeScroll();
    }

    /**
     * 添加动画效果
     */
    private void executeAnimator(View view) {
        // Fades the wheel from opaque to clear and back over 200 ms; scale stays at 1 throughout.
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f, 1.0f)).setDuration(200).start();
        // The title is taken from the calendar in "yyyy/MM/dd HH:mm" form; setTitle shortens it in
        // year-month mode.
        SimpleDateFormat sdf = new SimpleDateFormat(YMDHM, Locale.CHINA);
        setTitle(sdf.format(mSelectedCalender.getTime()));
    }

    /**
     * 设置滚动属性，若条目为1，则不能滚动
     */
    private void executeScroll() {
        // A wheel scrolls only when it has more than one entry; hours and minutes also need their
        // bit in mScrollUnits.
        mYearMonthDayPv.setCanScroll(mYearMonthDay.size() > 1);

        mHourPv.setCanScroll(
                mHour.size() > 1 &&
                        (mScrollUnits & SCROLL_TYPE.HOUR.value)
                                == SCROLL_TYPE.HOUR.value);

        mMinutePv.setCanScroll(mMinute.size() > 1
                && ((mScrollUnits & SCROLL_TYPE.MINUTE.value)
                == SCROLL_TYPE.MINUTE.value));
    }

    /**
     * 取消某个滚动 若不传将重置为可滚动状态
     */
    private int disScrollUnit(SCROLL_TYPE... unit) {

        // Passing no types resets the mask to 3, so both wheels scroll.
        if (unit == null || unit.length == 0) {
            mScrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;
        } else {
            for (SCROLL_TYPE tem : unit) {
                // XOR toggles rather than clears: from 3, passing HOUR gives 2, and passing HOUR
                // again gives 3.
                mScrollUnits ^= tem.value;
            }
        }

        return mScrollUnits;
    }

    /**
     * Does nothing unless start is strictly before end. Parameters must be set before the lists
     * are built, and the lists before the listeners and the preselection use them.
     */
    public void show(long startTime) {
        if (mStartCalendar.getTime().getTime() < mEndCalendar.getTime().getTime()) {
            mCanAccess = true;
            initParameter();
            initTimer();
            addListener();
            // setSelectedTime splits this text on a space and then on ":", so TimeUtils.SDF_YMDHM2
            // must yield a date part, a space, then HH:mm.
            String startTimeText = TimeUtils.getTime(TimeUtils.SDF_YMDHM2, startTime);
            setSelectedTime(startTimeText);
            setTitle(startTimeText);
            mDatePickerDialog.show();
        }
    }

    /**
     * 必须制定年月 日 小时 分钟 不能滚动单独的滚动年月 或 年月日可另建实例
     */
    public void setModelYM() {
        // Clears both bits and hides the hour and minute wheels with their labels. It must come
        // before show(), because show() builds lists from the mask, leaving single "00" entries.
        if (mCanAccess) {
            mYMMode = true;
            disScrollUnit(SCROLL_TYPE.HOUR, SCROLL_TYPE.MINUTE);
            mHourPv.setVisibility(View.GONE);
            mHourTv.setVisibility(View.GONE);
            mMinutePv.setVisibility(View.GONE);
            mMinuteTv.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same loop setting to all three wheels.
     */
    public void setIsLoop(boolean isLoop) {
        if (mCanAccess) {
            mYearMonthDayPv.setIsLoop(isLoop);
            mHourPv.setIsLoop(isLoop);
            mMinutePv.setIsLoop(isLoop);
        }
    }

    /**
     * Expects "<date> HH:mm", with a date part matching a day entry's text. The wheels are
     * selected by text and the calendar is parsed from the same string; hourChange then rebuilds
     * hours and minutes around it.
     */
    public void setSelectedTime(String dateTime) {
        if (mCanAccess) {

            String[] leftAndRight = dateTime.split(" ");
            String leftTime = leftAndRight[0];
            String[] hourAndMinute = leftAndRight[1].split(":");
            mYearMonthDayPv.setSelected(leftTime);
            mHourPv.setSelected(hourAndMinute[0]);
            mMinutePv.setSelected(hourAndMinute[1]);
            mSelectedCalender.setTimeInMillis(TimeUtils.str2Long(TimeUtils.SDF_YMDHM2, dateTime));
            executeScroll();
            hourChange();

        }
    }

    /**
     * 日期格式字符串是否合法
     */
    private boolean isValidDate(String date, String timeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.CHINA);
        try {
            sdf.setLenient(false);
            sdf.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces the handler the select button calls.
     */
    public void setResultHandler(ResultHandler handler) {
        mHandler = handler;
    }

    public void setTitle(String title) {
        // In year-month mode the title is parsed and re-formatted with TimeUtils.SDF_YM, so it
        // shows only that format's fields; on a parse failure the old title stays and the stack
        // trace is printed.
        if (mYMMode) {
            SimpleDateFormat sdf = TimeUtils.SDF_YM;
            try {
                Date date = sdf.parse(title);
                mTitleTv.setText(sdf.format(date));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        } else {
            mTitleTv.setText(title);
        }

    }

}
