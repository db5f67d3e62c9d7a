/*
 * Turns a TextView into a countdown button. A click, or startWithoutClick, starts the inner
 * CountTimer and disables the view. Each tick shows the repeat label followed by the formatted
 * remaining seconds. onFinish restores the label, enables the view again and notifies the finish
 * listener. A timer must first be created with setTimer or resetTimer; until then every click is
 * ignored, including the client click listener. isTimerFinish and getTimerStopInfo report whatever
 * the last tick or finish left behind.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 带计时器的TextView
 */
@SuppressWarnings("JavaDoc")
public class CountTimerView extends TextView implements View.OnClickListener {
	private static final boolean DEBUG = false;
	private static final String TAG = "CountTimerView";
	/**
	 * 倒计时开始，点击的回调Listener
	 */
	private View.OnClickListener mClickListener;
	/**
	 * 倒计时结束后的回调Listener
	 */
	private OnTimerFinishListener mFinishListener;
	/**
	 * 倒计时秒数提示文本格式
	 */
	private static final String PATTEN_REPEAT = "(%ds)";
	/**
	 * 倒计时秒数提示文本格式
	 */
	private String mRepeatPatten = PATTEN_REPEAT;
	/**
	 * 定时器
	 */
	private CountTimer mTimer;
	/**
	 * 重复点击触发倒计时开始提示文本，一般为获取验证码
	 */
	private String mRepeatLabel;
	/**
	 * 默认在点击时候自动开启倒计时，如果设置为false
	 * 则不能够通过点击实现倒计时
	 */
	private boolean mCanAutoStartWhenOnclick = true;
	
	public CountTimerView(Context context) {
		this(context, null);
	}
	
