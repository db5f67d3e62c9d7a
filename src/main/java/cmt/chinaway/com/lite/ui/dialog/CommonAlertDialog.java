/*
 * Builds a two-button alert whose texts are stored by setters and copied into the views only
 * during onCreate, which the framework runs once, on the first show. onCreate calls initContent,
 * then initViews, then setClickListeners, so a subclass can set texts in initContent and still
 * have them applied. Both buttons forward to one DialogInterface.OnClickListener, looked up at
 * click time, passing BUTTON_NEGATIVE or BUTTON_POSITIVE. show() widens the window once it exists.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class CommonAlertDialog extends Dialog {

    private TextView cancelButton;
    private TextView confirmButton;

    private String title;
    private String content;
    private String confirmText;

    private TextView titleView;
    /**
     * Single listener for both buttons; it can be set or replaced at any time, even after showing,
     * because each click reads it anew. The buttons never dismiss the dialog themselves, so the
     * listener has to.
     */
    private DialogInterface.OnClickListener buttonListener;

    public CommonAlertDialog(Context context) {
        this(context, false);
    }

    public CommonAlertDialog(Context context, boolean cancelable) {
        super(context, 2131886813);
        setCancelable(cancelable);
        SizeUtils.dp2px(32.0F);
    }

    /**
     * Hook for subclasses, run just before initViews, so texts set here reach the views; empty
     * here.
     */
    protected void initContent() {
    }

    protected void setClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored and the dialog stays open.
                if (buttonListener == null) {
                    return;
                }
                buttonListener.onClick(CommonAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener == null) {
                    return;
                }
                buttonListener.onClick(CommonAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });

    }

    protected void initViews() {
        titleView = (TextView) findViewById(2131298100);
        cancelButton = (TextView) findViewById(2131298135);
        confirmButton = (TextView) findViewById(2131298141);

        // Texts set after onCreate has run are stored but not shown, since only this method copies
        // them into the views.
        titleView.setText(title);
        if (content != null) {
            cancelButton.setText(content);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
    }

    public void setTitleText(String text) {
        title = text;
    }

    public void setContentText(String text) {
        content = text;
    }

    public void setButtonListener(DialogInterface.OnClickListener listener) {
        buttonListener = listener;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493083);
        initContent();
        initViews();
        setClickListeners();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is set after super.show(), once the window exists: ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(32.0F) taken
        // twice, one margin per side.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32.0F) * 2;
        // For example, a 1080 px wide screen at density 3 gives a 96 px margin, so the width is
        // 1080 - 192 = 888 px.
        getWindow().setAttributes(params);
    }
}
