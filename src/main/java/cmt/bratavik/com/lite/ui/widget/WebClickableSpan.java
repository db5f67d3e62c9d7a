package cmt.bratavik.com.lite.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;

/**
 * A link in dialog text, such as an agreement name, that opens its url in the app's web page
 * with the link text as title. The link has the given colour (0 keeps the default) and no
 * underline.
 */
public class WebClickableSpan extends ClickableSpan {

    private final Context context;
    private final String url;
    private final String title;
    private final int color;

    public WebClickableSpan(Context context, String url, String title, int color) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        NormalWebActivity.start(context, url, title, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
