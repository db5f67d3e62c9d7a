/*
 * Shows a modal alert from the dialog_image_alert layout, with a title, a message or any custom
 * view placed in a RelativeLayout container, and two bottom buttons. The constructor inflates the
 * layout and caches its views in init, and every setter then changes text, visibility, color or
 * listeners on those cached views. A click on a button reaches onClick, which calls the matching
 * stored DialogInterface listener with a fixed button id and then cancels the dialog. Only the
 * right button honors the hold flag. show widens the window to three quarters of the display width
 * once it is on screen.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmt.chinaway.com.lite.R;

/**
 * ImageAlertDialog
 * 含有大图片的Alert dialog
 */
public class ImageAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * LEFT BUTTON ID
     */
    private static final int LEFT_BUTTON_ID = 0;
    /**
     * RIGHT BUTTON ID
     */
    private static final int RIGHT_BUTTON_ID = 1;
    /**
     * SINGLE BUTTON ID
     */
    private static final int SINGLE_BUTTON_ID = 2;
    /**
     * Dialog的Title和Message
     */
    private TextView mTitle, mContent;
    /**
     * Dialog的底部按钮
     */
    private TextView mLeftBtn, mRightBtn;
    /**
     * Dialog底部按钮的回调事件
     * mSingleListener为单独的按钮的回调事件
     */
    private DialogInterface.OnClickListener mLeftListener, mRightListener, mSingleListener;
    /**
     * Container for the custom message view. Each setMessageContentView overload empties it before
     * adding, so after any of those calls it holds exactly one child, the one getContentView
     * returns.
     */
    private RelativeLayout mContentView;
    /**
     * 是否可以点击外面关闭dialog
     */
    private boolean mCancelable = true;
    /**
     * 点击后是否保持dialog不关闭
     */
    private boolean mIsHold = false;
    private View mDialogView;

    /**
     * setCancelable runs after init because the platform's setCanceledOnTouchOutside(true) in init
     * also marks the dialog cancelable. In this order, passing false here turns off closing by
     * both the back key and an outside touch.
     */
    public ImageAlertDialog(Context context, boolean cancelable) {
        super(context, R.style.alert_dialog);
        init();
        setCancelable(cancelable);
    }

    /**
     * Defaults to a dialog that the back key and outside touches can close.
     */
    public ImageAlertDialog(Context context) {
        this(context, true);
    }

    /**
     * setCancelable
     * <p>
     * 是否可以点击外面关闭dialog，可以传进来值
     *
     * @param cancelable
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.mCancelable = cancelable;
    }

    /**
     * Must run before any setter, since every setter works on the views cached here. Each lookup
     * expects its id to exist in dialog_image_alert.
     */
    private void init() {
        setContentView(R.layout.dialog_image_alert);
        mTitle = findViewById(R.id.title);
        mContent = findViewById(R.id.content);
        mLeftBtn = findViewById(R.id.left);
        mRightBtn = findViewById(R.id.right);
        mContentView = findViewById(R.id.content_view);
        mDialogView = findViewById(R.id.dialog_bg);
        mLeftBtn.setOnClickListener(this);// 添加按钮监听
        mRightBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置RelativeLayout的View内容
     *
     * @param v
     */
    public void setMessageContentView(View v) {
        // Clearing first replaces the earlier content instead of stacking views on top of it.
        mContentView.removeAllViews();
        mContentView.addView(v);
    }

    /**
     * setMessageContentView
     * RelativeLayout的参数
     *
     * @param v
     * @param params
     */
    public void setMessageContentView(View v, RelativeLayout.LayoutParams params) {
        mContentView.removeAllViews();
        mContentView.addView(v, params);
    }

    /**
     * setMessageContentView
     * <p>
     * 可以直接将xml当作RelativeLayout的内容
     *
     * @param resID
     */
    public void setMessageContentView(int resID) {
        mContentView.removeAllViews();
        // The view is inflated with no parent, so the container gives it default layout params
        // when it is added.
        View v = View.inflate(getContext(), resID, null);
        mContentView.addView(v);
    }

    public View getContentView() {
        // Returns the container's first child, which is the view last set here, or null if the
        // container has no children.
        return mContentView.getChildAt(0);
    }

    /**
     * 是否隐藏title
     *
     * @param visibility
     */
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
        // The divider under the title takes the same visibility, so hiding the title leaves no
        // stray line.
        findViewById(R.id.title_split_line).setVisibility(visibility);
    }

    /**
     * setMessage
     * 设置message内容，可以传进来值
     *
     * @param resInt
     */
    public void setMessage(int resInt) {
        // An id of 0 or below is ignored and keeps the current text. setTitle(int),
        // setLeftText(int) and setRightText(int) follow the same rule.
        if (resInt > 0) {
            mContent.setText(resInt);
        }
    }

    /**
     * setMessage
     * 设置message内容，可以传进来值
     *
     * @param text
     */
    public void setMessage(String text) {
        mContent.setText(text);
    }

    @Override
    public void setTitle(int titleId) {
        if (titleId > 0) {
            mTitle.setText(titleId);
        }
    }

    public void setMessage(SpannableStringBuilder text) {
        // LinkMovementMethod makes clickable spans in the builder react to taps. The String
        // overload does not set it.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setHintTextColor(0);
        mContent.setText(text);
    }

    public void setTitleBackgroud(int resInt) {
        mTitle.setBackgroundResource(resInt);
    }

    /**
     * setTitle
     * 设置title内容，可以传进来值
     *
     * @param text
     */
    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setLeftText(int resInt) {
        if (resInt > 0) {
            mLeftBtn.setText(resInt);
        }
    }

    public void setLeftText(String text) {
        mLeftBtn.setText(text);
    }

    public void setRightText(int resInt) {
        if (resInt > 0) {
            mRightBtn.setText(resInt);
        }
    }

    public void setRightText(String text) {
        mRightBtn.setText(text);
    }

    public void setBtnSpliteLineVisible(int visibility) {
        findViewById(R.id.split_line).setVisibility(visibility);
    }

    /**
     * setContentBackground
     * 设置RelativeLayout背景颜色,picture
     *
     * @param resId
     */
    public void setContentBackground(int resId) {
        mContentView.setBackgroundResource(resId);
    }

    /**
     * setOnRightListener
     * 设置右键监听事件
     *
     * @param listener
     */
    public void setOnRightListener(DialogInterface.OnClickListener listener) {
        this.mRightListener = listener;
    }

    /**
     * setOnLeftListener
     * 设置左键监听事件
     *
     * @param listener
     */
    public void setOnLeftListener(DialogInterface.OnClickListener listener) {
        this.mLeftListener = listener;
    }

    public void setOnSingleListener(DialogInterface.OnClickListener listener) {
        this.mSingleListener = listener;
    }

    /**
     * hideLeftBtn
     * 隐藏左边的键
     */
    public void hideLeftBtn() {
        mLeftBtn.setVisibility(View.GONE);
    }

    /**
     * onClick
     * dialog点击事件
     */
    @Override
    public void onClick(View v) {
        // The listener always runs before any cancel, so it can still read the dialog's views. The
        // left, single and default branches cancel unconditionally. The right branch goes through
        // isCancel, so setHoldAfterClick(true) keeps the dialog open only after a right-button
        // click.
        switch (v.getId()) {
            case R.id.left:
                if (mLeftListener != null) {
                    mLeftListener.onClick(this, LEFT_BUTTON_ID);
                }
                cancel();
                break;
            case R.id.right:
                if (mRightListener != null) {
                    mRightListener.onClick(this, RIGHT_BUTTON_ID);
                }
                isCancel();
                break;
            case R.id.single:
                if (mSingleListener != null) {
                    mSingleListener.onClick(this, SINGLE_BUTTON_ID);
                }
                cancel();
                break;
            default:
                cancel();
                break;
        }
    }

    /**
     * isCancel
     * 点击按钮后是否关闭当前的dialog
     */
    private void isCancel() {
        // With mIsHold false, the default, the dialog cancels. With it true, the right listener
        // has to close the dialog itself.
        if (!mIsHold)
            cancel();
    }

    /**
     * setHoldAfterClick
     * 点击后是否保持dialog不关闭
     *
     * @param isHold
     */
    public void setHoldAfterClick(boolean isHold) {
        this.mIsHold = isHold;
    }

    /**
     * setLeftButtonTextColor
     * 设置左边button的文字颜色
     *
     * @param color
     */
    public void setLeftButtonTextColor(int color) {
        mLeftBtn.setTextColor(color);
    }

    /**
     * setRightButtonTextColor
     * 设置右边button的文字颜色
     *
     * @param color
     */
    public void setRightButtonTextColor(int color) {
        mRightBtn.setTextColor(color);
    }

    /**
     * setLeftbuttonEnable
     * 设置左边button是否使能
     *
     * @param state
     */
    public void setLeftbuttonEnable(boolean state) {
        mLeftBtn.setEnabled(state);
    }

    /**
     * setRightButtonEnable
     * 设置右边button是否使能
     *
     * @param state
     */
    public void setRightButtonEnable(boolean state) {
        mRightBtn.setEnabled(state);
    }

    public TextView getContentTextView() {
        return mContent;
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show(), once the window is attached. For example, a display
        // 1080 pixels wide gives a dialog width of (int)(1080 * 0.75) = 810.
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(lp);
    }
}
