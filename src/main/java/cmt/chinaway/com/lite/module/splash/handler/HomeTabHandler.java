/*
 * Opens the main screen with the launch URI's tab query parameter as its extra.data value, using
 * an empty string when the parameter is absent.
 */
package cmt.chinaway.com.lite.module.splash.handler;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class HomeTabHandler extends BaseSplashHandler {

    @Override
    protected void navigate(SplashActivity activity) {
        String tab = activity.getIntent().getData().getQueryParameter("tab");
        if(tab==null){
            tab="";
        }
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("extra.data", tab);
        activity.startActivity(i);
        activity.finish();
    }
}
