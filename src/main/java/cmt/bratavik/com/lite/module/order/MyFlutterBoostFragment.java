/*
 * Wraps a FlutterBoost fragment so that each view creation sends a "goods_hall_loading_begin"
 * tracking event and each resume reapplies the status and navigation bar style through
 * ImmersionBar.
 */
package cmt.bratavik.com.lite.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.ShenceUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

public class MyFlutterBoostFragment extends FlutterBoostFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShenceUtils.INSTANCE.track("goods_hall_loading_begin");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so dark status-bar text and a white navigation bar are
        // restored whenever the fragment returns to the foreground.
        ImmersionBar.with(this)
                .keyboardEnable(false).statusBarDarkFont(true).navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public void updateUI() {
        // getView() is null before onCreateView and after the view is destroyed, so call this only
        // while the view exists.
        getView().requestLayout();
    }

}
