/*
 * Abstract activity that puts a custom title bar into the support action bar and wraps every
 * layout in a frame with a network hint row above the content. It also closes the soft keyboard
 * when a tap lands outside the focused text field. During onCreate the title bar views are looked
 * up and given listeners. A network event stream then drives the hint row through showNoNetHint
 * and disNoNetHint until the lifecycle ends. Subclasses supply the title through
 * getCurrentTitleName and may override the left and right title button handlers. All setters below
 * expect the title views to exist, so they only work after onCreate.
 */
package cmt.bratavik.com.lite.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.NetworkEvent;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.network.APIException;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public abstract class BaseActivity extends AbstractBaseActivity {
    protected Context mContext;

    private View mActionbarLayout;
    // 标题条
    private TextView mTitleLeftBtn;
    private ImageView mTitleLeftImageBtn;
    private TextView mTitleName;
    private TextView mSubTitleName;
    protected Button mTitleRightBtn;
    protected ImageView mTitleRightImg;
    private RelativeLayout mTitleBackground;
    private LinearLayout mCustomTitleView;
    protected final String TAG = getClass().getSimpleName();
    protected Unbinder mUnbinder;
    /**
     * When false, network events are ignored and the hint row does not change.
     */
    private boolean mIsNeedNetHint = true;
    protected TextView mNetWorkHintRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        intiActionBar(getContext());
        // bindToLifecycle ends this subscription at the lifecycle event matching onCreate, which
        // is onDestroy. Events are handled on the main thread because they change views.
        RxBus.getInstance().onEvent(NetworkEvent.class).compose(this.<NetworkEvent> bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NetworkEvent>() {
                    @Override
                    public void accept(NetworkEvent event) throws Exception {
                        if (!mIsNeedNetHint) {
                            return;
                        }
                        // A true tag means the network is back, so the green recovery message is
                        // shown. False shows the red no-network message.
                        if (event.getEventTag()) {
                            disNoNetHint();
                        } else {
                            showNoNetHint();
                        }
                    }
                });
    }

    public void setIsNeedNetHint(boolean isNeedNetHint) {
        this.mIsNeedNetHint = isNeedNetHint;
    }

    @Override
    public void setContentView(int layoutResID) {
        // super.setContentView 内贴一个根部联网提示条
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        // The inflated content becomes a child of this frame, added without layout params, so
        // FrameLayout's default MATCH_PARENT params apply to it.
        FrameLayout baseActivityRoot = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.base_activity_root,
                null);
        mNetWorkHintRow = baseActivityRoot.findViewById(R.id.network_hint);
        baseActivityRoot.addView(contentView);
        // The hint row is inflated before the content is added, so without this it would be drawn
        // under the content.
        mNetWorkHintRow.bringToFront();
        // This calls the View overload, which skips the parent's int override. That is why
        // setStatusBar is called again on the next line.
        super.setContentView(baseActivityRoot);
        setStatusBar();
        // Binding must follow setContentView so that the annotated views can be found.
        mUnbinder = ButterKnife.bind(this);
    }

    protected void intiActionBar(AppCompatActivity context) {
        // This requires a theme with a support action bar; getSupportActionBar returns null
        // otherwise and the next call throws.
        ActionBar actionBar = context.getSupportActionBar();
        // 执行返回操作
        actionBar.setDisplayHomeAsUpEnabled(false);
        // 启用返回按鈕事件
        actionBar.setHomeButtonEnabled(true);
        // 显示/隐藏返回图标
        actionBar.setDisplayShowHomeEnabled(false);
        // 显示标题栏自定义View
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        // 设置具体视图样式
        View mActionbarLayout = LayoutInflater.from(context).inflate(R.layout.common_title, null);
        // This also stores the layout in the field, which later updateActionBar calls use.
        initView(mActionbarLayout);
        actionBar.setCustomView(mActionbarLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        mActionbarLayout.bringToFront();
    }

    private void addListener() {
        mTitleLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleLeftBtnOnClick();
            }
        });
        mTitleLeftImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleLeftBtnOnClick();
            }
        });
        mTitleRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleRightBtnOnClick();
            }
        });
        mTitleRightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleRightBtnOnClick();
            }
        });
    }

    private void initView(View mActionbarLayout) {
        this.mActionbarLayout = mActionbarLayout;
        mTitleLeftBtn = mActionbarLayout.findViewById(R.id.title_left_btn);
        mTitleLeftImageBtn = mActionbarLayout.findViewById(R.id.title_left_img_btn);
        mTitleName = mActionbarLayout.findViewById(R.id.title_name);
        mSubTitleName = mActionbarLayout.findViewById(R.id.sub_title_name);
        mTitleRightBtn = mActionbarLayout.findViewById(R.id.title_right_btn);
        mTitleBackground = mActionbarLayout.findViewById(R.id.title_background);
        mCustomTitleView = mActionbarLayout.findViewById(R.id.title_view);
        mTitleRightImg = mActionbarLayout.findViewById(R.id.title_right_img);
        // Runs inside onCreate, so a subclass's getCurrentTitleName must work before the
        // subclass's own onCreate body has run.
        setTitleName();
        addListener();
    }

    /**
     * A null or false hideTitleBar shows the bar and applies the title. Colour strings go through
     * Color.parseColor, for example "#FF0000", and a malformed string throws
     * IllegalArgumentException. A null colour leaves the current colour unchanged.
     */
    protected void updateActionBar(String title, String titleBackgroundColor, Boolean hideTitleBar, String titleColor) {
        if(hideTitleBar != null && hideTitleBar) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
            mActionbarLayout.setVisibility(View.VISIBLE);
            mTitleName.setText(title);
            if(titleBackgroundColor != null) {
                mTitleBackground.setBackgroundColor(Color.parseColor(titleBackgroundColor));
            }
            if (titleColor != null) {
                mTitleName.setTextColor(Color.parseColor(titleColor));
            }
        }
    }

    protected void setTitleName() {
        mTitleName.setText(getCurrentTitleName());
    }

    protected void setTitleName(String currentTitleName) {
        mTitleName.setText(currentTitleName);
    }

    protected void setSubTitleName(String str) {
        // A null or empty string leaves the subtitle as it was and does not hide it.
        if (!TextUtils.isEmpty(str)) {
            mSubTitleName.setVisibility(View.VISIBLE);
            mSubTitleName.setText(str);
        }
    }

    protected abstract String getCurrentTitleName();

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    protected void setTitleLeftBtnSrc(int resourceId) {
        mTitleLeftBtn.setBackgroundResource(resourceId);
    }

    protected void setTitleLeftBtnOnlyTxt(int resource) {
        // Clears any drawables so that only the text resource remains on the button.
        mTitleLeftBtn.setCompoundDrawables(null, null, null, null);
        mTitleLeftBtn.setText(resource);
    }

    protected void setLeftBtnText(String name) {
        setLeftBtnVisibility(View.VISIBLE);
        mTitleLeftBtn.setText(name);
    }

    protected void setTitleBackgroundColor(int color) {
        mTitleBackground.setBackgroundColor(color);
    }

    protected void setTitleRightBtnText(String name) {
        mTitleRightBtn.setText(name);
    }

    protected void setTitleRightBtnColor(int color) {
        mTitleRightBtn.setTextColor(color);
    }

    protected void setTitleRightBtnEnable(boolean enable) {
        mTitleRightBtn.setEnabled(enable);
    }

    protected void setTitleRightBtnBackground(int resId) {
        mTitleRightBtn.setBackgroundResource(resId);
    }

    protected void titleRightBtnOnClick() {

    }

    protected void setRightBtnVisibility(int visibility) {
        // GONE is turned into INVISIBLE so the right button keeps its space in the title bar
        // layout.
        if (visibility == View.GONE) {
            mTitleRightBtn.setVisibility(View.INVISIBLE);
        } else {
            mTitleRightBtn.setVisibility(visibility);
        }
    }
    protected void setRightImgVisibility(int visibility) {
        if (visibility == View.GONE) {
            mTitleRightImg.setVisibility(View.GONE);
        } else {
            mTitleRightImg.setVisibility(visibility);
        }
    }

    protected void setLeftBtnVisibility(int visibility) {
        mTitleLeftBtn.setVisibility(visibility);
    }

    protected Button getTitleRightButton() {
        return mTitleRightBtn;
    }

    protected ImageView getTitleRightImg() {
        return mTitleRightImg;
    }
    /**
     * Each call appends another view to the container and hides the plain title text.
     */
    protected void setCustomTitleView(View view) {
        mTitleName.setVisibility(View.GONE);
        mCustomTitleView.setVisibility(View.VISIBLE);
        mCustomTitleView.addView(view);
    }

    protected void setCustomTitleView(View view,ViewGroup.LayoutParams params) {
        mTitleName.setVisibility(View.GONE);
        mCustomTitleView.setVisibility(View.VISIBLE);
        mCustomTitleView.addView(view,params);
    }

    protected void setTitleRightImgResource(int id){
        // Swaps the text button for the image, since both share the right slot and the same click
        // handler.
        mTitleRightBtn.setVisibility(View.GONE);
        mTitleRightImg.setVisibility(View.VISIBLE);
        mTitleRightImg.setImageResource(id);
    }

    public void updateTitleName(String titleName) {
        mTitleName.setText(titleName);
    }

    /**
     * Default left-button action; subclasses override it to change what the back arrow or text
     * does.
     */
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    public TextView getTitleLeftTextView() {
        return mTitleLeftBtn;
    }

    public ImageView getTitleLeftImageBtn() {
        return mTitleLeftImageBtn;
    }

    public void showNetworkHint() {
        if (NetWorkDetectionUtils.isNetworkConnected(this)) {
            ToastUtil.show(R.string.network_failed_hint);
        } else {
            ToastUtil.show(R.string.no_net_toast_hint);
        }
    }

    /**
     * When connected, an APIException shows its own message and any other error shows the generic
     * failure text. When offline, the no-network text is shown whatever the error.
     */
    public void showNetworkHint(Throwable e) {
        if (NetWorkDetectionUtils.isNetworkConnected(this)) {
            if(e instanceof APIException) {
                ToastUtil.show(((APIException) e).getMsg());
            } else {
                ToastUtil.show(R.string.network_failed_hint);
            }
        } else {
            ToastUtil.show(R.string.no_net_toast_hint);
        }
    }

    public String getNetWorkString(){
        if (NetWorkDetectionUtils.isNetworkConnected(this)) {
            return getString(R.string.network_failed_hint);
        } else {
            return getString(R.string.no_net_toast_hint);
        }
    }

    public void showNoNetHint() {
        if (mNetWorkHintRow == null) {
            return;
        }
        mNetWorkHintRow.setVisibility(View.VISIBLE);
        mNetWorkHintRow.setBackgroundColor(getResources().getColor(R.color.C_AD255E));
        mNetWorkHintRow.setText(R.string.no_net_toast_hint);
        playNetAnim();
    }

    private void playNetAnim(){
        // The height is read at call time. The row slides down from fully above its place to its
        // resting position.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(mNetWorkHintRow, "translationY", -mNetWorkHintRow.getHeight(), 0);
        ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(mNetWorkHintRow, "translationY", 0, -mNetWorkHintRow.getHeight());
        showAnimator.setDuration(250);
        dismissAnimator.setDuration(250);
        AnimatorSet set = new AnimatorSet();
        set.play(showAnimator);
        // The dismiss waits for the show animation and for a 2000 ms delay, and both start with
        // the set. It therefore runs from about 2000 ms to 2250 ms and slides the row back up. The
        // row stays VISIBLE and is only moved out of sight.
        set.play(dismissAnimator).after(showAnimator).after(2000);
        set.start();
    }

    public void disNoNetHint() {
        if (mNetWorkHintRow == null) {
            return;
        }
        // Uses the same row and animation as showNoNetHint, with different colour and text.
        mNetWorkHintRow.setVisibility(View.VISIBLE);
        mNetWorkHintRow.setBackgroundColor(this.getResources().getColor(R.color.C_1BB161));
        mNetWorkHintRow.setText(R.string.network_recovery);
        playNetAnim();
    }

    protected AppCompatActivity getContext() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a gesture is checked, so moves and lifts within the same gesture do
        // not hide the keyboard again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                View venView = findViewFocus((ViewGroup) findViewById(android.R.id.content), event);
                // A tap on another EditText keeps the keyboard open so focus can move between
                // fields.
                if (venView != null && venView instanceof EditText) {
                    return super.dispatchTouchEvent(event);
                } else {
                    Rect r = new Rect();
                    v.getGlobalVisibleRect(r);
                    // The focused field's on-screen rectangle is compared with raw screen
                    // coordinates. A tap inside it keeps the keyboard, and a tap outside hides it.
                    // The event is still passed on in both cases.
                    if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Walks the children in index order and descends into the first one whose visible screen
     * rectangle holds the touch. It returns the leaf view found there, or null if no child
     * contains the point or a container has no matching child.
     */
    private View findViewFocus(ViewGroup viewGroup, MotionEvent ev) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int x = (int) ev.getRawX(), y = (int) ev.getRawY();
            if (rect.contains(x, y)) {
                if (view instanceof ViewGroup) {
                    return findViewFocus((ViewGroup) view, ev);
                } else {
                    return view;
                }
            }
        }
        return null;
    }

}
