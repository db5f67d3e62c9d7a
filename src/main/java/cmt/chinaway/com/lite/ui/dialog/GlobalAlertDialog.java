/*
 * Shows a full-width alert pinned to the top of the screen, with its layout inflated in the
 * constructor so the title and content can be set before show(). Left and right clicks call their
 * DialogInterface.OnClickListener, if set, with which 0 and 1, then cancel the dialog, the right
 * one through cancelIfNotKept. Two close views cancel only while the dialog is cancelable, and any
 * other clicked view cancels unconditionally. show() applies the width and top gravity after the
 * window exists.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

public class GlobalAlertDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;

    private RelativeLayout customContainer;
    private View divider;
    private TextView leftView;
    private TextView rightView;
    private Button thirdButton;

    /**
     * Mirror of setCancelable, read by onClick for the close views.
     */
    private boolean cancelable = true;
    private boolean keepOpenOnRight = false;

    private OnClickListener leftListener;

    private OnClickListener rightListener;

    private OnClickListener thirdListener;

    public GlobalAlertDialog(Context context) {
        this(context, true);
    }

    public GlobalAlertDialog(Context context, boolean cancelable) {
        super(context, 2131886816);
        initViews();
        // Must follow initViews: its setCanceledOnTouchOutside(true) turns the framework's
        // cancelable flag on, and this call then applies the requested flag.
        setCancelable(cancelable);
    }

    private void initViews() {
        setContentView(2131493152);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(com.taobao.accs.R.id.content);
        leftView = (TextView) findViewById(com.taobao.accs.R.id.left);
        rightView = (TextView) findViewById(com.taobao.accs.R.id.right);
        thirdButton = (Button) findViewById(2131297855);
        customContainer = (RelativeLayout) findViewById(2131296695);
        divider = findViewById(2131296784);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        findViewById(2131298039).setOnClickListener(this);
    }

    private void cancelIfNotKept() {
        if (!keepOpenOnRight) {
            cancel();
        }
    }

    public void setContentText(String text) {
        // Plain text only; it replaces whatever content the layout held.
        contentView.setText(text);
    }

    public void setLeftListener(OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightListener(OnClickListener listener) {
        rightListener = listener;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.taobao.accs.R.id.left:
                if (leftListener != null) {
                    // The which value is 0 for left, 1 for right and 2 for the third button, not
                    // the DialogInterface.BUTTON_* constants.
                    leftListener.onClick(this, 0);
                }
                // Listener first, then cancel, so the listener still runs against a showing
                // dialog.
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
            case 2131296426:
            case 2131298039:
                // With cancelable false these views do nothing, in line with the blocked back key.
                if (cancelable) {
                    cancel();
                }
                break;
            default:
                cancel();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setTitle(int stringId) {
        // Ids of zero or below are ignored and the title stays unchanged.
        if (stringId > 0) {
            titleView.setText(stringId);
        }
    }

    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width equals the display width with no margin, for example 1080 px on a 1080 px wide
        // display.
        p.width = d.getWidth(); // 宽度设置全屏
        getWindow().setAttributes(p); // 设置生效
        // Moves the window to the top edge of the screen.
        getWindow().setGravity(Gravity.TOP);// 设置顶部显示
    }
}
