/*
 * Counts down once, then increments the activity's first retry counter and asks it to fetch the
 * supplementary contract again.
 */
package cmt.bratavik.com.lite.module.main;

import android.os.CountDownTimer;

class RetryTimer extends CountDownTimer {
  final MainActivity activity;

  RetryTimer(MainActivity activity, long i, long j) {
    super(i, j);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.retryCount[0]++;
    activity.getSupplementaryContract();
  }

  @Override
  public void onTick(long millisUntilFinished) {

  }
}
