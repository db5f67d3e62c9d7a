/*
 * Counts a TextView's money display from the last shown amount to a new one over one second with
 * ease-in-out pacing. The amounts are held as integer fen and shown as yuan with two decimals.
 * Each update frame writes the animated value into currentMoney and the view. The end callback
 * snaps both to the target.
 */
package cmt.bratavik.com.lite.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.util.Locale;

public class WalletMoneyAnimatorUtil implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * currentMoney is the last value written to the view and targetMoney is the value being
     * animated towards. Both start at 0.
     */
    private int currentMoney;
    private int targetMoney;

    private final ValueAnimator animator = new ValueAnimator();
    private TextView moneyView;

    public WalletMoneyAnimatorUtil() {
        animator.setDuration(1000L).
                setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    /**
     * This only writes "0.00". It does not bind the view or change either amount.
     */
    public void setDefaultMoney(TextView textView) {
        String moneyTxt = formatValue(0);
        textView.setText(moneyTxt);
    }

    public void setMoney(TextView textView, int money) {
        // Because targetMoney starts at 0, a first call with 0 returns here without binding the
        // view or animating.
        if (money == targetMoney) return;

        moneyView = textView;
        // The old run is cancelled before targetMoney changes. If it was running, its end callback
        // still holds the old target.
        animator.cancel();
        targetMoney = money;
        // Starting from currentMoney lets an interrupted count resume from the value last shown
        // rather than jumping.
        animator.setIntValues(currentMoney, targetMoney);
        animator.start();
    }

    public int getMoney() {
        return currentMoney;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        currentMoney = targetMoney;
        String moneyTxt = formatValue(currentMoney);
        moneyView.setText(moneyTxt);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        currentMoney = (int) animation.getAnimatedValue();
        String moneyTxt = formatValue(currentMoney);
        moneyView.setText(moneyTxt);
    }

    // 金额以分为单位，显示为元并保留两位小数
    private String formatValue(int value) {
        // Locale.CHINESE keeps the decimal point as "." whatever the device locale is. Example:
        // 12345 fen becomes "123.45" and 5 fen becomes "0.05".
        return String.format(Locale.CHINESE, "%.2f", value * 1.0f / 100);
    }
}
