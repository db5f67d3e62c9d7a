/*
 * Embeds a date picker as an ordinary fragment placed into a container view rather than as a
 * dialog, and reports the result through callbacks. The static show methods create the fragment
 * and run the setters that store bounds, title and selection in the argument bundle. They then
 * commit a transaction that replaces the container and adds a back-stack entry, and
 * createContentView later builds the view from those arguments. Confirm hands the fragment to the
 * callback, cancel runs the caller's listener, and the optional forever checkbox sets the
 * selection to a fixed value. Closing the picker is left to those callbacks, because nothing here
 * removes it.
 */
package cmt.chinaway.com.lite.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmt.chinaway.com.lite.R;

import com.bratavik.android.utils.ArgumentsUtils;
import com.bratavik.android.utils.ViewUtils;
import com.bratavik.android.view.DatePicker;

import com.bratavik.android.function.Consumer;

public class DatePickerDialogFragment extends Fragment implements View.OnClickListener {
    private DatePicker datePicker;
    private Consumer<DatePickerDialogFragment> callback;
    private Runnable cancelListener;
    private long minTime = Long.MIN_VALUE;
    private long maxTime = Long.MIN_VALUE;
    private TextView titleView;
    private boolean showForeverOption;
    private CheckedTextView foreverCheckBox;
    /**
     * Static, so it holds the mode of the most recently shown instance.
     */
    private static int styleType;

    /**
     * Uses fixed bounds given in seconds and no title; 4102329600 is the same value the forever
     * checkbox selects.
     */
    public static DatePickerDialogFragment show(long time,
                                                int mode,
                                                FragmentManager fragmentManager,
                                                @IdRes int containerViewId,
                                                Consumer<DatePickerDialogFragment> callback,
                                                Runnable cancelListener) {
        return showWithOptions(null, 4102329600L, -639129600L, time, mode, fragmentManager, containerViewId, callback, cancelListener);
    }

    public static DatePickerDialogFragment showWithOptions(String title,
                                                           long maxTime,
                                                           long minTime,
                                                           long time,
                                                           int mode,
                                                           FragmentManager fragmentManager,
                                                           @IdRes int containerViewId,
                                                           Consumer<DatePickerDialogFragment> callback,
                                                           Runnable cancelListener) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setTitle(title);
        fragment.setMaxTime3(maxTime);
        fragment.setMinTime(minTime);
        fragment.setSelection(time, mode);
        fragment.setCallback(callback);
        fragment.setCancelListener(cancelListener);
        styleType = mode;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The back-stack entry lets the back key pop the picker and restore the replaced fragment.
        // commitAllowingStateLoss lets the call succeed even after the host has saved its state,
        // but then the transaction is lost if that state is restored.
        fragmentTransaction.addToBackStack("Dp");
        fragmentTransaction.replace(containerViewId, fragment, "Dp");
        fragmentTransaction.commitAllowingStateLoss();

        return fragment;
    }

    public static long yearToMillis(int year) {
        return DatePicker.resolveTime(year, true);
    }

    /**
     * 设置最小值
     */
    public void setMinTime(long seconds) {
        // Seconds become milliseconds, for example -639129600 becomes -639129600000; the sentinel
        // substitutes the yearToMillis(2014) result times 1000.
        if (seconds == Long.MIN_VALUE) {
            minTime = yearToMillis(2014) * 1000L;

        } else {
            minTime = seconds * 1000L;
        }
        getArgs().putLong("min_time", minTime);
    }

    public void setTitle(String title) {
        // Before the view exists only the arguments are updated, and createContentView applies the
        // title from there.
        if (titleView != null) {
            titleView.setText(title);
        }
        getArgs().putString("title", title);
    }

    public void enableForeverOption() {
        // The flag is read only in createContentView, so this must be called before the view is
        // created to show the checkbox and hide the title.
        showForeverOption = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cancel ids run cancelListener, and nothing here removes the fragment or pops
            // the back stack.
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
            case R.id.pdd_checkbox:
                // Selects the same fixed value as show()'s upper bound, using this instance's mode.
                setSelection(4102329600L, getArgs().getInt("style_type", 0));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The supplied inflater and container are not used; createContentView inflates with the
        // activity's inflater and no parent.
        return createContentView();
    }


    protected View createContentView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pdd_datepicker, null);
        ViewUtils.findView(contentView, R.id.bsd_datepicker_cancel).setOnClickListener(this);
        TextView confirmBtn = (TextView) ViewUtils.findView(contentView, R.id.bsd_datepicker_confirm_btn);
        confirmBtn.setOnClickListener(this);
        confirmBtn.setText(R.string.finish);
        TextView cancelBtn = (TextView) ViewUtils.findView(contentView, R.id.bsd_datepicker_cancel_btn);
        cancelBtn.setOnClickListener(this);
        Bundle args = getArgs();
        // As in the bottom-sheet picker, fields set through the setters win, and the sentinel
        // falls back to the already-converted milliseconds in the arguments.
        if (maxTime == Long.MIN_VALUE) {
            maxTime = args.getLong("max_time", Long.MIN_VALUE);
        }
        if (minTime == Long.MIN_VALUE) {
            minTime = args.getLong("min_time", Long.MIN_VALUE);
        }
        titleView = (TextView) ViewUtils.findView(contentView, R.id.title);
        titleView.setText(args.getString("title", ""));
        foreverCheckBox = (CheckedTextView) ViewUtils.findView(contentView, R.id.pdd_checkbox);
        foreverCheckBox.setOnClickListener(this);
        datePicker = (DatePicker) ViewUtils.findView(contentView, R.id.bsd_datepicker_datepicker);
        datePicker.setMaxTime(maxTime);
        datePicker.setMinTime(minTime);
        // Selection and mode default to 0 when setSelection was never called.
        datePicker.initDataPicker(args.getLong("second", 0L), args.getInt("style_type", 0));
        if (showForeverOption) {
            foreverCheckBox.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
        return contentView;
    }

    protected Bundle getArgs() {
        return ArgumentsUtils.obtain(this);
    }

    public long getSelectedTimeMillis() {
        // datePicker exists only after the view is created, so call this from the confirm
        // callback.
        return datePicker.getTimeInMillis();
    }

    /**
     * 保存选中时间和样式，控件已创建时同步设置
     */
    public void setSelection(long selection, int mode) {
        getArgs().putLong("second", selection);
        getArgs().putInt("style_type", mode);
        if (datePicker != null) {
            datePicker.initDataPicker(selection, mode);
        }
    }

    /**
     * 取消按钮回调
     */
    public void setCancelListener(Runnable cancelListener) {
        // A null listener is ignored rather than clearing the current one, so passing null through
        // show() leaves cancel doing nothing.
        if (cancelListener != null) {
            this.cancelListener = cancelListener;
        }
    }

    /**
     * 设置确认回调事件
     */
    public void setCallback(Consumer<DatePickerDialogFragment> callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * 设置最大时间
     */
    public void setMaxTime3(long seconds) {
        // Example: 4102329600 from show() becomes 4102329600000 ms; the sentinel uses the current
        // time instead.
        if (seconds == Long.MIN_VALUE) {
            maxTime = System.currentTimeMillis();
        } else {
            maxTime = seconds * 1000L;
        }
        getArgs().putLong("max_time", maxTime);
    }

}
