/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout. It provides setters for
 * the left, middle and right titles, a two-line main and sub heading, a back icon and a message
 * count badge. Most title setters take an index of LEFT_TITLE, MIDDLE_TITLE or RIGHT_TITLE and
 * silently ignore any other value. The unit chosen with applyTextSizeEnv is stored and applied by
 * each later setTitleSize call. The complex heading container and the middle title take turns
 * being visible, switched by setComplexTitle and setComplexTextSize.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

/**
 * 基于actionbar样式基础上,可自定义actionbarTitle整体颜色及大小
 */
public class CustomActionBar extends RelativeLayout implements ActionBarAction {
	private static final int DEFAULT_LARGEST_NUM = 99;
	public static final int LEFT_TITLE = 0;
	public static final int MIDDLE_TITLE = 1;
	public static final int RIGHT_TITLE = 2;
	private TextView mLeftTitle, mMiddleTitle, mRightTitle, mSubHeading, mMainHeading;
	//standard and complex content Container...
	private LinearLayout mComplexTitleContainer;
	private View mCustomView, mLeftRoot;
	//title right sub
	private TextView mSubRight;
	private ImageView mBackIcon;
	/**
	 * Integer.MIN_VALUE means no unit was chosen. applyTextSize then falls back to
	 * TextView.setTextSize(float), which uses sp.
	 */
	private int mTextSizeUnit = Integer.MIN_VALUE;
	
	public CustomActionBar(Context context) {
		this(context, null);
	}
	
