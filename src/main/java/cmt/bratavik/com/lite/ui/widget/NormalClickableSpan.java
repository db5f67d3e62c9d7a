/*
 * A ClickableSpan that forwards each click to the listener given at construction. Its text is
 * drawn without an underline and takes a custom color only when a nonzero color is supplied.
 */
package cmt.bratavik.com.lite.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可以修改后用于其他地方
 */

public class NormalClickableSpan extends ClickableSpan {
    private View.OnClickListener onClickListener;
    private Context context = null;
    private String protocolTitle = null;
    private String protocolUrl = null;
    private int textColorInt = 0;

    public NormalClickableSpan(Context context, String protocolUrl,String protocolTitle,int textColorInt, View.OnClickListener onClickListener){
        this.context = context;
        this.protocolUrl = protocolUrl;
        this.protocolTitle = protocolTitle;
        this.textColorInt = textColorInt;
        this.onClickListener = onClickListener;
    }


    @Override
    public void onClick(View widget) {
        onClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Zero means "no color": the paint keeps its default link color, so fully transparent
        // black cannot be chosen as the text color.
        if(textColorInt != 0){
            ds.setColor(textColorInt);
        }
        ds.setUnderlineText(false);    //去除超链接的下划线
    }

}
