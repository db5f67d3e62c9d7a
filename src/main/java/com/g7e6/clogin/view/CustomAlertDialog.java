/*
 * Shows a dialog with a title, a message or a caller-supplied content view, and either a left and
 * right button pair or one single button, all taken from one layout in init. Callers set text,
 * colours and listeners through the setters. onClick passes each button click to its
 * DialogInterface listener with 0, 1 or 2 as the which argument and then cancels, except that the
 * right button stays open after setHoldAfterClick(true). show() sets the window width to the
 * screen width minus a fixed margin.
 */
package com.g7e6.clogin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g7e6.clogin.utils.G7ViewHelper;
import com.g7e6.mylibrary.R;

/**
 * Description : 统一格式、多种可选按钮的对话框，支持Spannable文字
 */

public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    private TextView mTitle, mContent;
    private TextView mLeftBtn;
    private TextView mRightBtn, tv_right_btm;
    private Button mSinglebtn;
    private RelativeLayout mContentView;
    private LinearLayout ll_right;
    private DialogInterface.OnClickListener mRightListener, mLeftListener, mSingleListener;
    /**
     * Kept in step by setCancelable so that onClick can decide whether taps on the offset views
     * dismiss the dialog.
     */
    private boolean mCancelable = true;
    /**
     * These are the which values handed to the listeners; they differ from the
     * DialogInterface.BUTTON_* constants.
     */
    private static final int LEFT_BUTTON_ID = 0;
    private static final int RIGHT_BUTTON_ID = 1;
    private static final int SINGLE_BUTTON_ID = 2;
    /**
     * Pixels taken off the screen width in show.
     */
    private int screenMargin;

    /**
     * When true, the right button leaves the dialog open after its listener runs.
     */
    private boolean mIsHold = false;

    private View mDialogView;

    public CustomAlertDialog(Context context) {
        this(context, true);
    }

    public CustomAlertDialog(Context context, boolean cancelable) {
        super(context, R.style.alert_dialog);
        // init comes first so every view field is assigned before any setter can use it.
        this.init();
        // Called after init because setCanceledOnTouchOutside(true) there also makes the dialog
        // cancelable; this call restores the requested flag.
        setCancelable(cancelable);
        // The helper's density times 32, so a density of 3.0 gives a margin of 96.
        screenMargin = (int) (G7ViewHelper.INSTANCE.getDensity(context) * 32);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
    }

    /**
     * set up views
     */
    private void init() {
        setContentView(R.layout.custom_dialog_layout);

        mTitle = findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.content);
        mLeftBtn = findViewById(R.id.left);
        mRightBtn = findViewById(R.id.right);
        ll_right = findViewById(R.id.ll_right);
        tv_right_btm = (TextView) findViewById(R.id.tv_right_btm);
        mSinglebtn = findViewById(R.id.single);
        mContentView = findViewById(R.id.content_view);
        mDialogView = findViewById(R.id.dialog_bg);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        mSinglebtn.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // The spacer views above and below the card take clicks so that onClick can treat them
        // like outside taps.
        findViewById(R.id.top_offset).setOnClickListener(this);
        findViewById(R.id.bottom_offset).setOnClickListener(this);
    }

    public void setMessageContentView(View v) {
        // Only one child is kept, so getContentView returns the view added most recently.
        mContentView.removeAllViews();
        mContentView.addView(v);
    }

    public void setMessageContentView(View v, RelativeLayout.LayoutParams params) {
        mContentView.removeAllViews();
        mContentView.addView(v, params);
    }


    public void setMessageContentView(int id) {
        mContentView.removeAllViews();
        // Inflated with a null root, so the inflated root's own layout params are not applied and
        // the container's defaults are used.
        View v = View.inflate(getContext(), id, null);
        mContentView.addView(v);
    }

    public View getContentView() {
        return mContentView.getChildAt(0);
    }

    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
        // The divider under the title follows the title's visibility.
        findViewById(R.id.title_split_line).setVisibility(visibility);
    }

    public void setMessage(int resId) {
        // Ids of zero or below are ignored and the current text stays; the other int text setters
        // use the same guard.
        if (resId > 0)
            mContent.setText(resId);
    }

    public void setMessage(String text) {
        mContent.setText(text);
    }

    @Override
    public void setTitle(int resId) {
        if (resId > 0)
            mTitle.setText(resId);
    }


    public void setMessage(SpannableStringBuilder content) {
        // The link movement method lets clickable spans in the builder respond to taps.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setHintTextColor(Color.TRANSPARENT);
        mContent.setText(content);
    }

    /**
     * 修改title的bg
     *
     * @param id
     */
    public void setTitleBackgroud(int id) {
        mTitle.setBackgroundResource(id);
    }

    /**
     * 设置单个按钮的背景
     *
     * @param id
     */
    public void setSingleBtnBg(int id) {
        mSinglebtn.setBackgroundResource(id);
    }

    /**
     * 设置单个按钮的字体颜色
     *
     * @param id
     */
    public void setSingleBtnTextColor(int id) {
        // The argument goes straight to setTextColor, so it must be a colour value and not a
        // resource id.
        mSinglebtn.setTextColor(id);
    }

    public void setSingleButtonLayout(LinearLayout.LayoutParams params) {
        mSinglebtn.setLayoutParams(params);
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setLeftText(int resId) {
        if (resId > 0)
            mLeftBtn.setText(resId);
    }

    public void setLeftText(String text) {
        mLeftBtn.setText(text);
    }

    public void setRightText(int resId) {
        if (resId > 0)
            mRightBtn.setText(resId);
    }

    public void setRightText(String text) {
        mRightBtn.setText(text);
    }

    public void setRightBtmText(String text) {
        // Setting this text also makes the secondary line visible.
        tv_right_btm.setVisibility(View.VISIBLE);
        tv_right_btm.setText(text);
    }

    public void setSingleText(int resId) {
        if (resId > 0)
            mSinglebtn.setText(resId);
    }

    public void setSingleText(String text) {
        mSinglebtn.setText(text);
    }

    public void setContentBackground(int resId) {
        mContentView.setBackgroundResource(resId);
    }

    public void setSingleVisible(int visibility) {
        mSinglebtn.setVisibility(visibility);
        // btn_item is set to the opposite state; INVISIBLE or GONE for the single button both make
        // btn_item VISIBLE.
        findViewById(R.id.btn_item).setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void setOnRightListener(DialogInterface.OnClickListener btnCallBack) {
        mRightListener = btnCallBack;
    }

    public void setOnLeftListener(DialogInterface.OnClickListener btnCallBack) {
        mLeftListener = btnCallBack;
    }

    public void setOnSingleListener(DialogInterface.OnClickListener btnCallBack) {
        mSingleListener = btnCallBack;
    }

    /**
     * 隐藏左侧按钮
     */
    public void hideLeftBtn() {
        mLeftBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id, and every branch can end in cancel().
        int id = v.getId();
        if (id == R.id.left) {
            if (mLeftListener != null)
                mLeftListener.onClick(this, LEFT_BUTTON_ID);
            // The left and single buttons always cancel after their listener runs, so the listener
            // cannot keep the dialog open.
            cancel();
        } else if (id == R.id.ll_right || id == R.id.right) {
            // The wrapper and the text view share one path, so a tap on either one fires the right
            // listener.
            if (mRightListener != null)
                mRightListener.onClick(this, RIGHT_BUTTON_ID);
            isCancel();
        } else if (id == R.id.single) {
            if (mSingleListener != null)
                mSingleListener.onClick(this, SINGLE_BUTTON_ID);
            cancel();
        } else if (id == R.id.top_offset || id == R.id.bottom_offset) {
            // The offset areas dismiss only while the dialog is cancelable.
            if (mCancelable)
                cancel();
        } else {
            cancel();
        }
    }

    /**
     * Cancels unless hold is on; with hold on, the caller must dismiss the dialog itself.
     */
    private void isCancel() {
        if (!mIsHold) {
            cancel();
        }
    }

    public void setHoldAfterClick(boolean isHold) {
        mIsHold = isHold;
    }

    public void setLeftButtonTextColor(int color) {
        mLeftBtn.setTextColor(color);
    }

    public void setRightButtonTextColor(int color) {
        mRightBtn.setTextColor(color);
    }

    public void setLeftbuttonEnable(boolean isEnable) {
        mLeftBtn.setEnabled(isEnable);
    }

    public void setRightButtonEnable(boolean isEnable) {
        mRightBtn.setEnabled(isEnable);
    }

    public TextView getContentTextView() {
        return mContent;
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show, once the window has been added.
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽高
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point); // 为获取屏幕宽、高
        // For example, a screen 1080 wide with a margin of 96 gives a width of 984 px.
        p.width = (int) (point.x - screenMargin); // 宽度为屏幕宽度减去边距
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
        // WATCH_OUTSIDE_TOUCH reports such touches to this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().setAttributes(p); // 设置生效
        // NOT_FOCUSABLE is cleared once setAttributes has run, so the window ends up focusable.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
