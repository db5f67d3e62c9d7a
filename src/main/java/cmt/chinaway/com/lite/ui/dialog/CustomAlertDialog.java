/*
 * Shows an alert with title, message, optional hint, an optional custom view and up to three
 * buttons, inflating its layout in the constructor so every setter works before show(). A button
 * click first calls that button's DialogInterface.OnClickListener, if set, and then cancels the
 * dialog; the right button cancels through cancelIfNotKept. The cancelable field mirrors
 * setCancelable and decides whether the remaining close views cancel. show() sizes the window from
 * the display width after the window exists.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import cmt.chinaway.com.lite.util.AppUtils;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView messageText;
    private TextView hintText;
    private RelativeLayout customContainer;
    private View divider;
    private TextView leftText;
    private TextView rightText;
    private Button thirdButton;

    /**
     * Copy of the flag given to setCancelable, read in onClick for the close views.
     */
    private boolean cancelable = true;
    /**
     * Read by cancelIfNotKept: while false, a right-button click cancels the dialog.
     */
    private boolean keepOpenOnRight = false;

    private OnClickListener leftListener;

    private OnClickListener rightListener;

    private OnClickListener thirdListener;

    /**
     * Total horizontal margin in pixels, 32 dp times the screen density, subtracted once from the
     * display width in show().
     */
    private int dialogWidthMargin;

    public CustomAlertDialog(Context context) {
        this(context, true);
    }

    public CustomAlertDialog(Context context, boolean cancelable) {
        super(context, 2131886813);
        initViews();
        // Runs after initViews because setCanceledOnTouchOutside(true) there turns the framework's
        // cancelable flag on; calling this afterwards lets a false flag hold.
        setCancelable(cancelable);
        dialogWidthMargin = (int) ((32) * AppUtils.getScreenDensity(context));
    }

    private void initViews() {
        setContentView(2131493062);
        titleText = (TextView) findViewById(R.id.title);
        messageText = (TextView) findViewById(com.taobao.accs.R.id.content);
        leftText = (TextView) findViewById(com.taobao.accs.R.id.left);
        rightText = (TextView) findViewById(com.taobao.accs.R.id.right);
        hintText = (TextView) findViewById(2131298148);
        thirdButton = (Button) findViewById(2131297855);
        customContainer = (RelativeLayout) findViewById(2131296695);
        divider = findViewById(2131296784);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // This view shares onClick, where it cancels only while cancelable is true.
        findViewById(2131298039).setOnClickListener(this);
    }

    private void cancelIfNotKept() {
        if (!keepOpenOnRight) {
            cancel();
        }
    }

    public TextView getTitleView() {
        return titleText;
    }

    public void setLeftText(int stringId) {
        // Ids of zero or below are ignored and the current text stays; the String overloads have
        // no such check.
        if (stringId > 0) {
            leftText.setText(stringId);
        }
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftEnabled(boolean enabled) {
        leftText.setEnabled(enabled);
    }

    public void setMessageText(int stringId) {
        if (stringId > 0) {
            messageText.setText(stringId);
        }
    }

    public void setMessageSpannable(SpannableStringBuilder span) {
        // LinkMovementMethod makes ClickableSpans in the text react to taps; without it link spans
        // are drawn but do nothing.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setHintTextColor(0);
        messageText.setText(span);
    }

    public void setMessageText(String text) {
        messageText.setText(text);
    }

    /**
     * add custom view to container
     *
     * @param v      view
     * @param params use RelativeLayout.LayoutParams
     */
    public void setCustomView(View v, RelativeLayout.LayoutParams params) {
        // Clearing first keeps at most one custom view in the container; each call replaces the
        // previous one.
        customContainer.removeAllViews();
        customContainer.addView(v, params);
    }

    public void setLeftListener(OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightListener(OnClickListener listener) {
        rightListener = listener;
    }

    public void setThirdListener(OnClickListener listener) {
        thirdListener = listener;
    }

    public void setHintText(String text) {
        // Makes the hint visible on first use; it stays visible for later calls.
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(text);
    }

    public void setRightEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.taobao.accs.R.id.left:
                if (leftListener != null) {
                    // The which value is 0 for left, 1 for right and 2 for the third button, not
                    // the DialogInterface.BUTTON_* constants, so listeners must compare against
                    // these numbers.
                    leftListener.onClick(this, 0);
                }
                // The listener runs before cancel(), so it still sees a showing dialog and can
                // read its views.
                cancel();
                break;
            case com.taobao.accs.R.id.right:
                if (rightListener != null) {
                    rightListener.onClick(this, 1);
                }
                cancelIfNotKept();
                break;
            case 2131297855:
                if (thirdListener != null) {
                    thirdListener.onClick(this, 2);
                }
                cancel();
                break;
            // Both ids close the dialog only when it is cancelable; any view not matched here
            // cancels unconditionally in the default branch.
            case 2131296426:
            case 2131298039:
                if (cancelable) {
                    cancel();
                }
                break;
            default:
                cancel();
        }
    }

    public void setRightText(int stringId) {
        if (stringId > 0) {
            rightText.setText(stringId);
        }
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setThirdText(int stringId) {
        if (stringId > 0) {
            thirdButton.setText(stringId);
        }
    }

    public void setThirdText(String text) {
        thirdButton.setText(text);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Overridden so the close views in onClick follow the same flag the framework uses for the
        // back key.
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setTitle(int stringId) {
        if (stringId > 0) {
            titleText.setText(stringId);
        }
    }

    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        final Point size = new Point();
        d.getSize(size);
        // For example, a 1080 px wide display at density 3 gives a 96 px margin and a width of 984
        // px.
        p.width = size.x - dialogWidthMargin;
        getWindow().setAttributes(p); // 设置生效
    }

    public void setButtonsVisibility(int visibility) {
        thirdButton.setVisibility(visibility);
        // Sets the opposite visibility: VISIBLE shows the third button and sets this view GONE,
        // while INVISIBLE or GONE hides the third button and shows this view.
        findViewById(2131296462).setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }
}
