/*
 * Connects FeedbackActivity's input field and confirm button to its layout and sends confirm
 * clicks to onConfirmClicked. The one-argument constructor binds against the activity's decor
 * view, and unbind reverses everything exactly once.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View view2131296708;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the text names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmBtn' and method 'onConfirmClicked'");
        target.mConfirmBtn = Utils.castView(view, R.id.confirm, "field 'mConfirmBtn'", Button.class);
        view2131296708 = view;
        // The debouncing listener ignores rapid repeat taps, which keeps a double tap from sending
        // feedback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClicked();
            }
        });
        target.mContentET = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentET'", EditText.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfirmBtn = null;
        target.mContentET = null;

        // The click view is kept in its own field so its listener can be removed after the
        // target's fields are cleared.
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
    }
}
