/*
 * Numeric input dialog with a title, an EditText and left and right buttons, sized to three
 * quarters of the screen width. The constructor inflates and binds the layout, sets the title and
 * hint, and attaches the number watcher. Clicks reach onClick through the binding. The left button
 * closes the dialog, but the right button only calls its listener. About 200 ms after show, focus
 * moves to the field and the soft keyboard opens.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.listener.NumberInputListener;

import com.bratavik.android.utils.InputMethodUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 数字输入框
 */
public class NumberInputNewDialog extends Dialog {
    /**
     * These four views are assigned by the ButterKnife binding in the constructor and are null
     * before it runs.
     */
    @BindView(R.id.number_input_et)
    EditText mEditText;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.left)
    TextView mLeftBtn;
    @BindView(R.id.right)
    TextView mRight;

    /**
     * Dialog底部按钮的回调事件
     */
    private View.OnClickListener mLeftClickListener, mRightClickListener;

    public NumberInputNewDialog(Context context) {
        this(context, 0, 0);
    }

    /**
     * A title id of 0 or below falls back to the add_text string, and a hint id of 0 or below
     * keeps the layout's hint. The one-argument constructor passes 0 for both.
     */
    public NumberInputNewDialog(Context context, int titleResId, int hintResId) {
        super(context, R.style.alert_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.number_input_dialog_layout, null);
        setContentView(view);
        // Binding comes after setContentView and also wires the left and right views to onClick.
        ButterKnife.bind(this, view);

        if (titleResId <= 0) {
            mTitleTv.setText(R.string.add_text);
        } else {
            mTitleTv.setText(titleResId);
        }

        if (hintResId > 0) {
            mEditText.setHint(hintResId);
        }

        // A NumberInputListener watches every edit of the field.
        mEditText.addTextChangedListener(new NumberInputListener(mEditText));
    }


    /**
     * Moves the cursor to the end of the new text. For example, "12.5" puts the cursor at index 4.
     * For null or empty text, setSelection is skipped.
     */
    public void setText(String text) {
        mEditText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            mEditText.setSelection(text.length());
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * setOnRightListener
     * 设置右键监听事件
     *
     * @param listener
     */
    public void setOnRightListener(View.OnClickListener listener) {
        this.mRightClickListener = listener;
    }

    /**
     * setOnLeftListener
     * 设置左键监听事件
     *
     * @param listener
     */
    public void setOnLeftListener(View.OnClickListener listener) {
        this.mLeftClickListener = listener;
    }

    /**
     * onClick
     * dialog点击事件
     */
    @OnClick({R.id.left, R.id.right})
    void onClick(View v) {
        // The left branch dismisses after its listener, but the right branch does not. The right
        // listener must close the dialog itself, for example after checking getText.
        switch (v.getId()) {
            case R.id.left:
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick(v);
                }
                dismiss();
                break;

            case R.id.right:
                if (mRightClickListener != null) {
                    mRightClickListener.onClick(v);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Focus is requested first so that the keyboard attaches to this field.
     */
    public void showSoftInput() {
        mEditText.requestFocus();
        InputMethodUtils.showSoftKeyboard(getContext(), mEditText);
    }

    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(lp);

        // 显示软键盘
        final Timer timer = new Timer();
        // TimerTask runs on the timer's own thread 200 ms after show. post moves showSoftInput
        // back to the EditText's UI thread, and timer.cancel ends the timer thread after this
        // single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mEditText.post(() -> {
                    showSoftInput();
                });
            }
        }, 200);
    }
}