	public CustomActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		// Inflating with this as root attaches the layout's views to the bar and returns the root.
		// mCustomView and getActionBarCustomView therefore refer to this CustomActionBar itself.
		mCustomView = LayoutInflater.from(context).inflate(R.layout.action_bar_title_item_layout, this);
		mMainHeading = (TextView) mCustomView.findViewById(R.id.mainheading);
		mSubHeading = (TextView) mCustomView.findViewById(R.id.subheading);
		mSubRight = mCustomView.findViewById(R.id.title_right_sub);
		mLeftTitle = mCustomView.findViewById(R.id.title_left);
		mLeftRoot = mCustomView.findViewById(R.id.title_left_root);
		mBackIcon = mCustomView.findViewById(R.id.title_iv_back);
		mMiddleTitle = (TextView) mCustomView.findViewById(R.id.title_middle);
		mRightTitle = (TextView) mCustomView.findViewById(R.id.title_right);
		mComplexTitleContainer = mCustomView.findViewById(R.id.complex_title_container);
	}
	
	/**
	 * 用于适应不同的程序运行环境,以便于文字能体现自定义环境内的不同大小
	 * 在setTitleSize使用
	 */
	public CustomActionBar applyTextSizeEnv(int envUnit) {
		// Expects a TypedValue unit such as COMPLEX_UNIT_DIP. It returns this so it can be chained
		// before setTitleSize, and it only affects sizes set after the call.
		this.mTextSizeUnit = envUnit;
		return this;
	}
	
	public View getActionBarCustomView() {
		return mCustomView;
	}
	
	@SuppressWarnings("unused")
	public void setBackIcon(int resId) {
		mBackIcon.setImageResource(resId);
	}
	
	/**
	 * 设置标题
	 *
	 * @param index 所在位置
	 * @param title 标题
	 */
	@Override
	public void setTitle(String title, int index) {
		switch (index) {
			case LEFT_TITLE:
				mLeftTitle.setText(title);
				break;
			case MIDDLE_TITLE:
				mMiddleTitle.setText(title);
				break;
			case RIGHT_TITLE:
				mRightTitle.setText(title);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 设置标题的可见性
	 *
	 * @param visibility 可见性
	 * @param index      所在位置
	 */
	@Override
	public void setTitleVisibility(int visibility, int index) {
		switch (index) {
			case LEFT_TITLE:
				mLeftTitle.setVisibility(visibility);
				break;
			case MIDDLE_TITLE:
				mMiddleTitle.setVisibility(visibility);
				break;
			case RIGHT_TITLE:
				mRightTitle.setVisibility(visibility);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 设置返回键点击
	 *
	 * @param listener 左侧监听器
	 */
	public void setBackButtonOnClickListener(OnClickListener listener) {
		mLeftRoot.setOnClickListener(listener);
		// The listener must be set first, because setBackButtonDrawable only applies the
		// background when mLeftRoot already has a click listener. Passing null here leaves the
		// icon background unchanged.
		setBackButtonDrawable(R.drawable.btn_back);
	}
	
	//移除返回键点击监听并隐藏返回键背景
	public void cancelBackButtonOnClickListener() {
		mLeftRoot.setOnClickListener(null);
		// Clearing the listener also makes later setBackButtonDrawable calls do nothing until a
		// listener is set again.
		mBackIcon.setBackground(null);
	}
	
	public void setBackButtonDrawable(int resId) {
		// Without a listener this is a no-op, so the back icon background only shows when
		// mLeftRoot is clickable.
		if (mLeftRoot.hasOnClickListeners())
			mBackIcon.setBackgroundResource(resId);
	}
	
	/**
	 * 设置标题字体的颜色
	 *
	 * @param index 所在位置
	 * @param color 字体颜色
	 */
	@Override
	@SuppressWarnings("unused")
	public void setTitleColor(int color, int index) {
		switch (index) {
			case LEFT_TITLE:
				mLeftTitle.setTextColor(color);
				break;
			case MIDDLE_TITLE:
				mMiddleTitle.setTextColor(color);
				break;
			case RIGHT_TITLE:
				mRightTitle.setTextColor(color);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 设置标题字体的颜色
	 *
	 * @param index 所在位置
	 */
	public void setTitleColor(ColorStateList colorStateList, int index) {
		// A ColorStateList lets the text color follow view state, for example a different color
		// after setLeftTitleEnable(false) or setRightTitleEnable(false).
		switch (index) {
			case LEFT_TITLE:
				mLeftTitle.setTextColor(colorStateList);
				break;
			case MIDDLE_TITLE:
				mMiddleTitle.setTextColor(colorStateList);
				break;
			case RIGHT_TITLE:
				mRightTitle.setTextColor(colorStateList);
				break;
			default:
				break;
		}
	}
	
	private void applyTextSize(TextView textView, int size) {
		if (mTextSizeUnit == Integer.MIN_VALUE) {
			textView.setTextSize(size);
		} else {
			textView.setTextSize(mTextSizeUnit, size);
		}
	}
	
	/**
	 * 设置标题字体的大小 单位由applyTextSizeEnv决定，默认为sp
	 *
	 * @param index 所在位置
	 * @param size  字体大小
	 */
	public void setTitleSize(int size, int index) {
		switch (index) {
			case LEFT_TITLE:
				applyTextSize(mLeftTitle, size);
				break;
			case MIDDLE_TITLE:
				applyTextSize(mMiddleTitle, size);
				break;
			case RIGHT_TITLE:
				applyTextSize(mRightTitle, size);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 设置左侧的点击监听器
	 *
	 * @param listener 左侧监听器
	 */
	@SuppressWarnings("unused")
	public void setLeftListener(OnClickListener listener) {
		// Uses the same mLeftRoot as setBackButtonOnClickListener and replaces its listener, but
		// it does not touch the back icon background.
		mLeftRoot.setOnClickListener(listener);
	}
	
	/**
	 * 设置中间点击监听器
	 *
	 * @param listener 中间监听器
	 */
	@SuppressWarnings("unused")
	public void setMiddleListener(OnClickListener listener) {
		mMiddleTitle.setOnClickListener(listener);
	}
	
	/**
	 * 设置右侧点击监听器
	 *
	 * @param listener 右侧监听器
	 */
	@Override
	@SuppressWarnings("unused")
	public void setRightListener(OnClickListener listener) {
		mRightTitle.setOnClickListener(listener);
	}
	
	/**
	 * 设置actionBar的背景
	 *
	 * @param color 背景
	 */
	@SuppressWarnings("unused")
	public void setActionBarBackground(int color) {
		//noinspection deprecation
		setBackgroundDrawable(new ColorDrawable(color));
	}
	
	/**
	 * 设置复杂标题（标题+副标题）中颜色
	 *
	 * @param complexTitleColor 复杂标题颜色
	 */
	public void setComplexTitleColor(int complexTitleColor) {
		mSubHeading.setTextColor(complexTitleColor);
		mMainHeading.setTextColor(complexTitleColor);
	}
	
	/**
	 * 设置左侧标题是否启用
	 *
	 * @param enabled 是否启用
	 */
	@SuppressWarnings("unused")
	public void setLeftTitleEnable(boolean enabled) {
		mLeftTitle.setEnabled(enabled);
	}
	
	/**
	 * 设置右侧标题是否启用
	 *
	 * @param enabled 是否启用
	 */
	@SuppressWarnings("unused")
	public void setRightTitleEnable(boolean enabled) {
		mRightTitle.setEnabled(enabled);
	}
	
	/**
	 * 设置复杂标题（标题+副标题）
	 *
	 * @param mainTitle 主标题
	 * @param subTitle  副标题
	 */
	public void setComplexTitle(String mainTitle, String subTitle) {
		// 设置复杂标题
		mMainHeading.setText(mainTitle);
		mSubHeading.setText(subTitle);
		// TextUtils.isEmpty treats null and "" alike, so two empty values switch back to the plain
		// middle title. Any non-empty main or sub title hides the middle title and shows the
		// container.
		if (TextUtils.isEmpty(mainTitle) && TextUtils.isEmpty(subTitle)) {
			mComplexTitleContainer.setVisibility(View.GONE);
			mMiddleTitle.setVisibility(View.VISIBLE);
		} else {
			mMiddleTitle.setVisibility(View.GONE);
			mComplexTitleContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置复杂标题中主标题和副标题的字体大小，单位像素
	 *
	 * @param textSize 主标题和副标题大小
	 */
	public void setComplexTextSize(float textSize) {
		// Setting a size also forces the complex container on and the middle title off, even if no
		// complex title text was set.
		mMiddleTitle.setVisibility(View.GONE);
		mComplexTitleContainer.setVisibility(View.VISIBLE);
		// Unlike setTitleSize, this size is in raw pixels and ignores the unit from
		// applyTextSizeEnv.
		mMainHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		mSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	/**
	 * 设置消息的数量
	 *
	 * @param num 消息的数量
	 */
	@SuppressWarnings("unused")
	public void setMessageNum(int num) {
		String txtNum;
		// Counts above 99 collapse to "99+", and 1 to 99 show as they are. Zero or negative counts
		// show "0", so 150 gives "99+" and -3 gives "0".
		if (num > DEFAULT_LARGEST_NUM) {
			txtNum = DEFAULT_LARGEST_NUM + "+";
		} else if (num > 0) {
			txtNum = String.valueOf(num);
		} else {
			txtNum = String.valueOf(0);
		}
		mSubRight.setText(txtNum);
	}
	
	/**
	 * 设置消息的可见性
	 *
	 * @param visibility 可见行
	 */
	@SuppressWarnings("unused")
	public void setMessageVisibility(int visibility) {
		// Only the badge visibility changes; the count text set by setMessageNum is kept while
		// hidden.
		mSubRight.setVisibility(visibility);
	}
}
