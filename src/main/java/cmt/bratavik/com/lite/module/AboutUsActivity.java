package cmt.bratavik.com.lite.module;

import android.os.Bundle;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.blankj.utilcode.util.AppUtils;

/**
 * "About us", opened from the about row of SettingsActivity: the app's icon and name and the
 * installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView version = findViewById(R.id.tv_version);
        version.setText(getString(R.string.about_us_version, AppUtils.getAppVersionName()));
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.about_us);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }
}
