/*
 * Shows a date picker in a bottom sheet and hands the chosen time back through a callback. The
 * setters, usually called from newInstance before the dialog exists, convert seconds to
 * milliseconds and write every value into the argument bundle. createContentView later inflates
 * the layout and configures the picker from the fields, falling back to the bundle when a field
 * still holds the Long.MIN_VALUE sentinel. The confirm button passes the fragment itself to the
 * callback, which reads getSelectedTimeMillis, while the cancel controls run the cancel listener.
 * setupDialog reaches into the dialog's behaviour to keep the sheet expanded.
 */
package cmt.chinaway.com.lite.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cmt.chinaway.com.lite.R;

import com.bratavik.android.utils.ArgumentsUtils;
import com.bratavik.android.utils.ViewUtils;
import com.bratavik.android.view.DatePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.bratavik.android.function.Consumer;

import java.lang.reflect.Field;

public class BottomDatePickerDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private DatePicker datePicker;
    private TextView tipsView;
    private Consumer<BottomDatePickerDialogFragment> callback;
    private Runnable cancelListener;
    /**
     * Long.MIN_VALUE means the bound is not set yet; createContentView then reads it from the
     * arguments.
     */
    private long minTime = Long.MIN_VALUE;
    private long maxTime = Long.MIN_VALUE;

    @SuppressWarnings("SameParameterValue")
    public static long yearToMillis(int year) {
        return DatePicker.resolveTime(year, true);
    }

    /**
     * maxTime and minTime are in seconds, and Long.MIN_VALUE selects the defaults in the setters;
     * the default cancel listener only dismisses the sheet.
     */
    public static BottomDatePickerDialogFragment newInstance(
            final String warningTips,
            long maxTime,
            long minTime,
            long time,
            int mode,
            Consumer<BottomDatePickerDialogFragment> callback) {
        final BottomDatePickerDialogFragment fragment = new BottomDatePickerDialogFragment();
        fragment.setWarningTips(warningTips);
        fragment.setMaxTime2(maxTime);
        fragment.setMinTime(minTime);
        fragment.setSelection(time, mode);
        fragment.setCallback(callback);
        fragment.setCancelListener(new Runnable() {
            @Override
            public void run() {
                fragment.dismiss();
            }
        });
        return fragment;
    }

    /**
     * 取消按钮回调
     */
    public void setCancelListener(Runnable cancelListener) {
        // Null is ignored here and in setCallback, so passing null keeps the previous listener
        // instead of clearing it.
        if (cancelListener != null) {
            this.cancelListener = cancelListener;
        }
    }

    /**
     * 设置确认回调事件
     */
    public void setCallback(Consumer<BottomDatePickerDialogFragment> callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * 设置最大时间
     */
    public void setMaxTime2(long seconds) {
        // Example: 86400 becomes 86400000 ms; the sentinel uses the current time as the upper
        // bound instead.
        if (seconds == Long.MIN_VALUE) {
            maxTime = System.currentTimeMillis();
        } else {
            maxTime = seconds * 1000L;
        }
        getArgs().putLong("max_time", maxTime);
    }

    /**
     * 设置最小时间
     */
    public void setMinTime(long seconds) {
        if (seconds == Long.MIN_VALUE) {
            // The yearToMillis(2014) result is also multiplied by 1000, like the explicit branch.
            minTime = yearToMillis(2014) * 1000L;

        } else {
            minTime = seconds * 1000L;
        }
        getArgs().putLong("min_time", minTime);
    }

    /**
     * 设置描述信息
     */
    public void setWarningTips(String tips) {
        // tipsView exists only after createContentView, so an early call only saves the text to
        // the arguments, and createContentView applies it later.
        if (tipsView != null) {
            if (TextUtils.isEmpty(tips)) {
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(tips);
            }
        }
        getArgs().putString("warning_tips", tips);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cancel ids lead to the same listener. Confirm does not dismiss on its own, so
            // the callback must do that if the sheet should close.
            case R.id.bsd_datepicker_cancel:
            case R.id.bsd_datepicker_cancel_btn:
                if (cancelListener != null) {
                    cancelListener.run();
                }
                break;
            case R.id.bsd_datepicker_confirm_btn:
                if (callback != null) {
                    callback.accept(this);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A sheet the system recreates (rotation, process restore) has lost its callbacks, so it
        // closes itself.
        if (callback == null) {
            dismiss();
        }
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(createContentView());

        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        BottomSheetDialog mDialog = (BottomSheetDialog) dialog;
        try {
            // The private behavior field is read by reflection; if it is missing or inaccessible,
            // the exception is printed and the sheet keeps its default dragging.
            Field mBehaviorField = mDialog.getClass().getDeclaredField("behavior");
            mBehaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) mBehaviorField.get(mDialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    //设置成展开状态
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected View createContentView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bsd_datepicker, null);
        TextView confirmBtn = (TextView) ViewUtils.findView(contentView, R.id.bsd_datepicker_confirm_btn);
        confirmBtn.setOnClickListener(this);
        confirmBtn.setText(R.string.finish);
        TextView cancelBtn = (TextView) ViewUtils.findView(contentView, R.id.bsd_datepicker_cancel_btn);
        cancelBtn.setOnClickListener(this);
        Bundle args = getArgs();
        // Values set through the setters take precedence. After recreation the fields are back to
        // the sentinel, and the already-converted milliseconds come from the arguments.
        if (maxTime == Long.MIN_VALUE) {
            maxTime = args.getLong("max_time", Long.MIN_VALUE);
        }
        if (minTime == Long.MIN_VALUE) {
            minTime = args.getLong("min_time", Long.MIN_VALUE);
        }
        tipsView = (TextView) ViewUtils.findView(contentView, R.id.bsd_datepicker_tips);
        if (TextUtils.isEmpty(args.getString("warning_tips", ""))) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(args.getString("warning_tips", ""));
        }
        datePicker = (DatePicker) ViewUtils.findView(contentView, R.id.bsd_datepicker_datepicker);
        datePicker.setMaxTime(maxTime);
        datePicker.setMinTime(minTime);
        // The selection and mode come only from the arguments, defaulting to 0 and 0 when
        // setSelection was never called.
        datePicker.initDataPicker(args.getLong("second", 0L), args.getInt("style_type", 0));
        return contentView;
    }

    protected Bundle getArgs() {
        return ArgumentsUtils.obtain(this);
    }

    /**
     * 获取被选中的时间
     */
    public long getSelectedTimeMillis() {
        // datePicker is null until createContentView runs, so this is for use from the confirm
        // callback, not before the sheet is shown.
        return datePicker.getTimeInMillis();
    }

    /**
     * 保存选中时间和样式，控件已创建时同步设置
     */
    public void setSelection(long selection, int mode) {
        // The values are stored in the arguments first, so a picker created later or after
        // recreation starts at this selection.
        getArgs().putLong("second", selection);
        getArgs().putInt("style_type", mode);
        if (datePicker != null) {
            datePicker.initDataPicker(selection, mode);
        }
    }
}
