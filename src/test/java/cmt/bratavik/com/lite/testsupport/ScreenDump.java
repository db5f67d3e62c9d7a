package cmt.bratavik.com.lite.testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a screen shows, as text: the activity, each visible text, input and button in its views,
 * every open dialog with its own, and the last toast.
 */
public final class ScreenDump {

    private ScreenDump() {
    }

    public static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("Activity: ").append(activity.getClass().getName());
        if (activity.isFinishing()) {
            sb.append(" (finishing)");
        }
        sb.append('\n');
        if (activity.getWindow() != null) {
            walk(activity.getWindow().getDecorView(), sb);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                sb.append("Dialog: ").append(dialog.getClass().getName()).append('\n');
                walk(dialog.getWindow().getDecorView(), sb);
            }
        }
        CharSequence toast = lastToast();
        if (toast != null) {
            sb.append("Toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    /**
     * The text of the toast shown last, or null: a Toast.makeText text, or the text view that
     * the app's own toast (ToastUtil) shows, or the message view of a utilcode ToastUtils toast.
     */
    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() instanceof android.widget.TextView) {
            text = ((android.widget.TextView) toast.getView()).getText();
        }
        // The utilcode ToastUtils toast: a layout with its text in android.R.id.message.
        if (text == null && toast != null && toast.getView() != null
                && toast.getView().findViewById(android.R.id.message) instanceof android.widget.TextView) {
            text = ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText();
        }
        return text == null ? null : text.toString();
    }

    /** Prints the screen to the standard output and returns it. */
    public static String print(Activity activity) {
        String screen = dump(activity);
        System.out.println(screen);
        return screen;
    }

    private static void walk(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText e = (EditText) view;
            sb.append("  [input] ").append(e.getText().length() > 0 ? e.getText() : "(" + e.getHint() + ")").append('\n');
        } else if (view instanceof CompoundButton) {
            CompoundButton b = (CompoundButton) view;
            sb.append("  [").append(b.isChecked() ? "x" : " ").append("] ").append(b.getText()).append('\n');
        } else if (view instanceof Button) {
            sb.append("  [button] ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append("  ").append(text).append(view.isClickable() ? "  (tap)" : "").append('\n');
            }
        } else if (view instanceof WebView) {
            sb.append("  [web page] ").append(((WebView) view).getUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), sb);
            }
        }
    }
}
