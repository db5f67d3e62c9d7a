/*
 * Shown when the quick identity check fails, so the driver can retry or switch to the normal
 * certificate flow. The driver name and phone come in as extras through start and are kept so the
 * retry button can pass them back to SimpleVerifyNextActivity. The other button opens
 * CertVerifyPreviewActivity2, and both buttons close this screen.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;

public class SimpleVerifyFailActivity extends BaseActivity {
    /**
     * The keys are private, so callers must launch this screen through start for the extras to be
     * set.
     */
    static private String ARG_DRIVER_NAME = "driver_name";
    static private String ARG_PHONE = "phone";

    private String mDriverName;
    private String mPhone;

    static public void start(Context context, String driverName, String phone) {
        Intent intent = new Intent(context, SimpleVerifyFailActivity.class);
        intent.putExtra(ARG_DRIVER_NAME, driverName);
        intent.putExtra(ARG_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_verify_fail);
        ButterKnife.bind(this);

        // A missing extra gives null here, and that null is passed on unchanged if the driver
        // retries.
        mDriverName = getIntent().getStringExtra(ARG_DRIVER_NAME);
        mPhone = getIntent().getStringExtra(ARG_PHONE);
    }

    @OnClick(R.id.go_modify_text)
    public void goModify() {
        SimpleVerifyNextActivity.start(this, mDriverName, mPhone);
        finish();
    }

    @OnClick(R.id.go_normal_text)
    public void goNormal() {
        PlatformUtils.startActivity(this, CertVerifyPreviewActivity2.class);
        finish();
    }

    @Override
    protected String getCurrentTitleName() {
        return "身份验证";
    }
}
