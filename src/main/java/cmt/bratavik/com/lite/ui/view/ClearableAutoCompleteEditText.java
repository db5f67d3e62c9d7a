package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.InverseBindingListener;

import cmt.bratavik.com.lite.entity.LoginLocalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The account field of the login screen: a single-line field with a clear button that drops down
 * the accounts used before (setAutoData). Picking one calls the item listener with its
 * LoginLocalInfo. getText() gives the text as a String. For data binding, listener and
 * bindingListener are told of every text change.
 */
public class ClearableAutoCompleteEditText extends LinearLayout {

    public interface OnInputTextChangedListener {
        void onInputTextChanged(CharSequence s);
    }

    public interface OnItemClickListener {
        void onItemClick(LoginLocalInfo info);
    }

    /**
     * Notified on every text change, for a two-way binding of the text.
     */
    public InverseBindingListener listener;
    public InverseBindingListener bindingListener;

    private final AutoCompleteTextView mEditText;
    private final ImageView mClearView;
    private final List<LoginLocalInfo> mData = new ArrayList<>();
    private OnInputTextChangedListener mTextListener;
    private OnItemClickListener mItemClickListener;

    public ClearableAutoCompleteEditText(Context context) {
        this(context, null);
    }

    public ClearableAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new AutoCompleteTextView(context, attrs);
        mEditText.setId(View.NO_ID);
        mEditText.setSingleLine(true);
        mEditText.setThreshold(1);
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mClearView = new ImageView(context);
        mClearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClearView.setVisibility(GONE);
        mClearView.setOnClickListener(v -> mEditText.setText(""));
        addView(mClearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText.setOnFocusChangeListener((v, hasFocus) -> updateClearView());
        mEditText.setOnItemClickListener((parent, view, position, id) -> {
            String phone = (String) parent.getItemAtPosition(position);
            if (mItemClickListener == null) {
                return;
            }
            for (LoginLocalInfo info : mData) {
                if (info.phone != null && info.phone.equals(phone)) {
                    mItemClickListener.onItemClick(info);
                    return;
                }
            }
        });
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
                if (mTextListener != null) {
                    mTextListener.onInputTextChanged(s);
                }
                if (listener != null) {
                    listener.onChange();
                }
                if (bindingListener != null) {
                    bindingListener.onChange();
                }
            }
        });
    }

    private void updateClearView() {
        mClearView.setVisibility(mEditText.hasFocus() && !TextUtils.isEmpty(mEditText.getText()) ? VISIBLE : GONE);
    }

    /**
     * The accounts offered in the drop-down, by phone.
     */
    public void setAutoData(List<LoginLocalInfo> data) {
        mData.clear();
        List<String> phones = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
            for (LoginLocalInfo info : data) {
                phones.add(info.phone);
            }
        }
        mEditText.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, phones));
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnInputTextChangedListener(OnInputTextChangedListener listener) {
        mTextListener = listener;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        if (text != null) {
            mEditText.setSelection(mEditText.getText().length());
        }
        mEditText.dismissDropDown();
    }
}
