/*
 * Shows a date range filter panel for tasks and reports the chosen range as two formatted strings
 * to an OnTimeZoneSelectedListener. Four preset buttons build a range from the first day of a past
 * month up to the current time; the confirm button instead uses the start and end days picked with
 * a shared CustomDatePicker through the two time buttons. Picker results are stored in
 * mStartTimestamp and mEndTimeStamp and shown on the buttons, and confirm checks their order
 * before reporting. Touching root_view hides the panel, while touches on container are consumed
 * without hiding it.
 */
package cmt.bratavik.com.lite.module.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.CustomDatePicker;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import java.util.Calendar;

public class TaskFilterLayout extends LinearLayout {

    @BindView(R.id.start_time_btn)
    TextView mStartTimeBtn;

    @BindView(R.id.end_time_btn)
    TextView mEndTimeBtn;

    @BindView(R.id.confirm)
    TextView mConfirmBtn;

    private OnTimeZoneSelectedListener mOnTimeZoneSelectedListener;

    private CustomDatePicker mDatePicker;

    /**
     * Millisecond bounds of the custom range; set only by initView and the picker's result
     * handler, never by the presets.
     */
    private long mStartTimestamp;
    private long mEndTimeStamp;

    /**
     * Slot 0 holds the start and slot 1 the end; the same array object is handed to the listener
     * on every call, so its contents change with the next selection.
     */
    private String mSelectedTimeList[] = new String[2];

    public TaskFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with no parent, so MATCH_PARENT params (-1, -1) are set by hand before the view
        // is added to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.task_filter_layout, null);
        LayoutParams params = new LayoutParams(-1, -1);
        view.setLayoutParams(params);
        // Binding looks the fields up in the inflated view, and must come before initView, which
        // writes to the two time buttons.
        ButterKnife.bind(this, view);
        this.addView(view);

        initView(context);
    }

    private void initView(Context context) {
        // The picker is given the fixed start value and the construction time as its two bounds.
        mDatePicker = new CustomDatePicker(context, 1529424000000l, System.currentTimeMillis());
        mDatePicker.showSpecificTime(false);
        mDatePicker.setIsLoop(false);
        mDatePicker.setSDF(TimeUtils.SDF_YMD2);

        // Defaults match the picker bounds, so confirming before any picking reports that whole
        // range.
        mStartTimestamp = 1529424000000l;
        mEndTimeStamp = System.currentTimeMillis();

        mStartTimeBtn.setText(TimeUtils.getTime(TimeUtils.SDF_YMD2, mStartTimestamp));
        mEndTimeBtn.setText(TimeUtils.getTime(TimeUtils.SDF_YMD2, mEndTimeStamp));
    }

    @OnClick({R.id.this_month, R.id.this_two_month, R.id.this_three_month, R.id.half_year, R.id.confirm})
    void onTimeClicked(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // An inverted range shows a toast and returns before the listener is called,
                // leaving mSelectedTimeList as it was.
                if (mStartTimestamp > mEndTimeStamp) {
                    ToastUtil.show(R.string.invalid_search_time_zone);
                    return;
                } else {
                    // Formatted with SDF_ALL, the same pattern the presets use, so the listener
                    // always gets one string format.
                    mSelectedTimeList[0] = TimeUtils.SDF_ALL.format(mStartTimestamp);
                    mSelectedTimeList[1] = TimeUtils.SDF_ALL.format(mEndTimeStamp);
                }
                break;

            case R.id.this_month: {
                // Calendar keeps the current time of day, so only the date moves to day 1; e.g. on
                // the 20th at 14:00 the start becomes the 1st at 14:00.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTimeList[0] = TimeUtils.SDF_ALL.format(calendar.getTime());
                mSelectedTimeList[1] = TimeUtils.getTime();
                break;
            }

            case R.id.this_two_month: {
                Calendar calendar = Calendar.getInstance();
                // Stepping the month back before setting day 1 spans the previous and current
                // month; from the 31st, add clamps the day to fit the earlier month and set then
                // moves it to the 1st.
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTimeList[0] = TimeUtils.SDF_ALL.format(calendar.getTime());
                mSelectedTimeList[1] = TimeUtils.getTime();
                break;
            }

            case R.id.this_three_month: {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -2);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTimeList[0] = TimeUtils.SDF_ALL.format(calendar.getTime());
                mSelectedTimeList[1] = TimeUtils.getTime();
                break;
            }

            case R.id.half_year: {
                Calendar calendar = Calendar.getInstance();
                // Five months back plus the current month gives six calendar months.
                calendar.add(Calendar.MONTH, -5);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTimeList[0] = TimeUtils.SDF_ALL.format(calendar.getTime());
                mSelectedTimeList[1] = TimeUtils.getTime();
                break;
            }
        }

        // Reached by every preset and by a valid confirm; with no listener set the result is only
        // stored.
        if (mOnTimeZoneSelectedListener != null) {
            mOnTimeZoneSelectedListener.onSelected(mSelectedTimeList);
        }
    }

    @OnClick({R.id.start_time_btn, R.id.end_time_btn})
    void onTimeSelectBtnClicked(View v) {
        showTimePicker((TextView) v);
    }

    @OnTouch(R.id.root_view)
    boolean onRootViewTouched() {
        // Hides the whole panel and consumes the touch.
        setVisibility(View.GONE);
        return true;
    }

    @OnTouch(R.id.container)
    boolean onContainerTouched() {
        // Consumes touches on container so they end there instead of being passed on.
        return true;
    }

    public void setOnTimeZoneSelectedListener(OnTimeZoneSelectedListener listener) {
        mOnTimeZoneSelectedListener = listener;
    }

    public void showTimePicker(final TextView textView) {
        // The handler is replaced on every call and captures textView, so a result goes to
        // whichever button opened the picker; any view other than start_time_btn updates the end.
        mDatePicker.setResultHandler(new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long timestamp) {
                textView.setText(TimeUtils.getTime(TimeUtils.SDF_YMD2, timestamp));
                if (textView.getId() == R.id.start_time_btn) {
                    mStartTimestamp = timestamp;
                } else {
                    mEndTimeStamp = timestamp;
                }
            }
        });
        // The picker opens on the day the button shows, parsed back with the same SDF_YMD2 pattern
        // it was written with.
        long timestamp = TimeUtils.str2Long(TimeUtils.SDF_YMD2, textView.getText().toString());
        mDatePicker.show(timestamp);
    }

    public interface OnTimeZoneSelectedListener {
        void onSelected(String[] selectedTimeList);
    }
}
