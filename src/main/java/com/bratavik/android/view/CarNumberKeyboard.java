/*
 * Popup keyboard for typing a vehicle plate: key buttons in an inflated layout append characters
 * to a preview TextView, and every edit goes through updateKeyboard, which rebuilds the preview,
 * the OK button state and the key labels. In full mode the key set follows the input length:
 * province characters first, then letters and digits, with a blank inserted after the second
 * character. Callers pick a mode with setInputMode or let show fall back to full mode. OK writes
 * the preview without blanks to the target TextView, while the TextWatcher constructor only
 * observes changes to the preview.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

public class CarNumberKeyboard extends PopupWindow implements View.OnAttachStateChangeListener {

    public static final int MODE_ACRONYM           = 1;

    public static final int MODE_ALPHABET_DIGITAL  = 2;

    public static final int MODE_ALL               = 3;

    public static final char[] ALPHABET_DIGITAL    = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    public static final char[] ACRONYM             = { '京', '沪', '浙', '苏', '粤', '鲁', '晋', '冀', '豫', '川', '渝', '辽', '吉', '黑', '皖', '鄂', '湘', '赣', '闽', '陕', '甘', '宁', '蒙', '津', '贵', '云', '桂', '琼', '青', '新', '藏', };

    public static final int          MAX_SIZE       = 34;

    private static final String     EMPTY           = "";
    private static final String     BLANK           = " ";

    private char[] mKeys;
    private TextView mTvTarget;
    private View mAnchorView;

    /**
     * Stays -1 until setInputMode runs; show checks for that and applies full mode.
     */
    private int mMode = -1; // 键盘模式,车牌、数字字母、全模式
    private TextWatcher mTextWatcher;

    private Context mContext;
    private TextView mTvPreview;
    private View mViewOk;
    private ViewGroup mViewKeyRoot;
    private View mViewDel;
    /**
     * Starts true so the first updateKeyboard labels the buttons; it is cleared at the end of
     * every update.
     */
    private boolean mKeyboardChanged = true;

    public CarNumberKeyboard(Context context, TextWatcher textWatcher) {
        this.mContext = context;
        this.mTextWatcher = textWatcher;
        init();
    }

    public CarNumberKeyboard(Context context, TextView target) {
        this.mContext = context;
        this.mTvTarget = target;
        init();
    }

    /**
     * Values 0 to 3 pass the check. The preview is reset through updateKeyboard(null), so any
     * typed text is lost, and only full mode shows a hint.
     */
    public void setInputMode(int mode) {
        if (mode < 0 || mode > MODE_ALL) {
            throw new RuntimeException("check the mode value");
        }

        this.mMode = mode;
        mTvPreview.setHint(EMPTY);
        // Default set for full mode and mode 1; mode 2 replaces it below.
        mKeys = ACRONYM;
        mKeyboardChanged = true;

        switch (mMode) {
        case MODE_ALPHABET_DIGITAL:
            mKeys = ALPHABET_DIGITAL;
            break;

        case MODE_ALL:
            mTvPreview.setHint(R.string.label_hint_car);
            break;
        }
        updateKeyboard(null);
    }

    public void show(View anchor) {
        if (anchor == null)
            return;
        
        if (mMode < 0)
            setInputMode(MODE_ALL);
        
        this.mAnchorView = anchor;
        
        // Both listeners are removed again in onViewDetachedFromWindow, each as its own view
        // detaches.
        mViewKeyRoot.addOnAttachStateChangeListener(this);
        
        mAnchorView.addOnAttachStateChangeListener(this);
        
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
    
    
    @Override
    public void onViewDetachedFromWindow(View v) {
        // If the anchor leaves its window the popup closes. When the key area detaches as the
        // popup closes, the anchor listener is dropped too.
        v.removeOnAttachStateChangeListener(this);
        
        if (v == mAnchorView) {
            dismiss();
        } else if (v == mViewKeyRoot) {
            if (null != mAnchorView)
                mAnchorView.removeOnAttachStateChangeListener(this);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    private void init() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        View view = View.inflate(mContext, R.layout.layout_car_number, null);
        setContentView(view);
        // At full-screen size the content view covers the screen, so the click listener below
        // closes the keyboard on taps outside the buttons.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvPreview = view.findViewById(R.id.tv_preview);
        mViewOk = view.findViewById(R.id.btn_ok);
        mViewKeyRoot = view.findViewById(R.id.root_keys);
        mViewDel = view.findViewById(R.id.btn_delete);

        // The watcher sees every text set by updateKeyboard, including the inserted blank.
        if (mTextWatcher != null)
            mTvPreview.addTextChangedListener(mTextWatcher);
        mViewDel.setOnClickListener(mOnClickListener);
        mViewOk.setOnClickListener(mOnClickListener);
    }
    
    /**
     * 更新预览文本、确定按钮状态以及按键内容
     */
    private void updateKeyboard( String input ) {
        // Trimming drops a trailing blank, so after a delete the blank returns only if the length
        // is still 2.
        if(!TextUtils.isEmpty(input)){
            input = input.trim();
        }
        boolean enable = false;
        if( !TextUtils.isEmpty( input ) ){
            // Modes below full enable OK for any non-empty text and keep their key set.
            if( mMode < MODE_ALL ){
                enable = true;
            }else{
                // Blanks are not counted: "京A 12345" has 7 non-blank characters and enables OK.
                enable = input.replace(" ", "").length() >= 7;
                // After the province character the keys switch to letters and digits, and the
                // digits are disabled further down.
                if (input.length() == 1) {
                    mKeys = ALPHABET_DIGITAL;
                    mKeyboardChanged = true;
                }else if(input.length() == 2){
                    // For example "京A" becomes "京A ", so the next key lands after a separator;
                    // flagging a change re-enables the digit buttons.
                    input += BLANK;
                    mKeyboardChanged = true;
                }else{
                	if ( mKeys != ALPHABET_DIGITAL ) {
						mKeys = ALPHABET_DIGITAL;
						mKeyboardChanged = true;
					}
                }
            }
        }else{
            if( mMode == MODE_ALL && mKeys != ACRONYM){
                mKeyboardChanged = true;
                mKeys = ACRONYM;
            }
            input = EMPTY;
        }

        mTvPreview.setText(input);
        mViewOk.setEnabled(enable);
        if (mKeyboardChanged) {
            // 全模式下只输入了省份简称时，下一位不能是数字
            boolean limitCarPrefix = mMode == MODE_ALL && input.length() == 1;
            int index = 0;
            for (int i = 0; i < mViewKeyRoot.getChildCount(); ++i) {
                ViewGroup viewRow = (ViewGroup) mViewKeyRoot.getChildAt(i);
                for (int j = 0; j < viewRow.getChildCount(); ++j) {
                    // Buttons past MAX_SIZE keep their old label and get no listener, but index
                    // still advances.
                    if (index < MAX_SIZE) {
                        TextView tvButton = (TextView) viewRow.getChildAt(j);
                        tvButton.setOnClickListener( mInputListener );
                        boolean showing = index < mKeys.length;
                        if (showing) {
                            String text = mKeys[index] + "";
                            tvButton.setText(text);
                            
                            if( limitCarPrefix && (mKeys[ index ] >= '0' && mKeys[ index ] <= '9') ){
                                tvButton.setEnabled( false );
                            }else{
                                tvButton.setEnabled( true );
                            }
                        } else {
                            // 多余的按钮清空文字并置灰（不可用）
                            tvButton.setText( EMPTY );
                            tvButton.setEnabled(false);
                        }
                    } 
                    ++index;
                }
            }

            // PopupWindow.update refreshes the shown window after the buttons are relabelled.
            update();
        }

        mKeyboardChanged = false;
    }

    private View.OnClickListener mInputListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextView.class.isInstance(v)) {
                return;
            }

            // The preview may end with the inserted blank, and the key text is appended after it.
            String txt = mTvPreview.getText().toString();
            CharSequence text = ((TextView) v).getText();
            txt += text;
            updateKeyboard(txt);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mViewDel) {
                // Trimming first removes the separator, so deleting from "京A " gives "京" rather
                // than "京A".
                String txt = mTvPreview.getText().toString().trim();
                if (txt.length() > 0) {
                    txt = txt.substring(0, txt.length() - 1);
                }

                updateKeyboard(txt);
            } else if (v == mViewOk) {
                if (mTvTarget != null) {
                    // Blanks are stripped, so "京A 12345" is written as "京A12345".
                    mTvTarget.setText((EMPTY + mTvPreview.getText())
                            .replace(BLANK, EMPTY));
                }

                dismiss();
            }
        }
    };
}
