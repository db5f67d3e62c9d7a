package cmt.chinaway.com.lite.module.password;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;

/**
 * Runs once the organisation sync after a sign-up has finished: the app starts again through
 * SplashActivity, told that the start comes from registration.
 */
class RegisterCallback implements Runnable {
    private final SetPwdActivity activity;

    RegisterCallback(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("is_from_register", true);
        activity.startActivity(intent);
    }
}
