/*
 * Builds a bottom-sheet date picker whose bounds, initial value, style and warning text travel
 * through the fragment's arguments bundle. The static showDatePicker configures a new instance:
 * each setter writes its value into the arguments, converting the bounds from seconds to
 * milliseconds, and updates views only if they already exist. When the dialog is created,
 * getContentView inflates the layout and reads the arguments back into the DatePicker, so setters
 * called before showing take effect then. The confirm button hands the fragment to a Consumer that
 * reads the chosen time, and cancel runs a Runnable that by default dismisses the sheet.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.ViewHoldHelper;
import com.bratavik.android.view.DatePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.reflect.Field;

public class BottomDatePickerDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Argument keys. The values stored under the max and min keys are in milliseconds, while the
     * initial value is kept in seconds as given.
     */
    private static final String STR_ARG_WARNING_TIPS = "warning_tips";
    private static final String INT_ARG_MAX_DAY = "max_time";
    private static final String INT_ARG_MIN_DAY = "min_time";
    private static final String LONG_ARG_SECOND = "second";
    private static final String INT_ARG_STYLE_TYPE = "style_type";

    /**
     * These defaults are in seconds and are used by the short showDatePicker overload; setMaxTime
     * and setMinTime multiply them by 1000.
     */
    private static final long DEFAULT_MAX_TIME = 4102329600L; //2100.1.1
    private static final long DEFAULT_MIN_TIME = -639129600L; //1949.10.1
    /**
     * Year from which setMinTime derives the minimum when it is given Long.MIN_VALUE.
     */
    private static final int DEFAULT_YEAR = 2014;

    private Consumer<BottomDatePickerDialogFragment> mConfirmListener;
    private Runnable mCancelListener;
    /**
     * Long.MIN_VALUE marks a bound not yet set on this instance; getContentView then reloads it
     * from the arguments.
     */
    private long mMaxTime = Long.MIN_VALUE;
    private long mMinTime = Long.MIN_VALUE;

    private DatePicker mDatePicker;
    private TextView mWarningTipsText;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A sheet the system recreates (rotation, process restore) has lost its listeners, so it
        // closes itself.
        if (mConfirmListener == null) {
            dismiss();
        }
        // The dialog is still built and returned after dismiss, because this method must return a
        // non-null Dialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // getContentView reads the arguments and wires the buttons, so the setters must have
        // filled the arguments before the dialog is created.
        dialog.setContentView(getContentView());
        return dialog;
    }
    /**
     * Receives the dialog returned by onCreateDialog. The callback has to be set on the dialog's
     * behavior object, which is reached through its private "behavior" field by reflection; if the
     * field is missing or inaccessible, the stack trace is printed and the sheet keeps its default
     * drag handling.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        try {
            Field behaviorField = bottomSheetDialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(bottomSheetDialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag is answered by setting the state back to expanded, so a swipe down
                    // cannot collapse or hide the sheet.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);//拖动时保持展开
                    }
                }
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示时间选择器对话框
     *
     * @param warningTips 显示文字提醒
     * @param maxTime     {@link #DEFAULT_MAX_TIME} 最大允许时间, 单位时间戳, 单位: 秒
     * @param minTime     {@link #DEFAULT_MIN_TIME} 最小允许时间, 单位时间戳, 单位: 秒
     * @param second      初始时间, 单位时间戳, 单位: 秒.
     * @param styleType   样式类型
     * @param listener    监听选择监听器
     */
    public static BottomDatePickerDialogFragment showDatePicker(String warningTips, long maxTime,
                                                                long minTime,
                                                          long second,
                                                          int styleType,
                                                          Consumer<BottomDatePickerDialogFragment> listener) {
        // This only configures the new fragment, and the caller still has to show it. No view
        // exists yet, so the setters only fill the arguments.
        final BottomDatePickerDialogFragment fragment = new BottomDatePickerDialogFragment();
        fragment.setWarningTips(warningTips);
        // Bounds arrive in seconds, so maxTime 4102329600 is stored as 4102329600000 ms. Passing
        // Long.MIN_VALUE selects the current time for the max and the DEFAULT_YEAR-based value for
        // the min.
        fragment.setMaxTime(maxTime);
        fragment.setMinTime(minTime);
        fragment.initDatePickerDialog(second, styleType);
        fragment.setConfirmBtnOnClickListener(listener);
        // The default cancel action only dismisses the sheet; a later call to
        // setCancelBtnOnClickListener replaces it.
        fragment.setCancelBtnOnClickListener(new Runnable() {
            @Override
            public void run() {
                fragment.dismiss();
            }
        });
        return fragment;
    }

    /**
     * 显示时间选择器对话框
     *
     * @param warningTips 显示文字提醒
     * @param second      初始时间, 单位时间戳, 单位: 秒.
     * @param styleType   样式类型
     * @param listener    监听选择监听器
     */
    public static BottomDatePickerDialogFragment showDatePicker(String warningTips,
                                                                long second,
                                                                int styleType,
                                                                Consumer<BottomDatePickerDialogFragment> listener) {
        // Uses the built-in second-based bounds, which the setters then scale to milliseconds.
        return showDatePicker(warningTips, DEFAULT_MAX_TIME, DEFAULT_MIN_TIME, second, styleType, listener);
    }


    /**
     * Called from onCreateDialog; it wires both buttons to onClick and pushes the stored values
     * into the DatePicker.
     */
    protected View getContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_date_picker, null);
        TextView confirm_btn = ViewHoldHelper.get(view, R.id.date_confirm);
        confirm_btn.setOnClickListener(this);
        confirm_btn.setText(R.string.label_date_time_picker_confirm);
        ViewHoldHelper.get(view, R.id.date_cancel).setOnClickListener(this);

        Bundle args = getSafeArgument();
        // A field still at Long.MIN_VALUE, for example on a recreated instance, is filled from the
        // arguments, which already hold milliseconds; if the arguments lack the key too,
        // Long.MIN_VALUE is passed on to the DatePicker.
        if (mMaxTime == Long.MIN_VALUE) {
            mMaxTime = args.getLong(INT_ARG_MAX_DAY, Long.MIN_VALUE);
        }

        if (mMinTime == Long.MIN_VALUE) {
            mMinTime = args.getLong(INT_ARG_MIN_DAY, Long.MIN_VALUE);
        }
        //初始化提醒文本显示位置
        mWarningTipsText = ViewHoldHelper.get(view, R.id.warning_tips);
        // Empty or missing tips hide the text view.
        if (TextUtils.isEmpty(args.getString(STR_ARG_WARNING_TIPS, ""))){
            mWarningTipsText.setVisibility(View.GONE);
        } else {
            mWarningTipsText.setVisibility(View.VISIBLE);
            mWarningTipsText.setText(args.getString(STR_ARG_WARNING_TIPS, ""));
        }

        mDatePicker = ViewHoldHelper.get(view, R.id.date_picker);
        mDatePicker.setMaxTime(mMaxTime);
        mDatePicker.setMinTime(mMinTime);
        // The initial value is passed in seconds, and 0 is used when no initial value or style was
        // stored.
        mDatePicker.initDataPicker(args.getLong(LONG_ARG_SECOND, 0), args.getInt(INT_ARG_STYLE_TYPE, 0));
        return view;
    }

    /**
     * 设置日期允许的最大值 {@link #DEFAULT_MAX_TIME}
     *
     * @param time single: second
     */
    public void setMaxTime(long time) {
        // Long.MIN_VALUE is a sentinel for "now". System.currentTimeMillis() is already in
        // milliseconds and is not scaled, whereas any other value is taken as seconds and
        // multiplied by 1000.
        if (time == Long.MIN_VALUE) {
            mMaxTime = System.currentTimeMillis();
        } else {
            mMaxTime = time * 1000;
        }
        // The value is written to the arguments, where getContentView picks it up when the view is
        // built.
        getSafeArgument().putLong(INT_ARG_MAX_DAY, mMaxTime);
    }

    /**
     * 根据年份计算最小允许时间
     */
    public static long resolveMinTime(int year) {
        // Callers treat this result as seconds: setMinTime scales it by 1000, and setMinTimeByYear
        // passes it to setMinTime.
        return DatePicker.resolveTime(year, true);
    }

    public void setMinTime(long time) {
        // Long.MIN_VALUE selects the start derived from DEFAULT_YEAR. Both branches end in
        // milliseconds, so time 1000 becomes 1000000.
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
        // resolveMinTime gives seconds, which setMinTime then scales and stores.
        setMinTime(resolveMinTime(year));
    }

    /**
     * 日期时间值
     *
     * @return single: second
     */
    public long getTimeInSecond() {
        // Reads the picker's current value, so it works only once getContentView has created
        // mDatePicker, typically inside the confirm listener.
        return mDatePicker.getTimeInSecond();
    }

    public long getTimeInMillis() {
        return mDatePicker.getTimeInMillis();
    }


    @NonNull
    protected Bundle getSafeArgument() {
        // The setters write through this bundle and getContentView reads from it, so values set
        // before the view exists reach it when it is built.
        return ComponentUtils.getSafeArguments(this);
    }

    public void setWarningTips(String warningTips) {
        // A view that already exists is updated at once. The arguments are written either way, so
        // a later build shows the same text.
        if (mWarningTipsText != null) {
            if (TextUtils.isEmpty(warningTips)){
                mWarningTipsText.setVisibility(View.GONE);
            } else {
                mWarningTipsText.setVisibility(View.VISIBLE);
                mWarningTipsText.setText(warningTips);
            }
        }
        getSafeArgument().putString(STR_ARG_WARNING_TIPS, warningTips);
    }

    public void initDatePickerDialog(long second, int styleType) {
        // Stores the initial value in seconds together with the style, and re-initialises the
        // picker immediately if it is already built.
        getSafeArgument().putLong(LONG_ARG_SECOND, second);
        getSafeArgument().putInt(INT_ARG_STYLE_TYPE, styleType);
        if (mDatePicker != null) {
            mDatePicker.initDataPicker(second, styleType);
        }
    }

    public void setConfirmBtnOnClickListener(Consumer<BottomDatePickerDialogFragment> listener) {
        // A null listener is ignored, which leaves any earlier listener in place.
        if (listener != null) {
            this.mConfirmListener = listener;
        }
    }

    public void setCancelBtnOnClickListener(Runnable listener) {
        // The same null rule applies as for the confirm setter.
        if (listener != null) {
            this.mCancelListener = listener;
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel runs the Runnable. Confirm passes this fragment to the Consumer, which can call
        // getTimeInSecond or getTimeInMillis. Neither branch dismisses the sheet itself.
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
        }
    }
}
