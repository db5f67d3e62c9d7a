/*
 * Inflates a menu screen, binds its views, and opens settings, feedback and personal-center
 * activities when their rows are tapped. A red-dot badge follows RedDotUtil's stored flag for code
 * 31. The flag is re-read when the tab becomes visible and when an RxBus RedDotEvent with that
 * code arrives, and it is cleared when the settings row is tapped. A banner placed below the
 * action bar reports network loss or recovery through the base class's event hooks.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.component.RedDotEvent;
import cmt.bratavik.com.lite.module.FeedbackActivity;
import cmt.bratavik.com.lite.module.PersonalCenterActivity;
import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.utils.RedDotUtil;
import cmt.bratavik.com.lite.util.StatusBarHelper;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MineFragment extends BaseFragment {
    @BindView(R.id.head_pic)
    ImageView mHeadPic;
    @BindView(R.id.red_dot)
    ImageView mRedDot;

    @BindView(R.id.network_hint)
    TextView mNetworkHint;

    @Override
    protected void onEventDisabled() {
        super.onEventDisabled();

        // The banner is made visible before playNetAnim runs, so it is on screen while the
        // animation plays.
        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.C_AD255E));
        mNetworkHint.setText(R.string.no_net_toast_hint);
        playNetAnim(mNetworkHint);
    }

    @Override
    protected void onEventEnabled() {
        super.onEventEnabled();

        // Uses the same banner as the offline case, restyled with the normal-network text and
        // color.
        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.C_1BB161));
        mNetworkHint.setText(R.string.network_normal);
        playNetAnim(mNetworkHint);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is only true once the view exists and is attached, so bound views such as
        // mRedDot are non-null here even if the hint arrives before onCreateView.
        if (isVisibleToUser && isVisible()) {
            StatusBarHelper.setStatusBarColor(getActivity(), getResources().getColor(R.color.C_0E161B));

            // Posts a RedDotEvent built with 0 and FALSE, then re-reads the badge state directly
            // instead of waiting for a bus event.
            RxBus.getInstance().postEvent(new RedDotEvent(0, Boolean.FALSE));
            refreshRedDot();
        }
    }

    /**
     * Sets the badge from RedDotUtil's stored flag for code 31 and hides it when there is no
     * activity. mRedDot is used without a null check, so callers must only invoke this while the
     * view is bound.
     */
    public void refreshRedDot() {

        if (getActivity() != null && RedDotUtil.isShow(getActivity(), 31)) {
            mRedDot.setVisibility(View.VISIBLE);
        } else {
            mRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mineFragment = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen before mNetworkHint is read below; the returned Unbinder is kept in
        // mUnbinder so the views can be released later.
        mUnbinder = ButterKnife.bind(this, mineFragment);

        // Pushes the banner down by the action bar height so it sits just under the bar; the cast
        // assumes the hint's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mNetworkHint.getLayoutParams();
        params.setMargins(0, AppUtils.getActionBarHeight(getActivity()), 0, 0);

        // bindToLifecycle ends the subscription together with the fragment's lifecycle, and
        // observeOn moves delivery to the main thread because refreshRedDot touches views.
        RxBus.getInstance().onEvent(RedDotEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RedDotEvent>() {
                    @Override
                    public void accept(RedDotEvent event) throws Exception {
                        if (event != null) {
                            int eventCode = event.getEventCode();
                            // Only events with code 31 refresh the badge; events with any other
                            // code are ignored by this fragment.
                            if (eventCode == 31) {
                                refreshRedDot();
                            }
                        }
                    }
                });

        return mineFragment;
    }

    @OnClick(R.id.setting_row)
    void onSettingClicked() {
        Intent settingIntent = new Intent(getActivity(), SettingsActivity.class);
        // Hides the badge at once and clears the stored flag before leaving, so the badge stays
        // hidden when the user returns; if no badge is pending, the activity just opens.
        if (RedDotUtil.isShow(getActivity(), 31)) {
            mRedDot.setVisibility(View.GONE);
            RedDotUtil.dismissRedDot(getActivity(), 31, null, null);
        }
        startActivity(settingIntent);
    }

    @OnClick(R.id.head_pic)
    void onHeadPicClicked() {

    }

    @OnClick(R.id.feedback_row)
    void onFeedbackRowClicked() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.personal_center_row)
    void onPersonalCenterClicked() {
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
        startActivity(intent);
    }
}
