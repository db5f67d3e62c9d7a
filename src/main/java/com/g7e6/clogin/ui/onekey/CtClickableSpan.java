package com.g7e6.clogin.ui.onekey;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity;

/**
 * 一键登录授权页与协议弹框中的协议链接：点击在 H5 页面打开协议
 */
public class CtClickableSpan extends ClickableSpan {

    private final Context mContext;
    private final String mUrl;
    private final String mTitle;
    private final int mColor;

    /**
     * @param url   协议地址
     * @param title H5 页面的标题
     * @param color 链接文字颜色 (ARGB)
     */
    public CtClickableSpan(Context context, String url, String title, int color) {
        mContext = context;
        mUrl = url;
        mTitle = title;
        mColor = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Context context = mContext instanceof Activity ? mContext : widget.getContext();
        if (context instanceof Activity) {
            BaseG7WebViewActivity.Helper.startH5Act(mTitle, mUrl, (Activity) context,
                    null, null, null, false, null);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
