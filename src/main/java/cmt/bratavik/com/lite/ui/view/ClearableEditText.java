package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A single-line text field with a clear button at its end. The button shows while the field has
 * focus and holds text; tapping it empties the field. getText() gives the text as a String.
 */
public class ClearableEditText extends LinearLayout {

    /**
     * Called after every change of the text, including one made by the clear button.
     */
    public interface OnInputTextChangedListener {
        void onInputTextChanged(CharSequence s);
    }

    private final EditText mEditText;
    private final ImageView mClearView;
    private OnInputTextChangedListener mListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context, attrs);
        mEditText.setId(View.NO_ID);
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mClearView = new ImageView(context);
        mClearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClearView.setVisibility(GONE);
        mClearView.setOnClickListener(v -> mEditText.setText(""));
        addView(mClearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText.setOnFocusChangeListener((v, hasFocus) -> updateClearView());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearView();
                if (mListener != null) {
                    mListener.onInputTextChanged(s);
                }
            }
        });
    }

    private void updateClearView() {
        mClearView.setVisibility(mEditText.hasFocus() && !TextUtils.isEmpty(mEditText.getText()) ? VISIBLE : GONE);
    }

    public void setOnInputTextChangedListener(OnInputTextChangedListener listener) {
        mListener = listener;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        if (text != null) {
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    public void setHint(int resId) {
        mEditText.setHint(resId);
    }

    public void setMaxLength(int maxLength) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
