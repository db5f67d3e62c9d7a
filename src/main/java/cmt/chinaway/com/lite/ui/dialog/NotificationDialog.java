/*
 * Shows a notification with a title and a message, using BaseDialog's positive and negative
 * buttons. The positive button opens MessageActivity and the negative button runs an empty
 * listener. The texts live in the fragment arguments, so getContentView can read them whenever the
 * view is built. setNotification also writes them straight into views that already exist.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.main.MessageActivity;

import com.bratavik.android.fragment.BaseDialog;
import com.bratavik.android.utils.LambdaUtils;

public class NotificationDialog extends BaseDialog {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private TextView mMessage;
    private TextView mTitle;

    @Override
    protected View getContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notification, null);
        mMessage = view.findViewById(R.id.notification_message);
        mTitle = view.findViewById(R.id.notification_title);

        // A null or empty value leaves the layout's own text in place.
        final String message = getArguments().getString(ARG_MESSAGE);
        final String title = getArguments().getString(ARG_TITLE);
        if (!TextUtils.isEmpty(message)) {
            mMessage.setText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        // The button labels come from string resources and are set each time the content view is
        // built.
        setPositiveBtnText(getString(R.string.check_right_now));
        setNegativeBtnText(getString(R.string.later_to_see));

        setPositiveButtonOnClickListener(v -> LambdaUtils.execSafe(getActivity(), activity -> MessageActivity.start(activity)));
        setNegativeButtonOnClickListener(v -> {
        });

        return view;
    }

    public void setNotification(String title, String message) {
        // The arguments are written first so that a view built later shows the same texts.
        // mMessage and mTitle stay null until getContentView has run.
        getSafeArgument().putString(ARG_MESSAGE, message);
        getSafeArgument().putString(ARG_TITLE, title);
        LambdaUtils.execSafe(mMessage, view -> view.setText(message));
        LambdaUtils.execSafe(mTitle, view -> view.setText(title));
    }
}
