/*
 * Connects TextDisplayActivity to its views. The constructor fills mTextView and routes clicks on
 * the container to onFrameClick, and unbind detaches both so the binding no longer holds the
 * activity.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class TextDisplayActivity_ViewBinding implements Unbinder {
    private TextDisplayActivity target;


    private View displayTextContainer;


    public TextDisplayActivity_ViewBinding(TextDisplayActivity target) {
        // The single-argument form searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TextDisplayActivity_ViewBinding(final TextDisplayActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the view is missing or has a
        // different type.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.displayed_text, "field 'mTextView'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.display_text_container, "method 'onFrameClick'");
        displayTextContainer = view;
        // The debouncing listener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFrameClick();
            }
        });
    }

    @Override
    public void unbind() {
        TextDisplayActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTextView = null;


        displayTextContainer.setOnClickListener(null);
        displayTextContainer = null;

    }
}
