/*
 * A form row label that holds a title, a required marker and an assist icon, inflated from a
 * layout and set up from the FormLabel XML attributes. initView feeds each attribute through the
 * same public setters callers use later. The marker shows either as an asterisk or as a red dot,
 * and it can be placed before or after the title.
 */
package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.utils.ScopeUtils;

public class FormLabel extends LinearLayout {


    private ImageView assistView;
    private TextView requiredView;
    private TextView titleView;

    public FormLabel(Context context) {
        super(context);
        initView(context, null);
    }

    public FormLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.listitem_formlable, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = findViewById(R.id.title);
        requiredView = findViewById(R.id.required);
        assistView = findViewById(R.id.assist);
        // Attributes apply in this order; with none set, the marker stays after the title and
        // hidden, the assist icon is hidden, the dot style is used and the colours come from the
        // layout.
        ScopeUtils.let(getContext().obtainStyledAttributes(attrs, R.styleable.FormLabel), ta -> {
            this.moveRequiredToFront(ta.getBoolean(R.styleable.FormLabel_mvRequiredTofront, false));
            this.titleView.setText(ta.getString(R.styleable.FormLabel_mvTitle));
            this.setRequired(ta.getBoolean(R.styleable.FormLabel_mvRequired, false));
            this.setAssisted(ta.getBoolean(R.styleable.FormLabel_mvAssisted, false));
            this.setAssistType(ta.getInt(R.styleable.FormLabel_mvAssistType, 2));
            if (ta.getBoolean(R.styleable.FormLabel_mvDisabled, false)) {
                this.setEnable(false);
            }
            float width = ta.getDimension(R.styleable.FormLabel_mvWidth, -1);
            // −1 means the width attribute is unset; any set dimension overrides the title's
            // layout width in pixels, and the cast requires the title's parent to be a
            // LinearLayout.
            if (-1 != width) {
                LayoutParams params = (LayoutParams) titleView.getLayoutParams();
                params.width = (int) width;
                titleView.setLayoutParams(params);
            }
            ta.recycle();
        });
    }

    /**
     * Re-adding at index 0 places the marker before the title; false keeps the layout order.
     */
    private void moveRequiredToFront(boolean front) {
        if (front) {
            removeView(requiredView);
            addView(requiredView, 0);
        }
    }

    /**
     * Reads visibility, so it reflects whatever setRequired last set.
     */
    public boolean isRequired() {
        return requiredView.getVisibility() == View.VISIBLE;
    }

    public void setAssistClickListener(View.OnClickListener listener) {
        assistView.setOnClickListener(listener);
    }

    /**
     * Type 1 shows an asterisk with no background; any other value, including the default 2, shows
     * empty text over the red dot drawable.
     */
    public void setAssistType(int type) {
        if (type == 1) {
            requiredView.setText("*");
            requiredView.setBackground(null);
        } else {
            requiredView.setText("");
            requiredView.setBackgroundResource(R.drawable.dot_red_alert);
        }
    }

    public void setAssisted(boolean assisted) {
        assistView.setVisibility(assisted ? VISIBLE : GONE);
    }

    /**
     * Only recolours the title and marker; the view's enabled state and click handling are left
     * untouched.
     */
    public void setEnable(boolean enabled) {
        ScopeUtils.let(getContext(), cxt -> {
            titleView.setTextColor(ContextCompat.getColor(cxt, enabled ? R.color.text_primary : R.color.comment));
            requiredView.setTextColor(ContextCompat.getColor(cxt, enabled ? R.color.warnning : R.color.comment));
        });
    }

    public void setRequired(boolean required) {
        // INVISIBLE rather than GONE keeps the marker's space, so the title does not shift when
        // the marker is hidden.
        requiredView.setVisibility(required ? VISIBLE : INVISIBLE);
    }
}
