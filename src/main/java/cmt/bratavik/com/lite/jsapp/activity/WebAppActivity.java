/*
 * Hosts a BaseH5Fragment that receives this activity's intent extras, and loads the url extra in
 * it. New intents and matching RefreshH5Event posts reload the fragment. As a TitleChangeListner,
 * it turns title and bar-item requests into action bar changes, sending bar taps back to the page
 * through callJS. EventBus registration in onCreate is paired with unregistration in onDestroy,
 * and while a ThirdPartySession is locked the activity registers with it and asks for confirmation
 * before closing.
 */
package cmt.bratavik.com.lite.jsapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.fragment.BaseH5Fragment;
import cmt.bratavik.com.lite.module.main.event.RefreshH5Event;
import cmt.bratavik.com.lite.module.order.ShareSelectDialog;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartyCallbackHelper;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartySession;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CommonAlertDialog;
import cmt.bratavik.com.lite.utils.ImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebAppActivity extends BaseActivity implements TitleChangeListner {

    public static final String ARG_TITLE = "title";
    private String mTitle;
    private BaseH5Fragment mH5Fragment;
    public String initUrl = "";
    private String mLeftJSCallback;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initUrl is replaced only once the fragment exists; a null or empty url is stored, yet it
        // loads nothing.
        if (mH5Fragment != null) {
            initUrl = intent.getStringExtra("url");
            if(!TextUtils.isEmpty(initUrl)) {
                mH5Fragment.loadUrl(initUrl);
            }
        }
    }

    public BaseH5Fragment getH5Frag(){
        return  mH5Fragment;
    }

    /**
     * The "url" key is also what onCreate and onNewIntent read, and the fragment receives both
     * extras as arguments.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebAppActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(ARG_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so getCurrentTitleName already has the title.
        mTitle = getIntent().getStringExtra(ARG_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_h5);
        CmtApplication.addTempActivity(this);
        initUrl = getIntent().getStringExtra("url");
        mH5Fragment = new BaseH5Fragment();
        mH5Fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mH5Fragment).commit();
        EventBus.getDefault().register(this);
        // Registers only while the session is locked; onDestroy unregisters unconditionally.
        if (ThirdPartySession.INSTANCE.isLocked()) {
            ThirdPartySession.INSTANCE.registerH5Activity(this);
        }
    }

    @Override
    protected void intiActionBar(AppCompatActivity activity) {
        super.intiActionBar(activity);
        mTitleRightImg.setImageResource(R.mipmap.ic_box_message);
    }

    @Override
    protected String getCurrentTitleName() {
        return mTitle ;
    }

    @Override
    public void onTitleChange(String title, String subTitle, Boolean isUpdateBackCallback, String backCallback) {
        updateActionBar(title, subTitle, isUpdateBackCallback, backCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEvent(RefreshH5Event event) {
        // Matches by substring: an initUrl of ".../order/list?id=3" with part "order/list" reloads
        // initUrl in the fragment.
        if (initUrl != null && initUrl.contains(event.getPartUrl())) {
            if (mH5Fragment != null) {
                mH5Fragment.loadUrl(initUrl);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ThirdPartySession.INSTANCE.unregisterH5Activity(this);
    }

    @Override
    public void setLeftBarItem(Boolean isDefault, String iconUrl, String callback) {
        // A null or true isDefault, or an empty callback, restores the default back icon and
        // clears the callback, so back follows the normal path. Otherwise the callback is stored,
        // and the icon changes only when iconUrl is non-empty.
        if (null == isDefault || isDefault
                || TextUtils.isEmpty(callback)){
            mLeftJSCallback = null;
            getTitleLeftImageBtn().setImageResource(R.mipmap.ic_back_black);
        }else{
            mLeftJSCallback = callback;
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageUtils.loaderImage(getTitleLeftImageBtn(), iconUrl);
            }
        }
    }

    @Override
    public void setRightBarItem(String title, Boolean hide, String textColor, String callback) {
        // textColor goes to Color.parseColor, so it must be a form that method accepts, such as
        // #RRGGBB.
        if (hide){
            mTitleRightBtn.setVisibility(View.GONE);
        }else {
            mTitleRightBtn.setText(title);
            mTitleRightBtn.setTextColor(Color.parseColor(textColor));
            mTitleRightBtn.setVisibility(View.VISIBLE);
            mTitleRightBtn.setClickable(true);
            // Whichever item is selected in the share dialog, the same callback is sent to the
            // page; the item itself is not passed on.
            ShareSelectDialog.ItemSelectListener listener = selectedItem -> {
                if (mH5Fragment != null) {
                    mH5Fragment.callJS(callback);
                }
            };
            mTitleRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareSelectDialog.show(WebAppActivity.this, getSupportFragmentManager(), listener);
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an error page closes the screen, a left-bar callback goes to
        // the page, then page history is tried. Only when nothing remains does the screen close.
        if (mH5Fragment.isErrorPageVisible()) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(mLeftJSCallback)) {
            mH5Fragment.callJS(mLeftJSCallback);
            return;
        }

        boolean goBack = mH5Fragment.goBack();
        if (!goBack) {
            if (ThirdPartySession.INSTANCE.isLocked()) {
                CommonAlertDialog dialog = new CommonAlertDialog(this);
                dialog.setContent("确定放弃当前操作？");
                dialog.setPositive("确定");
                dialog.setNegative("取消");
                dialog.setOnClickListener((dialog1, which) -> {
                    dialog1.dismiss();
                    // -1 is DialogInterface.BUTTON_POSITIVE; only that button reports error 1001
                    // through ThirdPartyCallbackHelper and closes the screen, while any other
                    // choice just dismisses the dialog.
                    if (which == -1) {
                        ThirdPartyCallbackHelper.INSTANCE.callbackError(this, 1001, "用户取消");
                        finish();
                    }
                });

                dialog.show();
            }else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
