/*
 * Builds a search box by inflating a layout into this LinearLayout. The inner EditText, clear icon
 * and cancel button are routed through this object, which acts as their text watcher, click
 * listener and optional focus listener. Typing toggles the clear icon. The clear icon empties the
 * field before reporting CLICK_TYPE_CLEAR, and the cancel button only reports CLICK_TYPE_CANCEL
 * through OnClickCallback. The remaining methods pass hint, text, IME and click settings straight
 * to the EditText.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

/**
 * Description: 列表搜索控件.
 */
public class CustomSearchView extends LinearLayout implements View.OnFocusChangeListener,
							View.OnClickListener , TextWatcher{
	/** 点击清空按钮回调 */
	public static final int CLICK_TYPE_CLEAR = 1;
	/** 点击取消按钮回调 */
	public static final int CLICK_TYPE_CANCEL = 2;



	private EditText mInputContent;

	private ImageView mClearIcon;

	private TextView mCancelBtn;

	private OnClickCallback mCallback;

	private InputFocusChangedListener mListener;

	public CustomSearchView(Context context) {
		this(context, null);
	}

	public CustomSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialView(context, attrs);
	}
	
	public void setupEnableEdit(boolean enable) {
		mInputContent.setEnabled(enable);
	}
	
	public void setupClick(OnClickListener listener) {
		mInputContent.setOnClickListener(listener);
		// The same listener is set on both the EditText and this container, so taps on the field
		// and on the bar around it both reach it.
		this.setOnClickListener(listener);
	}

	private void initialView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.custom_search_view, this);
		mInputContent = rootView.findViewById(R.id.input_content);
		mInputContent.addTextChangedListener(this);
		
		mClearIcon = rootView.findViewById(R.id.clear_icon);
		mClearIcon.setOnClickListener(this);
		
		mCancelBtn = rootView.findViewById(R.id.btn_cancel);
		mCancelBtn.setOnClickListener(this);

		if (null != attrs) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView);
			// An empty or missing search_hint attribute keeps whatever hint the inflated layout
			// already defines.
			String hint = a.getString(R.styleable.CustomSearchView_search_hint);
			if (!TextUtils.isEmpty(hint)){
				mInputContent.setHint(hint);
			}
			a.recycle();
		}
	}

	@Override
	public void onClick(View v) {
		if ( mClearIcon == v) {
			// Clearing the text triggers onTextChanged, which hides the clear icon before the
			// callback runs.
			clearText();
			if (null != mCallback) {
				mCallback.onClick(CLICK_TYPE_CLEAR);
			}
		} else if ( mCancelBtn == v){
			// Cancel neither clears the text nor hides the keyboard; the callback has to do that
			// if needed.
			if (null != mCallback) {
				mCallback.onClick(CLICK_TYPE_CANCEL);
			}
		}
	}

	public void addTextChangedListener(TextWatcher watcher) {
		mInputContent.addTextChangedListener(watcher);
	}

	public void setEditTextHint(int resId) {
		mInputContent.setHint(resId);
	}

	/**
	 * 设置EditText的提示字符串
	 *
	 * @param hintText 提示字符串
	 */
	public void setEditTextHint(CharSequence hintText){
		mInputContent.setHint(hintText);
	}

	public CharSequence getText(){
		return mInputContent.getText();
	}

	public void setFocusChangedListener(InputFocusChangedListener listener) {
		mListener = listener;
		// This view becomes the EditText's focus listener only once a listener is registered here.
		// onFocusChange then passes this search view, not the EditText, as the view.
		mInputContent.setOnFocusChangeListener(this);
	}

	public void clearText(){
		mInputContent.setText("");
	}

	public void setText(String content) {
		mInputContent.setText(content);
	}

	public void setClickCallback(OnClickCallback callback) {
		mCallback = callback;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		mListener.onFocusChange(this, hasFocus);
	}

	public void hideSoftKeyboard() {
		EditText editText = mInputContent;
		if (editText != null) {
			try {
				InputMethodManager inputMgr = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMgr != null) {
					// A RuntimeException while hiding is swallowed, so the caller gets no error
					// and no signal that the keyboard stayed open.
					inputMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			} catch (RuntimeException e) {
				//ignore, something wrong when hiding soft keyboard
			}
		}
	}

	public void setEditTextImeOptions(int imeOptions) {
		mInputContent.setImeOptions(imeOptions);
	}

	public void setEditTextOnEditorActionListener(TextView.OnEditorActionListener listener) {
		mInputContent.setOnEditorActionListener(listener);
	}

	public void setSearchHint(String hint){
		mInputContent.setHint(hint);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ( TextUtils.isEmpty(s)) {
			// INVISIBLE rather than GONE keeps the icon's space in the layout, so the input width
			// does not change as text appears or disappears.
			mClearIcon.setVisibility(INVISIBLE);
		} else {
			mClearIcon.setVisibility(VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}


	public interface OnClickCallback {
		void onClick(int type);
	}

	public interface InputFocusChangedListener {
		void onFocusChange(View v, boolean hasFocus);
	}

}
