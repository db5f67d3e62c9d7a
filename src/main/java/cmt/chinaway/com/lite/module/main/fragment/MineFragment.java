/*
 * Drives a fragment page that inflates its layout, binds views through ButterKnife, and refreshes
 * a red badge dot whose state BadgeUtils decides. The refresh runs on RxBus events with code 31
 * and whenever the page becomes visible to the user, and opening settings clears the badge before
 * leaving. Three rows start other activities, and two overrides recolour and show a network hint
 * bar before passing it to displayHint.
 */
package cmt.chinaway.com.lite.module.main.fragment;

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

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.component.EventMessage;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.chinaway.com.lite.module.FeedbackActivity;
import cmt.chinaway.com.lite.module.PersonalCenterActivity;
import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.chinaway.com.lite.util.BadgeUtils;
import cmt.chinaway.com.lite.util.PhoneValidator;
import cmt.chinaway.com.lite.util.StatusBarUtils;
import cmt.chinaway.com.lite.ui.fragment.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MineFragment extends BaseFragment {
    @BindView(R.id.head_pic) ImageView mHeadPic;
    @BindView(R.id.red_dot) ImageView mRedDot;
    @BindView(R.id.network_hint) TextView mNetworkHint;

    @Override
    protected void showNetworkWarning() {
        super.showNetworkWarning();
        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.network_warning_bg));
        mNetworkHint.setText(R.string.network_warning);
        displayHint(mNetworkHint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        // mUnbinder is kept so the binding can be released later; every @BindView field stays null
        // until this call.
        mUnbinder = ButterKnife.bind(this, root);

        // The params object is changed in place, which takes effect without requestLayout because
        // the view has not been laid out yet; the top margin places the hint below the status bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mNetworkHint.getLayoutParams();
        lp.setMargins(0, PhoneValidator.getStatusBarHeight(getActivity()), 0, 0);

        // The subscription is tied to the fragment lifecycle through bindToLifecycle and delivers
        // on the main thread, since refreshRedDot changes a view and posts may come from any
        // thread.
        RxBus.getInstance().toObservable(EventMessage.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventMessage>() {
                    @Override
                    public void accept(EventMessage eventMessage) throws Exception {
                        if (eventMessage != null) {
                            if (eventMessage.getEventCode() == 31) {
                                refreshRedDot();
                            }
                        }
                    }
                });
        return root;
    }

    @OnClick(R.id.head_pic)
    void onHeadPicClicked() {

    }

    @OnClick(R.id.setting_row)
    void onSettingClicked() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        // Hiding the dot and marking badge 31 shown before leaving means refreshRedDot keeps it
        // hidden on return, as long as BadgeUtils then reports it should not show.
        if (BadgeUtils.shouldShow(getActivity(), 31)) {
            mRedDot.setVisibility(View.GONE);
            BadgeUtils.markShown(getActivity(), 31, null,null);
        }
        startActivity(intent);
    }

    @OnClick(R.id.feedback_row)
    void onFeedbackRowClicked() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    @OnClick(R.id.personal_center_row)
    void onPersonalCenterClicked() {
        startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; isVisible() stays false until the fragment
        // is added with an attached, visible view, so the bound fields are not touched while still
        // null.
        if (isVisibleToUser && isVisible()) {
            StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.theme_color_dark));
            RxBus.getInstance().post(new EventMessage(0, false));

            refreshRedDot();
        }
    }

    @Override
    protected void showNetworkNormal() {
        super.showNetworkNormal();
        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.action_bar_color));
        mNetworkHint.setText(R.string.network_normal);
        displayHint(mNetworkHint);
    }

    public void refreshRedDot() {
        // A null activity, as after detaching, takes the else branch and hides the dot without
        // asking BadgeUtils.
        if (getActivity() != null &&
                BadgeUtils.shouldShow(getActivity(), 31)) {
            mRedDot.setVisibility(View.VISIBLE);
        } else {
            mRedDot.setVisibility(View.GONE);
        }
    }
}
