/*
 * Opens a screen titled as the waybill history and fills its content area with a history fragment
 * for one day. Callers use start, which puts the day string into the intent. onCreate reads the
 * day back and passes it to the fragment.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

public class WaybillHistoryActivity extends BaseActivity {

    /**
     * The same key is written by start and read in onCreate, so both must use this constant.
     */
    private static final String EXTRA_STR_DAY = "day";

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.label_more_waybill_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_history);

        // If the activity was launched without this extra, getStringExtra returns null and the
        // fragment gets a null day.
        WaybillHistoryFragment fragment = WaybillHistoryFragment.newInstance(getIntent().getStringExtra(EXTRA_STR_DAY));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_fragment, fragment, "History");
        // Allowing state loss avoids an exception if the state was already saved, at the cost that
        // such a transaction may not be restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * The day is passed through unchanged, null included.
     */
    public static void start(Context context, String day) {
        Intent intent = new Intent(context, WaybillHistoryActivity.class);
        intent.putExtra(EXTRA_STR_DAY, day);
        context.startActivity(intent);
    }
}
