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

/**
 * "Mine" tab: the network hint, a red dot on the settings entry, and links to other screens.
 */
public class MineFragment extends BaseFragment {
    @BindView(2131297010)
    ImageView mHeadPic;
    @BindView(2131297705)
    ImageView mRedDot;

    @BindView(2131297478)
    TextView mNetworkHint;

    @Override
    protected void onEventDisabled() {
        super.onEventDisabled();

        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(2131099737));
        mNetworkHint.setText(2131821340);
        playNetAnim(mNetworkHint);
    }

    @Override
    protected void onEventEnabled() {
        super.onEventEnabled();

        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(2131099666));
        mNetworkHint.setText(2131821309);
        playNetAnim(mNetworkHint);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible, this posts event code 0. That is not 31, so this fragment's own
        // subscriber ignores it. The dot is then refreshed directly.
        if (isVisibleToUser && isVisible()) {
            StatusBarHelper.setStatusBarColor(getActivity(), getResources().getColor(2131099654));

            RxBus.getInstance().postEvent(new RedDotEvent(0, Boolean.FALSE));
            refreshRedDot();
        }
    }

    public void refreshRedDot() {

        // With no activity attached, the dot is hidden rather than looked up.
        if (getActivity() != null && RedDotUtil.isShow(getActivity(), 31)) {
            mRedDot.setVisibility(View.VISIBLE);
        } else {
            mRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mineFragment = inflater.inflate(2131493134, container, false);
        mUnbinder = ButterKnife.bind(this, mineFragment);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mNetworkHint.getLayoutParams();
        params.setMargins(0, AppUtils.getActionBarHeight(getActivity()), 0, 0);

        // The subscription ends with the fragment's lifecycle. It is observed on the main thread
        // because it changes view visibility, and only code 31 refreshes the dot.
        RxBus.getInstance().onEvent(RedDotEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RedDotEvent>() {
                    @Override
                    public void accept(RedDotEvent event) throws Exception {
                        if (event != null) {
                            int eventCode = event.getEventCode();
                            if (eventCode == 31) {
                                refreshRedDot();
                            }
                        }
                    }
                });

        return mineFragment;
    }

    @OnClick(2131297837)
    void onSettingClicked() {
        Intent settingIntent = new Intent(getActivity(), SettingsActivity.class);
        // The dot is hidden and reported only if it was showing. Both happen before settings
        // opens.
        if (RedDotUtil.isShow(getActivity(), 31)) {
            mRedDot.setVisibility(View.GONE);
            RedDotUtil.dismissRedDot(getActivity(), 31, null, null);
        }
        startActivity(settingIntent);
    }

    @OnClick(2131297010)
    void onHeadPicClicked() {

    }

    @OnClick(2131296901)
    void onFeedbackRowClicked() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(2131297562)
    void onPersonalCenterClicked() {
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
        startActivity(intent);
    }
}
