/*
 * Shows a banner with a status text and a refresh icon that slides in from the top and slides out
 * after data has loaded. changeStatus moves it between error, loading and finish. Loading spins
 * the icon, finish swaps the icon and schedules mRun, and error or loading cancels any pending or
 * running exit. mRun and its animation listener share mIsDoingExitAnimation, so only an exit that
 * ends undisturbed hides the view. Tapping the icon asks the RefreshCallback to refresh only in
 * the error state; switching to loading is left to the caller.
 */
package com.bratavik.android.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

public class TopLoadingPromptView extends FrameLayout implements View.OnClickListener {

    private static final int DURATION = 500;

    private static final int DELAY_EXIT_DURATION = 2000;

    public static final int STATUS_ERROR = 0;

    public static final int STATUS_LOADING = 1;

    public static final int STATUS_FINISH = 2;

    private Context mContext;

    private RelativeLayout mPromptView;

    private RelativeLayout mRootLayout;

    private TextView mPromptText;

    private ImageView mRefreshIcon;

    /**
     * Starts at -1, which no status uses, so the first changeStatus call from show is not skipped
     * as a repeat.
     */
    private int mStatus = -1;

    private ObjectAnimator mRefreshIconRotation;

    private RefreshCallback mRefreshCallback;

    /**
     * True while the exit animation runs; changeStatus clears it before clearAnimation so the end
     * callback does not hide the view.
     */
    private boolean mIsDoingExitAnimation;

    public TopLoadingPromptView(Context context) {
        super(context);
        init(context);
    }

    public TopLoadingPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopLoadingPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPromptView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_top_loading_prompt, null);
        mRootLayout = mPromptView.findViewById(R.id.root_layout);
        mPromptText = mPromptView.findViewById(R.id.prompt_text);
        mRefreshIcon = mPromptView.findViewById(R.id.icon_refresh);
        mRefreshIcon.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        addView(mPromptView, layoutParams);
    }

    public void show() {
        changeStatus(STATUS_ERROR);
        startEnterAnimation();
        setVisibility(VISIBLE);
    }

    /**
     * Stops the spin and resets the angle so the icon is not left turned. It then schedules the
     * exit after 2000 ms, or on the next pass if immediately is true. mRun still slides out only
     * in the finish state.
     */
    public void hide(boolean immediately) {
        if (mRefreshIconRotation != null) {
            mRefreshIconRotation.cancel();
        }

        mRefreshIcon.setRotation(0f);

        startExitAnimation(immediately);
    }

    private void startRefreshAnimation() {
        // Built once and reused: a 500 ms linear full turn, repeated until cancelled.
        if (mRefreshIconRotation == null) {
            mRefreshIconRotation = ObjectAnimator.ofFloat(mRefreshIcon, "rotation",
                    0.0f, 360f);
            mRefreshIconRotation.setRepeatCount(ObjectAnimator.INFINITE);
            mRefreshIconRotation.setInterpolator(new LinearInterpolator());
            mRefreshIconRotation.setDuration(DURATION);
        }

        mRefreshIconRotation.start();
    }

    private void stopRefreshAnimation() {
        if (mRefreshIconRotation != null) {
            mRefreshIconRotation.cancel();
        }

        mRefreshIcon.setRotation(0f);
    }

    private void startEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_up_to_down);
        mPromptView.startAnimation(animation);
    }

    private void startExitAnimation(boolean immediately) {
        int delayMills = immediately ? 0 : DELAY_EXIT_DURATION;

        // Posted on the banner so removeCallbacks in changeStatus can cancel an exit that is still
        // waiting.
        mPromptView.postDelayed(mRun, delayMills);
    }

    private Runnable mRun = new Runnable() {

        @Override
        public void run() {
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_down_to_up);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mIsDoingExitAnimation = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides only if the flag survived; changeStatus clears it before interrupting
                    // the exit, so the cancelled animation's end call leaves the view shown.
                    if (mIsDoingExitAnimation) {
                        setVisibility(GONE);
                    }
                    mIsDoingExitAnimation = false;
                }
            });

            // The status may have changed during the delay, so the exit runs only if it is still
            // finish.
            if(mStatus == STATUS_FINISH) {
                mPromptView.startAnimation(animation);
            }
        }
    };

    public void setBgResource(int resId) {
        mRootLayout.setBackgroundResource(resId);
    }

    public void setPromptText(String text) {
        mPromptText.setText(text);
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        mRefreshCallback = refreshCallback;
    }

    public void changeStatus(int status) {
        // Repeating the current status does nothing, so a second finish does not post another
        // exit.
        if(mStatus == status) {
            return;
        }

        // Any status but finish keeps the banner up by dropping a scheduled or running exit.
        if(status != STATUS_FINISH) {
            if(mIsDoingExitAnimation) {
                mIsDoingExitAnimation = false;
                mPromptView.clearAnimation();
            }
            mPromptView.removeCallbacks(mRun);
        }

        switch (status) {
            case STATUS_ERROR:
                mStatus = status;
                mPromptText.setText(R.string.label_top_prompt_net_error);
                stopRefreshAnimation();
                mRefreshIcon.setImageResource(R.drawable.ic_refresh);
                break;
            case STATUS_LOADING:
                mStatus = status;
                mPromptText.setText(R.string.label_top_prompt_loading_data);
                mRefreshIcon.setImageResource(R.drawable.ic_refresh);
                startRefreshAnimation();
                break;
            case STATUS_FINISH:
                mStatus = status;
                mPromptText.setText(R.string.label_top_prompt_data_has_updated);
                stopRefreshAnimation();
                mRefreshIcon.setImageResource(R.drawable.ic_refresh_successed);
                hide(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // A tap retries only from the error state; while loading or finished it is ignored.
        if (id == R.id.icon_refresh) {
        	if(mStatus == STATUS_ERROR) {
	        	if(mRefreshCallback != null) {
	        		mRefreshCallback.refresh();
	        	}
        	}
        }
    }

    public interface RefreshCallback {
        void refresh();
    }
}
