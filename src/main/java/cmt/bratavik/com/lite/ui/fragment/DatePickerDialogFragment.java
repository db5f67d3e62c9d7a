/*
 * Shows a date picker as a plain Fragment that a FragmentManager transaction places into a
 * container view, rather than as a dialog window. showDatePicker calls setters that store the
 * title, the bounds (converted to milliseconds), the initial value and the style in the arguments,
 * and onCreateView reads them back into the DatePicker. An optional long-term button, enabled with
 * showLong before the view is built, takes the place of the title and resets the picker to the
 * built-in far-future value. Confirm hands the fragment to a Consumer, while cancel and taps on
 * the transparent backdrop run a Runnable.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.ViewHoldHelper;
import com.bratavik.android.view.DatePicker;

public class DatePickerDialogFragment extends Fragment implements View.OnClickListener {

    private static final String STR_ARG_TITLE = "title";
    private static final String INT_ARG_MAX_DAY = "max_time";
    private static final String INT_ARG_MIN_DAY = "min_time";
    private static final String LONG_ARG_SECOND = "second";
    private static final String INT_ARG_STYLE_TYPE = "style_type";

    /**
     * These values are in seconds. DEFAULT_MAX_TIME is also the value the long-term button loads
     * as the picked time.
     */
    private static final long DEFAULT_MAX_TIME = 4102329600L; //2100.1.1
    private static final long DEFAULT_MIN_TIME = -639129600L; //1949.10.1
    private static final int DEFAULT_YEAR = 2014;

    private Consumer<DatePickerDialogFragment> mConfirmListener;
    private Runnable mCancelListener;
    /**
     * Long.MIN_VALUE means unset; getContentView then takes the value from the arguments.
     */
    private long mMaxTime = Long.MIN_VALUE;
    private long mMinTime = Long.MIN_VALUE;

    /**
     * These are static, so they are shared by all instances and hold the values from the most
     * recent showDatePicker call.
     */
    private static long sCurrentTime;
    private static int sFormat;

    private DatePicker mDatePicker;
    private TextView mTitle;
    private CheckedTextView mLongTermBtn;
    /**
     * Set only by showLong and read only in getContentView; it is not saved in the arguments.
     */
    private boolean mShowLongTerm;

    /**
     * 显示时间选择器对话框
     *
     * @param title      标题
     * @param maxTime    {@link #DEFAULT_MAX_TIME} 最大允许时间, 单位时间戳, 单位: 秒
     * @param minTime    {@link #DEFAULT_MIN_TIME} 最小允许时间, 单位时间戳, 单位: 秒
     * @param second     初始时间, 单位时间戳, 单位: 秒.
     * @param styleType  样式类型
     * @param listener   监听选择监听器
     */
    public static DatePickerDialogFragment showDatePicker(String title,
                                                          long maxTime,
                                                          long minTime,
                                                          long second,
                                                          int styleType,
                                                          FragmentManager fragmentManager, int layout, Consumer<DatePickerDialogFragment> listener, Runnable cancelListener) {
        // The fragment is not attached yet, so the setters only fill the arguments that
        // onCreateView reads.
        final DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setTitle(title);
        fragment.setMaxTime(maxTime);
        fragment.setMinTime(minTime);
        fragment.initDatePickerDialog(second, styleType);
        fragment.setConfirmBtnOnClickListener(listener);
        fragment.setCancelBtnOnClickListener(cancelListener);
        sCurrentTime = second;
        sFormat = styleType;
        // replace swaps out whatever fragment sits in the container with id layout, and the
        // back-stack entry lets Back restore it. commitAllowingStateLoss lets this run after the
        // host has saved its state, but the transaction can then be lost when that state is
        // restored.
        fragmentManager.beginTransaction().addToBackStack("Dp").replace(layout, fragment, "Dp").commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 显示时间选择器对话框
     *
     * @param second     初始时间, 单位时间戳, 单位: 秒.
     * @param styleType  样式类型
     * @param fragmentManager 用于显示选择器的FragmentManager
     * @param listener   监听选择监听器
     */
    public static DatePickerDialogFragment showDatePicker(
            long second,
            int styleType,
            FragmentManager fragmentManager, int layout,
            Consumer<DatePickerDialogFragment> listener, Runnable cancelListener) {
        // Passes a null title. getContentView shows it as an empty string, because
        // Bundle.getString returns the default for a null value.
        return showDatePicker(null, DEFAULT_MAX_TIME, DEFAULT_MIN_TIME, second, styleType,fragmentManager, layout,listener, cancelListener);
    }

    public void showLong(){
        // Takes effect only if called before onCreateView, for example on the fragment returned by
        // showDatePicker.
        mShowLongTerm = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The supplied inflater and container are not used. getContentView inflates with a null
        // parent, and the framework attaches the returned view to the container.
        return getContentView();
    }
    protected View getContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date_picker, null);
        // The transparent backdrop behaves like the cancel button.
        ViewHoldHelper.get(view, R.id.transparent_view).setOnClickListener(this);
        TextView confirm_btn = ViewHoldHelper.get(view, R.id.date_confirm);
        confirm_btn.setOnClickListener(this);
        confirm_btn.setText(R.string.label_date_time_picker_confirm);
        ViewHoldHelper.get(view, R.id.date_cancel).setOnClickListener(this);

        Bundle args = getSafeArgument();
        // A field at Long.MIN_VALUE is reloaded from the arguments, which are already in
        // milliseconds.
        if (mMaxTime == Long.MIN_VALUE) {
            mMaxTime = args.getLong(INT_ARG_MAX_DAY, Long.MIN_VALUE);
        }

        if (mMinTime == Long.MIN_VALUE) {
            mMinTime = args.getLong(INT_ARG_MIN_DAY, Long.MIN_VALUE);
        }
        mTitle = ViewHoldHelper.get(view, R.id.title);
        mTitle.setText(args.getString(STR_ARG_TITLE, ""));
        mLongTermBtn = ViewHoldHelper.get(view, R.id.long_term_btn);
        mLongTermBtn.setOnClickListener(this);
        mDatePicker = ViewHoldHelper.get(view, R.id.date_picker);
        mDatePicker.setMaxTime(mMaxTime);
        mDatePicker.setMinTime(mMinTime);
        mDatePicker.initDataPicker(args.getLong(LONG_ARG_SECOND, 0), args.getInt(INT_ARG_STYLE_TYPE, 0));
        // Swaps the title for the long-term button. Without showLong, the visibility set in the
        // layout stays.
        if (mShowLongTerm) {
            mLongTermBtn.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 设置日期允许的最大值 {@link #DEFAULT_MAX_TIME}
     *
     * @param time single: second
     */
    public void setMaxTime(long time) {
        // Long.MIN_VALUE picks the current time, which is already in milliseconds. Any other value
        // is seconds, so 4102329600 becomes 4102329600000.
        if (time == Long.MIN_VALUE) {
            mMaxTime = System.currentTimeMillis();
        } else {
            mMaxTime = time * 1000;
        }
        getSafeArgument().putLong(INT_ARG_MAX_DAY, mMaxTime);
    }

    /**
     * 根据年份计算最小允许时间
     */
    public static long resolveMinTime(int year) {
        return DatePicker.resolveTime(year, true);
    }

    public void setMinTime(long time) {
        // Long.MIN_VALUE falls back to the start resolved for DEFAULT_YEAR, which is scaled from
        // seconds to milliseconds like an explicit value.
        if (time == Long.MIN_VALUE) {
            mMinTime = resolveMinTime(DEFAULT_YEAR) * 1000;
        } else {
            mMinTime = time * 1000;
        }
        getSafeArgument().putLong(INT_ARG_MIN_DAY, mMinTime);
    }

    /**
     * 设置最小允许年份
     *
     * @param year 允许的最小年份值
     */
    public void setMinTimeByYear(int year) {
        setMinTime(resolveMinTime(year));
    }

    /**
     * 日期时间值
     *
     * @return single: second
     */
    public long getTimeInSecond() {
        // Requires the view to exist, since mDatePicker is assigned in getContentView.
        return mDatePicker.getTimeInSecond();
    }

    public long getTimeInMillis() {
        return mDatePicker.getTimeInMillis();
    }


    @NonNull
    protected Bundle getSafeArgument() {
        return ComponentUtils.getSafeArguments(this);
    }

    public void setTitle(String title) {
        // Updates a built view at once and always stores the title for the next build.
        if (mTitle != null) {
            mTitle.setText(title);
        }
        getSafeArgument().putString(STR_ARG_TITLE, title);
    }

    public void initDatePickerDialog(long second, int styleType) {
        getSafeArgument().putLong(LONG_ARG_SECOND, second);
        getSafeArgument().putInt(INT_ARG_STYLE_TYPE, styleType);
        // Re-initialises a built picker immediately; otherwise the stored arguments are applied
        // when the view is created.
        if (mDatePicker != null) {
            mDatePicker.initDataPicker(second, styleType);
        }
    }

    public void setConfirmBtnOnClickListener(Consumer<DatePickerDialogFragment> listener) {
        // Null is ignored, so an earlier listener stays in place.
        if (listener != null) {
            this.mConfirmListener = listener;
        }
    }

    public void setCancelBtnOnClickListener(Runnable listener) {
        if (listener != null) {
            this.mCancelListener = listener;
        }
    }

    @Override
    public void onClick(View view) {
        // Neither confirm nor cancel removes the fragment. The supplied listeners decide that, for
        // example by popping the back-stack entry added in showDatePicker.
        switch (view.getId()) {
            case R.id.date_cancel:
            case R.id.transparent_view:
                if (mCancelListener != null) {
                    mCancelListener.run();
                }
                break;
            case R.id.date_confirm:
                if (mConfirmListener != null) {
                    mConfirmListener.accept(this);
                }
                break;
            case R.id.long_term_btn:
                // Moves the picker to DEFAULT_MAX_TIME, in seconds, while keeping the stored
                // style; initDatePickerDialog also writes the new value to the arguments.
                initDatePickerDialog(DEFAULT_MAX_TIME, getSafeArgument().getInt(INT_ARG_STYLE_TYPE, 0));
                // 长期有效
                break;
        }
    }
}
