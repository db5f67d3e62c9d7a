/*
 * Builds a CustomActionBar view with fixed styling and installs it as the full-size custom view of
 * the activity's support action bar. The styling covers the background, back icon, a hidden title
 * in slot 0, and size and color for title slots 1 and 2. Title and listener calls are forwarded to
 * that view. hide, show and the int-color background go to the support action bar and do nothing
 * when the activity has none. The static fastCreateActionBar overloads construct an instance and
 * fill slots 1 and 2, resolving string resource ids first.
 */
package cmt.bratavik.com.lite.ui.widget;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.view.ActionBarAction;
import com.bratavik.android.view.CustomActionBar;

/**
 * describe： 本地自定义actionbar.
 */
public final class LocalActionBar implements ActionBarAction {

    /**
     * The custom view is always created, so methods that forward to it work even without a support
     * action bar.
     */
    private final CustomActionBar mCustomActionBar;
    /**
     * Null when the activity offers no support action bar; every method using it checks for null
     * first.
     */
    private final ActionBar mActionBar;

    public LocalActionBar(AppCompatActivity activity) {
        final androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        final CustomActionBar customActionBar = new CustomActionBar(activity);
        customActionBar.setBackgroundResource(R.drawable.bg_default_dialog_button);
        customActionBar.applyTextSizeEnv(0);
        customActionBar.setBackIcon(R.mipmap.ic_back_black);
        // The last argument selects a title slot. Slot 0 is hidden, while slots 1 and 2 each get
        // their own size dimension and share one color.
        customActionBar.setTitleVisibility(View.GONE, 0);
        Resources resources = activity.getResources();
        customActionBar.setTitleSize(resources.getDimensionPixelSize(R.dimen.font_size_18_SP), 1);
        customActionBar.setTitleColor(ActivityCompat.getColor(activity, R.color.C_39394D), 1);
        customActionBar.setTitleSize(resources.getDimensionPixelSize(R.dimen.font_size_16_SP), 2);
        customActionBar.setTitleColor(ActivityCompat.getColor(activity, R.color.C_39394D), 2);
        // Back taps go through the activity's normal back handling, so any override of
        // onBackPressed still runs.
        customActionBar.setLeftListener(v -> activity.onBackPressed());

        mCustomActionBar = customActionBar;

        if (actionBar != null) {
            // Clearing the default background and disabling the built-in title, home and up
            // elements leaves only the custom view showing.
            actionBar.setBackgroundDrawable(null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // MATCH_PARENT in both directions with zero side margins asks for the whole bar area.
            androidx.appcompat.app.ActionBar.LayoutParams layoutParams = new androidx.appcompat.app.ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            actionBar.setCustomView(mCustomActionBar, layoutParams);
            actionBar.show();
        }
        mActionBar = actionBar;
    }

    @Override
    public void setTitle(String title, int hotSpot) {
        mCustomActionBar.setTitle(title, hotSpot);
    }

    @Override
    public void setTitleVisibility(int visibility, int hotSpot) {
        mCustomActionBar.setTitleVisibility(visibility, hotSpot);
    }

    @Override
    public void setTitleColor(int color, int hotSpot) {
        mCustomActionBar.setTitleColor(color, hotSpot);
    }

    @Override
    public void setRightListener(View.OnClickListener listener) {
        mCustomActionBar.setRightListener(listener);
    }


    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        mCustomActionBar.setBackButtonOnClickListener(listener);
    }

    public void setBackIcon(int res) {
        mCustomActionBar.setBackIcon(res);
    }

    public void hideActionbar() {
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    public void displayActionbar() {
        if (mActionBar != null) {
            mActionBar.show();
        }
    }

    /**
     * Colors the support action bar behind the custom view. The String overload below colors the
     * custom view itself.
     */
    public void setActionBarBackground(int color) {
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public void setActionBarBackground(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mCustomActionBar.setBackgroundColor(Color.parseColor(color));
    }

    public void setComplexTitle(String leftTitle, String middleTitle) {
        mCustomActionBar.setComplexTitle(leftTitle, middleTitle);
    }

    /**
     * 创建actionbar.
     *
     * @param activity 用于初始化.
     * @param title    主标题.
     * @param subTitle 次标题.
     * @return LocalActionBar对象用于修正属性.
     */
    public static LocalActionBar fastCreateActionBar(AppCompatActivity activity, String title, String subTitle) {
        LocalActionBar localActionBar = new LocalActionBar(activity);
        localActionBar.setTitle(title, 1);
        localActionBar.setTitle(subTitle, 2);
        return localActionBar;
    }

    /**
     * {@link #fastCreateActionBar(AppCompatActivity, String, String)} 的重载方法，可以是否输入次级title的资源id.
     *
     * @param activity    用于初始化.
     * @param title       主标题.
     * @param subTitleRes 次标题资源id，如果不需要 <code>-1</code>.
     * @return LocalActionBar
     */
    public static LocalActionBar fastCreateActionBar(AppCompatActivity activity, int title, int subTitleRes) {
        // Only ids above -1 are resolved. With subTitleRes -1, the test fails and slot 2 receives
        // a null subtitle.
        return fastCreateActionBar(activity, activity.getString(title), (subTitleRes > -1 ? activity.getString(subTitleRes) : null));
    }

    /**
     * {@link #fastCreateActionBar(AppCompatActivity, String, String)} 的重载方法，只需在外部闯入标题内容
     * 但是标题推荐使用资源id进行传递.
     *
     * @param activity 用于初始化.
     * @param title    主标题.
     * @return LocalActionBar 对象用于修正属性.
     */
    public static LocalActionBar fastCreateActionBar(AppCompatActivity activity, int title) {
        // Passing -1 leaves the subtitle slot null.
        return fastCreateActionBar(activity, title, -1);
    }
}
