/*
 * A full-width alert pinned to the top of the screen, using its own style and layout, with a
 * title, message, optional custom content, a left/right button pair and a single button. Clicks on
 * those views all pass through onClick, which calls the matching listener and then cancels, unless
 * the right button is held or a top/bottom area is tapped while not cancelable. Setters change
 * text, colours, backgrounds and visibility before or after show.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;

public class GlobalAlertDialog extends Dialog implements View.OnClickListener {
    //////////////////// 对话框监听 //////////////////////
    private static final int LEFT_BUTTON_ID = 0;
    /**
     * Listeners get 0 for left, 1 for right and 2 for single as which, not the
     * DialogInterface.BUTTON_ values.
     */
    private static final int RIGHT_BUTTON_ID = 1;
    private static final int SINGLE_BUTTON_ID = 2;
    /**
     * Each may be null, in which case the click only closes the dialog.
     */
    private OnClickListener mLeftListener;
    private OnClickListener mRightListener;
    private OnClickListener mSingleListener;

    ///////////////////// 对话框属性 ////////////////////
    private RelativeLayout mContentView;
    private TextView mRightBtn;
    private TextView mLeftBtn;
    private Button mSinglebtn;
    private TextView mContent;
    private TextView mTitle;
    private View mDialogView;
    /**
     * Mirrors the super.setCancelable flag so onClick can decide whether the top or bottom area may
     * close the dialog.
     */
    private boolean mCancelable = true;


    ///////////////////// 其他属性 /////////////////////
    // 是否在点击右按钮后hold住对话框（即点击后对话框不消失）
    private boolean mIsHold = false;

    public GlobalAlertDialog(Context context) {
        this(context, true);
    }

    /**
     * init runs before setCancelable because setCanceledOnTouchOutside(true) inside init also
     * makes the Dialog cancelable; the later call restores the requested value.
     */
    public GlobalAlertDialog(Context context, boolean cancelable) {
        super(context, R.style.global_alert_dialog);
        init();
        setCancelable(cancelable);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        mCancelable = cancelable;
    }

    /**
     * The layout must be set before the lookups; this dialog handles clicks for five views and
     * onClick tells them apart by id.
     */
    private void init() {
        this.setContentView(R.layout.global_dialog_layout);
        mTitle = this.findViewById(R.id.title);
        mContent = this.findViewById(R.id.content);

        mLeftBtn = this.findViewById(R.id.left);
        mRightBtn = this.findViewById(R.id.right);
        mSinglebtn = this.findViewById(R.id.single);
        mContentView = this.findViewById(R.id.content_view);
        mDialogView = this.findViewById(R.id.dialog_bg);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mSinglebtn.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.top_offset).setOnClickListener(this);
        findViewById(R.id.bottom_offset).setOnClickListener(this);
    }

    /**
     * 设置对话框内容布局
     */
    public void setMessageContentView(View messageContentView) {
        // Removing old children first keeps a single child for getContentView to read.
        mContentView.removeAllViews();
        mContentView.addView(messageContentView);
    }

    public void setMessageContentView(View messageContentView, RelativeLayout.LayoutParams layoutParams) {
        mContentView.removeAllViews();
        mContentView.addView(messageContentView, layoutParams);
    }

    public void setMessageContentView(int layoutId) {
        mContentView.removeAllViews();
        // With a null parent the root's layout_ attributes are dropped and the RelativeLayout's
        // defaults apply.
        View child = View.inflate(getContext(), layoutId, null);
        mContentView.addView(child);
    }

    /**
     * 获取内容布局
     * 注意：默认没有setMessageContentView的话，不应该调用这个方法，因为默认没有addContentView
     */
    public View getContentView() {
        // Returns null if no content view has been added.
        return mContentView.getChildAt(0);
    }

    /**
     * 设置title是否显示
     *
     * @param flag 是否显示(View.VISIBLE/View.INVISIBLE/View.GONE)
     */
    public void setTitleVisibility(int flag) {
        mTitle.setVisibility(flag);
        // The title divider shares the title's visibility.
        findViewById(R.id.title_split_line).setVisibility(flag);
    }

    //设置提示文本
    public void setMessage(int textId) {
        // Non-positive ids are skipped and the old text stays.
        if (textId > 0) {
            mContent.setText(textId);
        }
    }

    public void setMessage(String text) {
        mContent.setText(text);
    }

    @Override
    public void setTitle(int textId) {
        if (textId > 0) {
            mTitle.setText(textId);
        }
    }

    /**
     * 更改title背景
     */
    public void setTitleBackgroud(int resId) {
        mTitle.setBackgroundResource(resId);
    }


    /**
     * 设置下部唯一按钮背景
     */
    public void setSingleBtnBg(int resId) {
        mSinglebtn.setBackgroundResource(resId);
    }

    /**
     * 设置单个按钮的颜色
     */

    public void setSingleBtnTextColor(int color) {
        mSinglebtn.setTextColor(color);
    }

    //设置单个按钮大小

    public void setSingleButtonLayout(LinearLayout.LayoutParams params) {
        mSinglebtn.setLayoutParams(params);
    }


    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setLeftText(int textId) {
        if (textId > 0) {
            mLeftBtn.setText(textId);
        }
    }

    public void setRightText(int textId) {
        if (textId > 0) {
            mRightBtn.setText(textId);
        }
    }

    public void setSingleText(int textId) {
        if (textId > 0) {
            mSinglebtn.setText(textId);
        }
    }

    public void setBtnSpliteLineVisible(int flag) {
        findViewById(R.id.split_line).setVisibility(flag);
    }


    /**
     * 设置content背景
     */
    public void setContentBackground(int resId) {
        mContentView.setBackgroundResource(resId);
    }

    /**
     * 显示或隐藏第三个按钮，与其它两个互斥
     */
    public void setSingleVisible(int flag) {
        mSinglebtn.setVisibility(flag);
        // VISIBLE shows only the single button and hides btn_item; INVISIBLE or GONE hides it and
        // shows the pair.
        findViewById(R.id.btn_item).setVisibility((flag == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置监听器
     */
    public void setOnRightListener(OnClickListener listener) {
        mRightListener = listener;
    }

    /**
     * 设置监听器
     */
    public void setOnLeftListener(OnClickListener listener) {
        mLeftListener = listener;
    }

    /**
     * 设置唯一一个按钮监听
     */
    public void setOnSingleListener(OnClickListener listener) {
        mSingleListener = listener;
    }

    //隐藏左按钮，只显示右按钮
    public void hideLeftBtn() {
        mLeftBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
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
                // Only the right button obeys mIsHold; left and single always cancel.
                isCancel();
                break;
            case R.id.single:
                if (mSingleListener != null) {
                    mSingleListener.onClick(this, SINGLE_BUTTON_ID);
                }
                cancel();
                break;
            case R.id.bottom_offset:
            case R.id.top_offset:
                // The top and bottom areas close the dialog only if it is cancelable.
                if (mCancelable) {
                    cancel();
                }
                break;
            default:
                // Any other id cancels the dialog.
                cancel();
                break;
        }
    }

    /**
     * Skips cancel while hold is set, leaving dismissal to the caller.
     */
    private void isCancel() {
        if (!mIsHold) {
            cancel();
        }
    }

    /**
     * 设置点击按钮后是否保留对话框
     */
    public void setHoldAfterClick(boolean flag) {
        mIsHold = flag;
    }

    public void setLeftButtonTextColor(int color) {
        mLeftBtn.setTextColor(color);
    }

    public void setRightButtonTextColor(int color) {
        mRightBtn.setTextColor(color);
    }

    public void setLeftbuttonEnable(boolean falg) {
        mLeftBtn.setEnabled(falg);
    }

    public void setRightButtonEnable(boolean flag) {
        mRightBtn.setEnabled(flag);
    }

    /**
     * 获取内容view
     */
    public TextView getContentTextView() {
        return mContent;
    }

    /**
     * 获取title
     */
    public TextView getTitleTextView() {
        return mTitle;
    }

    @Override
    public void show() {
        super.show();
        // Unlike CustomAlertDialog, there is no check for a finishing Activity and no margin; the
        // window spans the full display width.
        final Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度为屏幕宽度
        getWindow().setAttributes(p);     //设置生效
        // Gravity TOP places the window at the top edge of the screen instead of the centre.
        getWindow().setGravity(Gravity.TOP);
    }
}