	public CountTimerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CountTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The view is its own click listener, so callers must use setTimerClickListener. A plain
		// setOnClickListener call would replace this handler, and clicks would stop starting the
		// countdown.
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		if (mTimer != null) {
			if (mCanAutoStartWhenOnclick) {
				start();
			}
			// The client listener runs only when a timer exists. It runs after start(), so with
			// auto start on it sees the view already disabled.
			if (mClickListener != null) {
				mClickListener.onClick(view);
			}
		}
	}
	
	/**
	 * 设置点击时候是否自动开启倒计时
	 * 默认为true，如果为false，点击时不开启倒计时
	 *
	 * @param canAutoStart 是否自启倒计时
	 */
	public void setCanAutoStartWhenOnclick(boolean canAutoStart) {
		this.mCanAutoStartWhenOnclick = canAutoStart;
	}
	
	/**
	 * 重新设置timer,
	 *
	 * @param millisInFuture millis till counter finish
	 * @param countDownInterval countDownInterval
	 */
	@SuppressWarnings("unused")
	public void resetTimer(long millisInFuture, long countDownInterval) {
		if (mTimer != null) {
			mTimer.cancel();
			// cancel does not call onFinish, so a running countdown's text and disabled state are
			// undone here.
			if (!mTimer.mFinish) {
				setText(mRepeatLabel);
			}
			setEnabled(true);
			mTimer = null;
		}
		// A zero or negative duration or interval leaves mTimer null, so clicks and
		// startWithoutClick are ignored until a timer is set again.
		if (millisInFuture > 0 && countDownInterval > 0) {
			// The pattern is copied into the timer here, so setRepeatPatten only affects timers
			// created afterwards.
			mTimer = new CountTimer(millisInFuture, countDownInterval, mRepeatPatten);
		}
	}
	
	/**
	 * 设置重复点击触发倒计时开始提示文本，一般为获取验证码
	 *
	 * @param mRepeatLabel 重复点击触发倒计时开始提示文本
	 */
	public void setRepeatLabel(String mRepeatLabel) {
		this.mRepeatLabel = mRepeatLabel;
	}
	
	/**
	 * 设置倒计时结束后的回调Listener
	 *
	 * @param listener OnTimerFinishListener listener
	 */
	public void setOnFinishListener(OnTimerFinishListener listener) {
		this.mFinishListener = listener;
	}
	
	/**
	 * 直接开启定时器,无需点击触发
	 */
	public void startWithoutClick() {
		if (mTimer != null) {
			start();
		}
	}
	
	/**
	 * 开启定时器
	 */
	private void start() {
		mTimer.start();
		// Disabling the view blocks further clicks, so a running countdown cannot be restarted by
		// tapping; CountTimer.onFinish enables it again.
		setEnabled(false);
	}
	
	/**
	 * 倒计时开始直接回调点击的Listener
	 *
	 * @param listener 点击的Listener
	 */
	public void setTimerClickListener(OnClickListener listener) {
		this.mClickListener = listener;
	}
	
	/**
	 * 初始化定时器
	 *
	 * @param millisInFuture    millisInFuture
	 * @param countDownInterval countDownInterval
	 */
	public void setTimer(long millisInFuture, long countDownInterval) {
		// Only one setTimer call is allowed per view. A second call stops the running countdown
		// and then throws, so later changes must go through resetTimer.
		if (mTimer != null) {
			mTimer.cancel();
			throw new UnsupportedOperationException("you have already init timer, can not init again");
		}
		setEnabled(true);
		mTimer = new CountTimer(millisInFuture, countDownInterval, mRepeatPatten);
	}
	
	/**
	 * 定时器是否结束
	 *
	 * @return boolean
	 */
	public boolean isTimerFinish() {
		// Returns true before any timer exists and before the first tick, because CountTimer is
		// constructed with mFinish set to true.
		return mTimer == null || mTimer.mFinish;
	}
	
	
	/**
	 * 定时器文本格式提示
	 *
	 * @param patten 格式字符串
	 */
	public void setRepeatPatten(String patten) {
		this.mRepeatPatten = patten;
	}
	
	/**
	 * 停止本次定时器
	 */
	@SuppressWarnings("unused")
	public void cancel() {
		if (mTimer != null) {
			// CountDownTimer.cancel does not call onFinish. The view therefore stays disabled and
			// keeps showing the last countdown text, and isTimerFinish stays false if a tick had
			// run.
			mTimer.cancel();
		}
	}
	
	/**
	 * 获取计时器停止时信息
	 * 注意，非定时器完成后的结束信息
	 *
	 * @return TimerStopInfo
	 */
	@SuppressWarnings("unused")
	public TimerStopInfo getTimerStopInfo() {
		// The count is the whole seconds left at the last tick, or 0 if no tick has run yet; it is
		// read from the timer, not recomputed from the clock.
		return mTimer != null ? new TimerStopInfo(System.currentTimeMillis(),
			mTimer.getCurrentCountUtilFinished()) : null;
	}
	
	/**
	 * 倒计时Timer任务
	 */
	private class CountTimer extends CountDownTimer {
		/**
		 * 倒计时未结束时候，记录倒计时的秒数
		 */
		private long mTimerCount;
		/**
		 * 定时器文本格式
		 */
		private String mRepeatPatten;
		/**
		 * 定时器是否结束
		 */
		private boolean mFinish;
		
		/**
		 * 创建定时器
		 *
		 * @param millisInFuture    millisInFuture
		 * @param countDownInterval countDownInterval
		 */
		CountTimer(long millisInFuture, long countDownInterval, String repeatPatten) {
			super(millisInFuture, countDownInterval);
			this.mRepeatPatten = repeatPatten;
			mFinish = true;
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			mFinish = false;
			// Integer division drops the fraction: 59400 ms left gives 59, and 999 ms gives 0.
			this.mTimerCount = millisUntilFinished / 1000;
			// With the default pattern and a label of "Send", 59 remaining seconds display as
			// "Send(59s)".
			setText(String.format(mRepeatLabel + mRepeatPatten, mTimerCount));
		}
		
		private long getCurrentCountUtilFinished() {
			return mTimerCount;
		}
		
		@Override
		public void onFinish() {
			mFinish = true;
			// This undoes the setEnabled(false) in start, so the next click can begin a new
			// countdown on the same timer object.
			setEnabled(true);
			setText(mRepeatLabel);
			if (mFinishListener != null) {
				mFinishListener.onFinishListener();
			}
		}
	}
	
	/**
	 * 计时器完成回调Listener
	 */
	public interface OnTimerFinishListener {
		
		void onFinishListener();
	}
	
	/**
	 * 计时器停止信息
	 */
	@SuppressWarnings("ALL")
	public static class TimerStopInfo {
		/**
		 * 计时器停止时间
		 */
		private long mStopTime;
		/**
		 * 计时器停止时当前的计数值
		 */
		private long mStopCount;
		
		
		public TimerStopInfo(long stopTime, long stopCount) {
			this.mStopTime = stopTime;
			this.mStopCount = stopCount;
		}
		
		/**
		 * 获取计时器停止时间
		 *
		 * @return long
		 */
		public long getStopTime() {
			return mStopTime;
		}
		
		/**
		 * 获取计时器停止时当前的计数值
		 *
		 * @return long
		 */
		public long getStopCount() {
			return mStopCount;
		}
	}
}
