/*
 * Confirms a successful quick identity check and offers one button that opens MainActivity and
 * closes this screen. The driver name arrives through start and is stored in a field.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;

public class SimpleVerifySuccessActivity extends BaseActivity {
    static private String ARG_DRIVER_NAME = "driver_name";
    private String mDriverName;

    static public void start(Context context, String driverName) {
        Intent intent = new Intent(context, SimpleVerifySuccessActivity.class);
        intent.putExtra(ARG_DRIVER_NAME, driverName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_verify_success);
        ButterKnife.bind(this);

        mDriverName = getIntent().getStringExtra(ARG_DRIVER_NAME);
    }

    @OnClick(R.id.go_order_text)
    public void goSimple() {
        // The bundle holds the key extra.data set to bill and is passed along with the
        // MainActivity launch.
        Bundle bundle = new Bundle();
        bundle.putString("extra.data", "bill");
        PlatformUtils.startActivity(this, MainActivity.class, bundle);
        // Finishing removes the success screen, so pressing back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected String getCurrentTitleName() {
        return "身份验证";
    }
}
