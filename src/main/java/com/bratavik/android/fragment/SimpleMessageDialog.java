/*
 * Shows a scrollable text message in the BaseDialog content area, taking the message and an
 * optional gravity from the fragment arguments.
 */
package com.bratavik.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.commonui.R;

public class SimpleMessageDialog extends BaseDialog {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CONTENT_TEXT_GRAVITY = "gravity";
    private TextView mMessage;

    /**
     * Called from onActivityCreated; it builds the message view from the arguments, so values set
     * earlier through setMessage or setMessageGravity are applied here.
     */
    @Override
    protected View getContentView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.simple_message_dialog_layout, null);
        mMessage = view.findViewById(R.id.content_message);
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        Bundle arguments = getArguments();
        final String msg = arguments.getString(ARG_MESSAGE);
        if (!TextUtils.isEmpty(msg)) {
            mMessage.setText(msg);
        }

        // -1 means no gravity was stored, which keeps the layout's own gravity.
        final int gravity = arguments.getInt(ARG_CONTENT_TEXT_GRAVITY, -1);
        if (gravity != -1) {
            mMessage.setGravity(gravity);
        }

        return view;
    }

    /**
     * Updates the view directly when it exists, even with null or empty text, whereas the initial
     * build skips an empty message.
     */
    public void setMessage(String msg) {
        getSafeArgument().putString(ARG_MESSAGE, msg);

        if (mMessage != null) {
            mMessage.setText(msg);
        }
    }

    /**
     * @param gravity like {@link android.view.Gravity#CENTER}
     */
    public void setMessageGravity(int gravity) {
        getSafeArgument().putInt(ARG_CONTENT_TEXT_GRAVITY, gravity);

        if (mMessage != null) {
            mMessage.setGravity(gravity);
        }
    }
}
