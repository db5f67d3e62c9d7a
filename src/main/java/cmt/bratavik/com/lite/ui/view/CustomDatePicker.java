package cmt.bratavik.com.lite.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog with year, month, day, hour and minute wheels between a start and an end time.
 * showSpecificTime(false) hides hour and minute, setModelYM also hides the day. The title shows the
 * selection in the format given to setSDF, and the select button hands the selected time, clamped
 * to the bounds, to the ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(long timestamp);
    }

    private final Context mContext;
    private ResultHandler mHandler;
    private final Calendar mStartCalendar = Calendar.getInstance();
    private final Calendar mEndCalendar = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private SimpleDateFormat mSdf = TimeUtils.SDF_YMDHM2;
    private boolean mShowTime = true;
    private boolean mYMMode = false;

    private Dialog mDialog;
    private TextView mTitleTv;
    private DatePickerView mYearPv;
    private DatePickerView mMonthPv;
    private DatePickerView mDayPv;
    private DatePickerView mHourPv;
    private DatePickerView mMinutePv;

    public CustomDatePicker(Context context, long start, long end) {
        mContext = context;
        mStartCalendar.setTimeInMillis(start);
        mEndCalendar.setTimeInMillis(end);
        mSelected.setTimeInMillis(start);
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.time_dialog);
        mDialog.setCancelable(false);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_date_picker);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);

        mTitleTv = mDialog.findViewById(R.id.tv_title);
        mYearPv = mDialog.findViewById(R.id.year_pv);
        mMonthPv = mDialog.findViewById(R.id.month_pv);
        mDayPv = mDialog.findViewById(R.id.day_pv);
        mHourPv = mDialog.findViewById(R.id.hour_pv);
        mMinutePv = mDialog.findViewById(R.id.minute_pv);

        mDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clamp();
                if (mHandler != null) {
                    mHandler.handle(mSelected.getTimeInMillis());
                }
                mDialog.dismiss();
            }
        });

        mYearPv.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                int day = mSelected.get(Calendar.DAY_OF_MONTH);
                mSelected.set(Calendar.DAY_OF_MONTH, 1);
                mSelected.set(Calendar.YEAR, Integer.parseInt(text));
                mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refreshWheels();
            }
        });
        mMonthPv.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Day 1 first, so that moving from the 31st to a shorter month does not roll over.
                mSelected.set(Calendar.DAY_OF_MONTH, 1);
                mSelected.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                refreshWheels();
            }
        });
        mDayPv.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                mSelected.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                refreshWheels();
            }
        });
        mHourPv.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                mSelected.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                updateTitle();
            }
        });
        mMinutePv.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                mSelected.set(Calendar.MINUTE, Integer.parseInt(text));
                updateTitle();
            }
        });
    }

    /**
     * Hour and minute wheels are shown only with true.
     */
    public void showSpecificTime(boolean show) {
        mShowTime = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        mHourPv.setVisibility(visibility);
        mMinutePv.setVisibility(visibility);
        mDialog.findViewById(R.id.hour_text).setVisibility(visibility);
        mDialog.findViewById(R.id.minute_text).setVisibility(visibility);
    }

    /**
     * Year and month only; the result is the first day of the chosen month.
     */
    public void setModelYM() {
        mYMMode = true;
        showSpecificTime(false);
        mDayPv.setVisibility(View.GONE);
        mDialog.findViewById(R.id.day_text).setVisibility(View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        mYearPv.setIsLoop(isLoop);
        mMonthPv.setIsLoop(isLoop);
        mDayPv.setIsLoop(isLoop);
        mHourPv.setIsLoop(isLoop);
        mMinutePv.setIsLoop(isLoop);
    }

    /**
     * The format of the title.
     */
    public void setSDF(SimpleDateFormat sdf) {
        mSdf = sdf;
        updateTitle();
    }

    /**
     * Shows the given time in the title; a negative time leaves the title empty until a selection
     * is made.
     */
    public void setTitle(long timestamp) {
        if (timestamp < 0) {
            mTitleTv.setText("");
        } else {
            mTitleTv.setText(mSdf.format(timestamp));
        }
    }

    public void setResultHandler(ResultHandler handler) {
        mHandler = handler;
    }

    /**
     * Opens the dialog with the wheels at the given time, clamped to the bounds. Nothing opens
     * unless the start is before the end.
     */
    public void show(long timestamp) {
        if (!mStartCalendar.before(mEndCalendar)) {
            return;
        }
        mSelected.setTimeInMillis(timestamp);
        refreshWheels();
        mDialog.show();
    }

    private void clamp() {
        if (mYMMode) {
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (mYMMode || !mShowTime) {
            mSelected.set(Calendar.HOUR_OF_DAY, 0);
            mSelected.set(Calendar.MINUTE, 0);
        }
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        if (mSelected.before(mStartCalendar) && !sameUnit(mSelected, mStartCalendar)) {
            mSelected.setTimeInMillis(mStartCalendar.getTimeInMillis());
        } else if (mSelected.after(mEndCalendar) && !sameUnit(mSelected, mEndCalendar)) {
            mSelected.setTimeInMillis(mEndCalendar.getTimeInMillis());
        }
    }

    /**
     * Whether two times fall in the same month (year-month mode) or day, the unit the wheels can
     * not split further.
     */
    private boolean sameUnit(Calendar a, Calendar b) {
        boolean month = a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
        return mYMMode ? month : month && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)
                && (!mShowTime || (a.get(Calendar.HOUR_OF_DAY) == b.get(Calendar.HOUR_OF_DAY)
                && a.get(Calendar.MINUTE) == b.get(Calendar.MINUTE)));
    }

    /**
     * Rebuilds every wheel for the current selection: the months of the selected year and the days
     * of the selected month that lie within the bounds.
     */
    private void refreshWheels() {
        int startYear = mStartCalendar.get(Calendar.YEAR);
        int endYear = mEndCalendar.get(Calendar.YEAR);
        int year = Math.max(startYear, Math.min(endYear, mSelected.get(Calendar.YEAR)));
        mSelected.set(Calendar.YEAR, year);

        int firstMonth = year == startYear ? mStartCalendar.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = year == endYear ? mEndCalendar.get(Calendar.MONTH) + 1 : 12;
        int month = Math.max(firstMonth, Math.min(lastMonth, mSelected.get(Calendar.MONTH) + 1));
        if (mSelected.get(Calendar.MONTH) + 1 != month) {
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(Calendar.MONTH, month - 1);
        }

        boolean firstOfRange = year == startYear && month == mStartCalendar.get(Calendar.MONTH) + 1;
        boolean lastOfRange = year == endYear && month == mEndCalendar.get(Calendar.MONTH) + 1;
        int firstDay = firstOfRange ? mStartCalendar.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = lastOfRange ? mEndCalendar.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.max(firstDay, Math.min(lastDay, mSelected.get(Calendar.DAY_OF_MONTH)));
        mSelected.set(Calendar.DAY_OF_MONTH, day);

        fill(mYearPv, startYear, endYear, year, false);
        fill(mMonthPv, firstMonth, lastMonth, month, true);
        fill(mDayPv, firstDay, lastDay, day, true);
        fill(mHourPv, 0, 23, mSelected.get(Calendar.HOUR_OF_DAY), true);
        fill(mMinutePv, 0, 59, mSelected.get(Calendar.MINUTE), true);
        updateTitle();
    }

    private void fill(DatePickerView view, int from, int to, int selected, boolean pad) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(pad && i < 10 ? "0" + i : String.valueOf(i));
        }
        view.setData(items);
        view.setSelected(selected - from);
        view.setCanScroll(items.size() > 1);
    }

    private void updateTitle() {
        if (mTitleTv != null) {
            mTitleTv.setText(mSdf.format(mSelected.getTime()));
        }
    }
}
