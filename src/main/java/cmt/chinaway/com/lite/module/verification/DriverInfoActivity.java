/*
 * Shows driver details in a DriverInfoFragment placed in R.id.container, choosing the data by the
 * type of the "extra.data" extra. No extra gives an empty entity. A String is sent to
 * VehicleDriverApi.getDriverInfo and the reply is shown. A DriverInfoEntity is shown directly. As
 * a SubmitCallback, the activity finishes when onSubmit is called.
 */
package cmt.chinaway.com.lite.module.verification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.verification.config.DriverInfoConfig;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.chinaway.com.lite.module.verification.fragment.DriverInfoFragment;
import cmt.bratavik.com.lite.module.verification.driverauth.VehicleDriverApi;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.submit.SubmitCallback;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.bratavik.android.utils.IntentUtils;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Supplier;

public class DriverInfoActivity extends BaseActivity implements SubmitCallback {

    /**
     * configure sets the entity on the fragment's config before the fragment is attached, and the
     * fragment's own title is hidden.
     */
    private void displayDriverInfoContent(DriverInfoEntity entity) {
        DriverInfoFragment fragment = new DriverInfoFragment();
        fragment.configure((Consumer<DriverInfoConfig>) config -> config.entity = entity);
        fragment.setTitleVisible(false);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tr = manager.beginTransaction();
        tr.replace(R.id.container, fragment, "DriverInfo");
        // commitAllowingStateLoss lets the commit from the async reply go through even if the
        // activity state was already saved, though such a commit is not kept in that saved state.
        tr.commitAllowingStateLoss();
    }

    /**
     * The identity string becomes the String extra that onCreate sends to getDriverInfo.
     */
    public static void start(Context c, String identity) {
        Intent i = new Intent(c, DriverInfoActivity.class);
        i.putExtra("extra.data", identity);
        c.startActivity(i);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.title_driver_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int layoutSid = R.layout.activity_driver_info;
        setContentView(layoutSid);

        // Runs only on first creation, so the request and the fragment replacement are not
        // repeated after recreation.
        if (savedInstanceState == null) {

            Object data = IntentUtils.getExtras(getIntent()).get("extra.data");
            if (data == null) {
                displayDriverInfoContent(new DriverInfoEntity());
            } else if (data instanceof String) {
                Dialog dialog = DialogUtils.createLoadingDialog(this, true);
                RxRequestHelper.subscribeWithError(
                        VehicleDriverApi.getDriverInfo((String) data),
                        (response) -> {
                            dialog.dismiss();
                            // With no data, the server's error message is passed to
                            // showTextOrDefault and no fragment is shown.
                            if (response.getData() == null) {
                                ToastUtils2.showTextOrDefault(response.getErrorMsg());
                            } else {
                                displayDriverInfoContent(response.getData());
                            }
                        }, (rr) -> {
                            // On request failure, showTextOrDefault is given null and the screen
                            // stays without a fragment.
                            ToastUtils2.showTextOrDefault(null);
                            dialog.dismiss();
                        });
            } else if (data instanceof DriverInfoEntity) {
                displayDriverInfoContent((DriverInfoEntity) data);
            } else {
                // Any other extra type throws and ends the launch.
                throw new IllegalArgumentException("Not supported extra type!");
            }
        }
    }

    @Override
    public <T> void onSubmit(Supplier<T> result) {
        finish();
    }
}
