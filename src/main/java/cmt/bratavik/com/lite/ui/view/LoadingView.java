package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A spinning progress indicator with a hint line under it, shown while a page waits for its
 * first answer (CheckUpdateActivity while it checks for a new version). The page hides it when
 * the answer arrives.
 */
public class LoadingView extends LinearLayout {

    private final TextView mHintText;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHintText = new TextView(context);
        mHintText.setGravity(Gravity.CENTER);
        addView(mHintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintText(@StringRes int resId) {
        mHintText.setText(resId);
    }
}
