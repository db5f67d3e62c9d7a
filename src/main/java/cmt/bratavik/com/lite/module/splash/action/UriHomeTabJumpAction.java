/*
 * When the user is logged in, opens MainActivity on the tab named by the "tab" query parameter of
 * the launching URI, so the intent must carry a URI.
 */
package cmt.bratavik.com.lite.module.splash.action;

import android.content.Intent;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;

public class UriHomeTabJumpAction extends RequireLoginJumpAction {
    @Override
    protected void onHasLogin(SplashActivity activity) {
        String tab = activity.getIntent().getData().getQueryParameter("tab");
        // A missing parameter becomes "", so extra.data is never null; for example, "?tab=me"
        // passes "me".
        tab = tab == null ? "" : tab;
        Intent intentHome = new Intent(activity,
                MainActivity.class);
        intentHome.putExtra("extra.data", tab);
        activity.startActivity(intentHome);
        activity.finish();
    }
}
