/*
 * Serves as the shared base for fragments. On creation it caches the host activity, opens the
 * ORMLite helper and subscribes to StateEvent broadcasts; on destruction it releases the view
 * bindings and the helper. Subclasses override onEventEnabled and onEventDisabled to react to the
 * event flag, set unbinder to have their bindings cleared, and use the argument and toast helpers.
 * RxLifecycle ties the subscription made in onCreate to the lifecycle, ending it at onDestroy.
 */
package cmt.chinaway.com.lite.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import butterknife.Unbinder;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.component.EventBus;
import cmt.chinaway.com.lite.component.StateEvent;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.network.ApiException;
import cmt.chinaway.com.lite.util.DebugLog;
import cmt.bratavik.com.lite.util.NetworkUtil;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.bratavik.android.utils.ArgumentsUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.bratavik.android.function.Consumer;

public class BaseFragment extends RxFragment {
    protected final String TAG = this.getClass().getSimpleName();
    protected Activity activity;

    protected OrmDBHelper dbHelper;
    protected Unbinder unbinder;

    private void initDbHelper() {
        // OpenHelperManager counts references, so taking the helper only once per fragment keeps
        // the single releaseHelper call in onDestroy balanced.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(activity, OrmDBHelper.class);
        }
    }

    public BaseFragment applyArguments(Consumer<Bundle> action) {
        action.accept(ArgumentsUtils.obtain(this));
        return this;
    }

    public <T> T getArgument(String key) {
        // The cast is unchecked; asking for the wrong T fails with ClassCastException where the
        // result is assigned.
        return (T) ArgumentsUtils.obtain(this).get(key);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.i(getClass());
        activity = getActivity();
        initDbHelper();
        EventBus.getInstance().toObservable(StateEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The event tag must be a Boolean: true routes to onEventEnabled and false to
                    // onEventDisabled; a null tag would fail on unboxing.
                    if ((Boolean) event.getEventTag()) {
                        onEventEnabled();
                    } else {
                        onEventDisabled();
                    }
                });
    }

    protected void onEventEnabled() {
    }

    protected void onEventDisabled() {
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void startSlideAnimation(View view) {
        // Heights are read at call time, so a view that has not been laid out yet has height 0 and
        // does not move.
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(view, "translationY", new float[]{-view.getHeight(), 0.0F});
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, -view.getHeight()});
        outAnim.setDuration(250L);
        hideAnim.setDuration(250L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(outAnim);
        // after(2000L) counts from the start of the set, so hideAnim begins once both the 250 ms
        // slide-in and the 2000 ms delay are done. It starts at 2000 ms and finishes at 2250 ms.
        animatorSet.play(hideAnim).after(outAnim).after(2000L);
        animatorSet.start();
    }

    public BaseFragment putParcelableArgument(String key, Parcelable value) {
        ArgumentsUtils.obtain(this).putParcelable(key, value);
        return this;
    }


    public void showNetworkErrorToast() {
        // 网络错误
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils2.showById(R.string.text_network_unavailable);
        } else {
            ToastUtils2.showById(R.string.api_connect_failed);
        }
    }

    public void showErrorToast(Throwable throwable) {
        // 网络错误
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // Only an ApiException carries a server message to show; any other throwable gets the
            // generic string.
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                ToastUtils2.show(apiException.getErrorMsg());
            } else {
                ToastUtils2.showById(R.string.text_network_unavailable);
            }
        } else {
            ToastUtils2.showById(R.string.api_connect_failed);
        }
    }
}
