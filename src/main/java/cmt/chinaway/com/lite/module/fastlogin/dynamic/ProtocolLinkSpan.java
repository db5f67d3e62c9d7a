/*
 * Clickable text span that opens its URL in the SDK's webview screen under the given title, and
 * draws the link in its own colour without an underline.
 */
package cmt.chinaway.com.lite.module.fastlogin.dynamic;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.chinatelecom.account.sdk.CtAuth;

public class ProtocolLinkSpan extends ClickableSpan {

    private Context context;
    private String url;
    private String text;
    private int color;

    public ProtocolLinkSpan(Context context, String url, String text, int color) {
        this.context = context;
        this.url = url;
        this.text = text;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        CtAuth.getInstance().openWebviewActivity(context, url, text);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A colour of 0 keeps the paint's existing colour, while the underline is removed in every
        // case.
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
