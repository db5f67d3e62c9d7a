/*
 * Offers a driver the choice between a quick identity check and the normal certificate flow. The
 * driver name and phone arrive as intent extras through start. The name fills the prompt text, and
 * both values are handed to SimpleVerifyNextActivity if the quick path is chosen. The normal path
 * opens CertVerifyPreviewActivity2 instead, and both paths close this screen afterwards.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;

public class SimpleVerifyActivity extends BaseActivity {
    static public String ARG_DRIVER_NAME = "driver_name";
    static public String ARG_PHONE = "phone";

    @BindView(R.id.verify_tips_text)
    TextView mVerifyTipsText;

    private String mDriverName;
    private String mPhone;

    static public void start(Context context, String driverName, String phone) {
        Intent intent = new Intent(context, SimpleVerifyActivity.class);
        intent.putExtra(ARG_DRIVER_NAME, driverName);
        intent.putExtra(ARG_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_verify);
        ButterKnife.bind(this);

        // Both values are kept in fields because the click handlers read them later, after
        // onCreate has returned.
        mDriverName = getIntent().getStringExtra(ARG_DRIVER_NAME);
        mPhone = getIntent().getStringExtra(ARG_PHONE);
        mVerifyTipsText.setText(String.format("请确认是否使用%s的身份一键登录", mDriverName));
    }

    @OnClick(R.id.go_simple_text)
    public void goSimple() {
        SimpleVerifyNextActivity.start(this, mDriverName, mPhone);
        finish();
    }

    @OnClick(R.id.go_normal_text)
    public void goNormal() {
        PlatformUtils.startActivity(this, CertVerifyPreviewActivity2.class);
        finish();
    }

    @OnClick(R.id.cancel_text)
    public void goCancel() {
        // Cancel only closes the screen and starts no other flow.
        finish();
    }

    @Override
    protected String getCurrentTitleName() {
        return "身份验证";
    }
}
