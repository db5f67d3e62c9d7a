/*
 * Alert dialog whose message area holds an edit field with a NumberInputListener attached; callers
 * prefill it with setText and read it back with getText.
 */
package cmt.chinaway.com.lite.module.cashbook.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.listener.NumberInputListener;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.Utility;

/**
 * 带EditText的Dialog
 */
public class NumberInputDialog extends CustomAlertDialog {
    private EditText mEditText;

    public NumberInputDialog(Context context) {
        this(context, true);
    }

    public NumberInputDialog(Context context,boolean setCancelable, int title, int hint){
        super(context, setCancelable);
        View view = LayoutInflater.from(context).inflate(R.layout.number_input_dialog, null);
        mEditText = view.findViewById(R.id.number_dialog_input);
        // Sizes are dp scaled by density: at density 2.0 the field box is 200 px tall with 20 px
        // margins on every side.
        int height=(int) (100 * Utility.getDensity(context));
        int margin = (int) (10 * Utility.getDensity(context));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(margin, margin, margin, margin);
       setMessageContentView(view, params);
        // A title or hint of zero or less counts as not given: the title falls back to
        // R.string.add_text, and the hint stays as the layout set it.
        if (title <= 0) {
            setTitle(R.string.add_text);
        } else {
            setTitle(title);
        }

        if (hint > 0) {
            mEditText.setHint(hint);
        }
        mEditText.addTextChangedListener(new NumberInputListener(mEditText));
    }

    public NumberInputDialog(Context context, boolean setCancelable){
        // Zero for both title and hint selects those defaults.
        this(context, setCancelable, 0, 0);
    }

    public void setText(String content) {
        mEditText.setText(content);
        // The selection is skipped for null or empty text; otherwise the cursor goes after the
        // last character, e.g. position 5 for "12.50".
        if (!TextUtils.isEmpty(content)) {
            mEditText.setSelection(content.length());//光标位置放在最后
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }
}
