/*
 * A banner, inflated from a layout, that slides down from above the screen to just below the
 * status bar and shows the title and content of a FloatingWindowData. Its check button dismisses
 * the banner and opens MainActivity; its close button only dismisses it. Dismissing removes the
 * view from its parent.
 */
package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowData;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.util.StatusBarHelper;
import cmt.chinaway.com.lite.util.AppUtils;

public class FloatingWindowView extends FrameLayout {

    private TextView titleView;
    private TextView contentView;
    private FloatingWindowData data;

    /**
     * Set by the first show and not cleared by dismiss, so later show calls on the same instance
     * only rebind the text.
     */
    private boolean visible = false;

    /**
     * Resting y: the status bar height, or 44 dp when that is zero or less.
     */
    private float topInset;
    /**
     * How far above the top edge the slide starts, 88 dp.
     */
    private final float hiddenOffset;

    public FloatingWindowView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.floating_window, this);
        topInset = StatusBarHelper.getStatusBarHeight(context);
        if (topInset <= 0) {
            topInset = (int) (AppUtils.getScreenDensity(context) * 44);
        }
        hiddenOffset = (int) (AppUtils.getScreenDensity(context) * 88);
        int paddingH = (int) (AppUtils.getScreenDensity(context) * 12);
        setPadding(paddingH, 0, paddingH, 0);
        // Every slide uses this 400 ms duration.
        animate().setDuration(400);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        // Swallow clicks so they don't reach views underneath
        setOnClickListener(view -> {
        });
        // Dismisses first, then starts MainActivity from this view's context with the extra set.
        findViewById(R.id.check).setOnClickListener(view -> {
            dismiss();
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("extra.extra", "meFragment");
            getContext().startActivity(intent);
        });
        findViewById(R.id.close).setOnClickListener(view -> {
            this.dismiss();

        });
    }

    private void bindText() {
        titleView.setText(data.getTitle());
        contentView.setText(data.getContent());
    }

    public void dismiss() {
        // Cancelling stops a slide in progress; a view with no parent is left as it is.
        animate().cancel();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
    }

    public void show(FloatingWindowData data) {
        this.data = data;
        bindText();
        // Text is rebound before this check, so a banner already showing just updates its text.
        if (visible) {
            return;
        }
        animate().cancel();

        // Starting at −hiddenOffset and moving by topInset + hiddenOffset ends at topInset; with
        // density 3 and a 72 px status bar, it goes from −264 to 72.
        setY(-hiddenOffset);
        animate().translationYBy(topInset + hiddenOffset);
        visible = true;
    }
}
