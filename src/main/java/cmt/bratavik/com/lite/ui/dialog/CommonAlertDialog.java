/*
 * Shows a dialog with a content text and negative and positive buttons. onCreate runs on the first
 * show and copies the text fields into the views, so the setters must be called before then. Both
 * buttons forward to a single DialogInterface.OnClickListener with BUTTON_NEGATIVE or
 * BUTTON_POSITIVE, and the dialog does not dismiss itself. show resizes the window to the screen
 * width minus 32dp on each side.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class CommonAlertDialog extends Dialog {
    private int screenMargin;
    private DialogInterface.OnClickListener onClickListener;
    private TextView tvContent, tvNegative, tvPositive;
    private String content, negative, positive;

    public CommonAlertDialog(Context context) {
        // Dialogs from this constructor cannot be cancelled by back or by an outside tap.
        this(context, false);
    }

    public CommonAlertDialog(Context context, boolean isCancel) {
        super(context, R.style.alert_dialog);
        setCancelable(isCancel);
        screenMargin = SizeUtils.dp2px(32);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_layout);

        // presetData runs before initViews so a subclass can fill content, negative and positive
        // before they are copied into the views.
        presetData();
        initViews();
        initListener();
    }

    protected void initViews() {
        tvContent = findViewById(R.id.tv_content);
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive = findViewById(R.id.tv_positive);

        tvContent.setText(content);
        // A null label leaves the layout's own button text in place; content is set even when
        // null.
        if (null != negative) {
            tvNegative.setText(negative);
        }

        if (null != positive) {
            tvPositive.setText(positive);
        }
    }

    protected void initListener() {
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, the click is ignored and the dialog stays open.
                if (null == onClickListener) {
                    return;
                }
                onClickListener.onClick(CommonAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onClickListener) {
                    return;
                }
                onClickListener.onClick(CommonAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    protected void presetData() {

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    /**
     * tvNegative exists only after onCreate, so this must be called after show.
     */
    public void setupNegativeBtnVisible(int visible) {
        tvNegative.setVisibility(visible);
    }

    /**
     * The listener is read at click time, so it may be set before or after show.
     */
    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080px screen at density 3 gives dp2px(32) = 96, so the width is 1080 -
        // 192 = 888px.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32) * 2;
        getWindow().setAttributes(params);
    }
}
