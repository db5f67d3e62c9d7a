/*
 * Lets the user pick a start and an end time, shows how long the span is, and enables confirm only
 * while the span is positive and no longer than an allowed number of days. Setup methods write
 * each value both to a field and to the argument bundle. getContentView prefers the field and
 * falls back to the bundle, so the values survive the fragment being recreated. Tapping a time
 * opens a DatePickerDialogFragment pushed through the host activity's AddStackFragmentListener,
 * and its confirm callback stores the new time in seconds and re-runs the duration check. Confirm
 * pops this fragment and passes both times, in seconds, to the OnConfirmBtnClickListener.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.compat.ViewCompat;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.ViewHoldHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Des  : 选择开始时间和结束时间
 */
public class TimeSelectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Sentinel for an unset min or max limit, checked in both setters and in getContentView.
     */
    private static final long INVALID_DEFAULT_TIME = Long.MIN_VALUE;
    private static final int START_YEAR = 2014;
    /**
     * Set only when the host activity implements AddStackFragmentListener. The picker callbacks
     * use it, and pickers are only added in that same case.
     */
    private FragmentActivity mActivity;
    private AddStackFragmentListener mAddFragmentListener;

    /**
     * 该常量描述一段时期的默认最大天数
     */
    private static final int MAX_DAY = 7;

    /**
     * 外部调用者传递的参数，开始时间跟结束时间
     * 以及时间选择器的类型.
     */
    private long mMaxDuration;
    /**
     * Start and end are Unix times in seconds; getTimeString and the duration check multiply them
     * by 1000.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Picks the display pattern in getTimeString: 1 gives date and time, 2 gives date only and 3
     * gives time only, and any other value falls back to the first pattern. It is also passed on
     * to the date picker.
     */
    private int mPickerType = 1;
    private long mMinTimeStamp = INVALID_DEFAULT_TIME;
    private long mMaxTimeStamp = INVALID_DEFAULT_TIME;

    /**
     * 标识打开时是否直接弹出开始或结束时间选择器。
     */
    private int mShowType;
    /**
     * Values for mShowType: onActivityCreated opens no picker, the start picker or the end picker,
     * respectively.
     */
    private static final int MODE_SHOW_NORMAL = 0;
    private static final int MODE_SHOW_START = 1;
    private static final int MODE_SHOW_END = 2;

    TextView mConfirmBtn;
    TextView mStartTimeText, mEndTimeText, mDuringHourText;

    private static final String INT_ARG_SHOW_TYPE = "show_type";
    private static final String INT_ARG_PICKER_TYPE = "picker_type";
    private static final String LONG_ARG_MAX_DURATION = "duration";
    private static final String LONG_ARG_START_TIME = "start_time";
    private static final String LONG_ARG_END_TIME = "end_time";
    private static final String LONG_ARG_MAX_TIME = "max_time";
    private static final String LONG_ARG_MIN_TIME = "min_time";

    private static final String PATTEN_YMDH = "yyyy-MM-dd HH:mm";
    public static final String PATTEN_YMD = "yyyy-MM-dd";
    public static final String PATTEN_HMS = "HH:mm";

    private OnConfirmBtnClickListener mListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContentView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof AddStackFragmentListener) {
            mActivity = getActivity();
            mAddFragmentListener = (AddStackFragmentListener) activity;
        }
        // Opening the picker here, after the view exists, lets it recolour the time text, and it
        // needs mAddFragmentListener, which is assigned just above.
        switch (mShowType) {
            case MODE_SHOW_NORMAL:
                break;
            case MODE_SHOW_START:
                showStartPicker();
                break;
            case MODE_SHOW_END:
                showEndPicker();
                break;
        }
        // Resets both the field and the argument so the picker opens only once; otherwise a
        // recreated view would read the old show type back from the bundle and open it again.
        mShowType = MODE_SHOW_NORMAL;
        getSafeArgument().putInt(INT_ARG_SHOW_TYPE, MODE_SHOW_NORMAL);
    }

    protected Bundle getSafeArgument() {
        return ComponentUtils.getSafeArguments(this);
    }

    /**
     * Short form that leaves the duration, picker type and show type untouched.
     */
    public void initTimeSection(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        getSafeArgument().putLong(LONG_ARG_START_TIME, startTime);
        getSafeArgument().putLong(LONG_ARG_END_TIME, endTime);
    }

    /**
     * duration is in seconds, with 0 meaning the default of MAX_DAY days. showType only takes
     * effect if this runs before onActivityCreated, which reads it and then resets it.
     */
    public void initTimeSection(long startTime, long endTime, long duration,
                                int pickerType, int showType) {

        mStartTime = startTime;
        mEndTime = endTime;
        mMaxDuration = duration;
        mPickerType = pickerType;
        mShowType = showType;
        getSafeArgument().putLong(LONG_ARG_START_TIME, startTime);
        getSafeArgument().putLong(LONG_ARG_END_TIME, endTime);
        getSafeArgument().putLong(LONG_ARG_MAX_DURATION, duration);
        getSafeArgument().putInt(INT_ARG_PICKER_TYPE, pickerType);
        getSafeArgument().putInt(INT_ARG_SHOW_TYPE, showType);
    }

    /**
     * Set the max time stamp for the time selector.
     * Falls back to the current time when {@link #INVALID_DEFAULT_TIME} is given.
     *
     * @param maxTimeStamp the maximum time to be chosen, in seconds.
     */
    public void setMaxTimeStamp(long maxTimeStamp) {
        mMaxTimeStamp = maxTimeStamp;
        if (mMaxTimeStamp == INVALID_DEFAULT_TIME) {
            mMaxTimeStamp = System.currentTimeMillis() / 1000;
        }
        // Stored in the bundle so getContentView can restore it when the field is back at the
        // sentinel.
        getSafeArgument().putLong(LONG_ARG_MAX_TIME, mMaxTimeStamp);
    }

    /**
     * Set the min time stamp for the time selector.
     * Falls back to a time resolved from {@link #START_YEAR}
     * when {@link #INVALID_DEFAULT_TIME} is given.
     *
     * @param minTime the minimum time to be chosen.
     */
    public void setMinTimeStamp(long minTime) {
        mMinTimeStamp = minTime;
        if (mMinTimeStamp == INVALID_DEFAULT_TIME) {
            mMinTimeStamp = DatePickerDialogFragment.resolveMinTime(START_YEAR);
        }
        getSafeArgument().putLong(LONG_ARG_MIN_TIME, mMinTimeStamp);
    }

    protected View getContentView() {
        // A zero field means the value was not set on this instance, for example after the system
        // recreated the fragment, so the saved argument is used. A start time really equal to 0 is
        // also read from the bundle.
        if (mStartTime == 0) {
            mStartTime = getSafeArgument().getLong(LONG_ARG_START_TIME);
        }

        if (mEndTime == 0) {
            mEndTime = getSafeArgument().getLong(LONG_ARG_END_TIME);
        }

        // The default keeps the sentinel when no limit was ever stored.
        if (mMaxTimeStamp == INVALID_DEFAULT_TIME) {
            mMaxTimeStamp = getSafeArgument().getLong(LONG_ARG_MAX_TIME, INVALID_DEFAULT_TIME);
        }

        if (mMinTimeStamp == INVALID_DEFAULT_TIME) {
            mMinTimeStamp = getSafeArgument().getLong(LONG_ARG_MIN_TIME, INVALID_DEFAULT_TIME);
        }

        if (mMaxDuration == 0) {
            mMaxDuration = getSafeArgument().getLong(LONG_ARG_MAX_DURATION);
        }

        // The bundle value wins when present; otherwise the field's current value, initially 1,
        // stays.
        mPickerType = getSafeArgument().getInt(INT_ARG_PICKER_TYPE, mPickerType);

        // With no stored show type this reads 0, the normal mode.
        mShowType = getSafeArgument().getInt(INT_ARG_SHOW_TYPE);

        View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_select_start_and_end_time, null);

        mDuringHourText = (TextView) ViewHoldHelper.get(contentView, R.id.during_hours);
        mStartTimeText = (TextView) ViewHoldHelper.get(contentView, R.id.start_time);
        mStartTimeText.setText(getTimeString(mStartTime));
        mStartTimeText.setOnClickListener(this);

        mEndTimeText = (TextView) ViewHoldHelper.get(contentView, R.id.end_time);
        mEndTimeText.setText(getTimeString(mEndTime));
        mEndTimeText.setOnClickListener(this);

        mConfirmBtn = (TextView) ViewHoldHelper.get(contentView, R.id.btn_confirm);
        // Pops this fragment before reporting, and the listener receives both times in seconds.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().getSupportFragmentManager().popBackStack();

                if (mListener != null) {
                    mListener.onConfirmBtnClick(mStartTime, mEndTime);
                }
            }
        });

        // Fills in the duration text and the confirm button state for the initial times before the
        // view is returned.
        onSelectTimeChanged();

        return contentView;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setConfirmListener(OnConfirmBtnClickListener l) {
        // A null listener is ignored, so an earlier listener cannot be cleared this way.
        if (l != null) {
            mListener = l;
        }
    }

    private void showStartPicker() {
        // Highlights the start text while its picker is open; both confirm and cancel restore the
        // normal colour.
        ViewCompat.setTextColor(mStartTimeText, R.color.C_7E60FF);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setMaxTime(mMaxTimeStamp);
        fragment.setMinTime(mMinTimeStamp);
        fragment.setTitle(getString(R.string.label_select_start_time));
        fragment.initDatePickerDialog(mStartTime, mPickerType);
        fragment.setConfirmBtnOnClickListener(picker -> {
            ViewCompat.setTextColor(mStartTimeText, R.color.C_323232);
            // getTimeInSecond keeps the field in seconds, matching initTimeSection, and the bundle
            // is updated so the choice survives recreation.
            mStartTime = fragment.getTimeInSecond();
            mStartTimeText.setText(getTimeString(mStartTime));
            getSafeArgument().putLong(LONG_ARG_START_TIME, mStartTime);
            onSelectTimeChanged();
            // Removes the picker that addStackFragment pushed. mActivity is set here because the
            // picker is only added when the listener, assigned together with it, exists.
            mActivity.getSupportFragmentManager().popBackStack();
        });
        fragment.setCancelBtnOnClickListener(() -> {
            ViewCompat.setTextColor(mStartTimeText, R.color.C_323232);
            mActivity.getSupportFragmentManager().popBackStack();
        });
        if (mAddFragmentListener != null) {
            mAddFragmentListener.addStackFragment(fragment);
        }
    }

    /**
     * Mirrors showStartPicker for the end time and its text view.
     */
    private void showEndPicker() {
        ViewCompat.setTextColor(mEndTimeText, R.color.C_7E60FF);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setMaxTime(mMaxTimeStamp);
        fragment.setMinTime(mMinTimeStamp);
        fragment.setTitle(getString(R.string.label_select_end_time));
        fragment.initDatePickerDialog(mEndTime, mPickerType);
        fragment.setConfirmBtnOnClickListener(picker -> {
            ViewCompat.setTextColor(mEndTimeText, R.color.C_323232);
            mEndTime = fragment.getTimeInSecond();
            mEndTimeText.setText(getTimeString(mEndTime));
            getSafeArgument().putLong(LONG_ARG_END_TIME, mEndTime);
            onSelectTimeChanged();
            mActivity.getSupportFragmentManager().popBackStack();
        });
        fragment.setCancelBtnOnClickListener(() -> {
            ViewCompat.setTextColor(mEndTimeText, R.color.C_323232);
            mActivity.getSupportFragmentManager().popBackStack();
        });
        if (mAddFragmentListener != null) {
            mAddFragmentListener.addStackFragment(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the start and end time views use this listener; the confirm button has its own.
        switch (v.getId()) {
            case R.id.start_time:
                showStartPicker();
                break;
            case R.id.end_time:
                showEndPicker();
                break;
        }
    }

    /**
     * Turns the maximum duration from seconds into whole days, rounding down, with 0 meaning
     * MAX_DAY. For example, 259200 seconds gives 3 days and 90000 seconds gives 1.
     */
    private void onSelectTimeChanged() {
        long duration = mEndTime - mStartTime;
        int days;
        if (mMaxDuration == 0) {
            days = MAX_DAY;
        } else {
            days = (int) (mMaxDuration / 86400);
        }

        // The span is converted from seconds to milliseconds to match the units used in the check.
        updateCommonHoursDurationStyle(getActivity(), duration * 1000, days,
                mDuringHourText, mConfirmBtn);
    }

    private void updateCommonHoursDurationStyle(Context context, long duration, int maxDuringDays,
                                                TextView duringTextView, TextView confirmBtn) {

        // With no context, for example after the fragment is detached, nothing is updated.
        if (context == null) {
            return;
        }

        // oneDay is 86,400,000 ms and fits in an int, but its product with maxDuringDays is taken
        // as a long below so large day counts do not overflow. With 7 days the limit is
        // 604,800,000 ms, and a span of exactly that length still passes.
        final int oneDay = 1000 * 3600 * 24;

        // 结束时间小于等于起始时间 不支持
        // 当时间段范围超过最大天数，不支持
        if (duration <= 0) {

            // An end at or before the start shows the invalid label in red and disables confirm.
            duringTextView.setText(R.string.label_invalidate_time);
            duringTextView.setTextColor(context.getResources().getColor(R.color.white));
            duringTextView.setBackgroundColor(context.getResources().getColor(R.color.C_FF595A));
            confirmBtn.setEnabled(false);

        } else if (duration > (long) oneDay * maxDuringDays) {

            // The overflow label gets maxDuringDays as its format argument.
            duringTextView.setText(context.getString(R.string.label_overflow_max_time, maxDuringDays));
            duringTextView.setTextColor(context.getResources().getColor(R.color.white));
            duringTextView.setBackgroundColor(context.getResources().getColor(R.color.C_FF595A));
            confirmBtn.setEnabled(false);
        } else {
            // Only a span inside the limit gets the normal colours and an enabled confirm button.
            duringTextView.setText(getDuringTimeString(context, duration));
            duringTextView.setTextColor(context.getResources().getColor(R.color.C_39394D));
            duringTextView.setBackgroundColor(context.getResources().getColor(R.color.C_F2F2F4));
            confirmBtn.setEnabled(true);
        }
    }

    private static String getDuringTimeString(Context context, long duration) {

        final int oneDay = 1000 * 3600 * 24;
        final int oneHour = 1000 * 3600;


        // Splits the milliseconds into whole days and a remainder. For 90,000,000 ms that is 1 day
        // and 3,600,000 ms, which becomes 1 hour and the days-and-hours label.
        long days = duration / oneDay;
        long d = duration - days * oneDay;

        long hour;

        // A remainder exactly one second short of a day is rounded up to the next whole day, so 1
        // day plus 86,399,000 ms reports 2 days. Other remainders are cut down to whole hours, so
        // 90 minutes shows as 1 hour.
        if (d == (oneDay - 1000)) {
            ++days;
            hour = 0;
        } else {
            hour = d / oneHour;
        }

        // With no whole days only hours are shown, which reads 0 for a span under an hour.
        if (days > 0) {
            if (hour == 0) {
                return context.getResources().getString(R.string.label_during_days, String.valueOf(days));
            } else {
                return context.getResources().getString(R.string.label_during_days_hours, String.valueOf(days), String.valueOf(hour));
            }
        } else {
            return context.getResources().getString(R.string.label_during_hours, String.valueOf(hour));
        }
    }

    /**
     * Formats a timestamp in seconds with the pattern chosen by mPickerType, using
     * SimpleDateFormat's default locale and time zone.
     */
    private String getTimeString(long timestamp) {
        String formatStr;
        Date time = new Date(timestamp * 1000);
        switch (mPickerType) {
            case 1:
                formatStr = PATTEN_YMDH;
                break;
            case 2:
                formatStr = PATTEN_YMD;
                break;
            case 3:
                formatStr = PATTEN_HMS;
                break;
            default:
                formatStr = PATTEN_YMDH;
                break;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(time);

    }

    /**
     * Implemented by the host activity to push the date picker onto its fragment stack.
     */
    public interface AddStackFragmentListener {
        void addStackFragment(Fragment fragment);
    }

    /**
     * Receives the confirmed start and end times in seconds.
     */
    public interface OnConfirmBtnClickListener {
        void onConfirmBtnClick(long startTime, long endTime);
    }
}
