/*
 * Shows the result screen after a fleet-leader verification, with the fleet number from the
 * launching intent filled into a hint string. Callers launch it through startAct, which stores the
 * fleet number and driver flag as extras that onCreate reads back. When the driver flag is true,
 * the fill-up-driver-info link is hidden. The manage button only closes the screen, and the
 * fill-up link calls VerifyUtils.startPreview with this screen's finish as its callback.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.utils.VerifyUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

public class LeaderVerifySuccessActivity extends BaseActivity {
    public static String EXTRA_STR_FLEET_NO = "fleet_no";
    public static String EXTRA_BOOL_IS_DRIVER = "is_driver";

    @BindView(R.id.verify_success_tv)
    TextView mVerifySuccessTv;
    @BindView(R.id.go_fill_up_driver_info)
    TextView mGoFillUpDriverInfoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_verify_succes);
        String fleetNo = getIntent().getStringExtra(EXTRA_STR_FLEET_NO);
        boolean isDriver = getIntent().getBooleanExtra(EXTRA_BOOL_IS_DRIVER, false);
        if (isDriver) {
            // INVISIBLE rather than GONE keeps the link's space in the layout, so the views around
            // it do not shift.
            mGoFillUpDriverInfoTv.setVisibility(View.INVISIBLE);
        }
        mVerifySuccessTv.setText(getString(R.string.leader_verify_success_hint, fleetNo));
    }

    public static void startAct(Context context, String fleetNo, boolean isDriver) {
        Intent intent = new Intent(context, LeaderVerifySuccessActivity.class);
        intent.putExtra(EXTRA_STR_FLEET_NO, fleetNo);
        intent.putExtra(EXTRA_BOOL_IS_DRIVER, isDriver);
        context.startActivity(intent);
    }

    @OnClick(R.id.go_manage_tv)
    void goManageFleet(){
        finish();
    }

    @OnClick(R.id.go_fill_up_driver_info)
    void goFillUpInfo(){
        VerifyUtils.startPreview(this, this::finish);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.id_identify);
    }
}
