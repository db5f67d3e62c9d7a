/*
 * Builds an alert dialog whose message area holds a single text field inflated from
 * text_input_dialog, titled with add_text, and offers setText and getText to fill and read that
 * field.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.Utility;

public class TextInputDialog extends CustomAlertDialog {

  private EditText mEditText;

  public TextInputDialog(Context context) {
    this(context, true);
  }

  public TextInputDialog(Context context, boolean showDefaultButton) {
    super(context, showDefaultButton);

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.text_input_dialog, null);
    mEditText = view.findViewById(R.id.event_detail_text_input);

    // Sizes are dp scaled by screen density: at density 2.0 the field is 200 px tall with 20 px
    // margins on each side, and the int cast drops any fraction.
    int height = (int) (100 * Utility.getDensity(context));
    int padding = (int) (10 * Utility.getDensity(context));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
    params.setMargins(padding, padding, padding, padding);
    setMessageContentView(view, params);

    setTitle(R.string.add_text);
  }

  public void setText(String text) {
    mEditText.setText(text);

    // Puts the cursor after the last character; null or empty text skips this, which keeps
    // text.length() from running on null.
    if (!TextUtils.isEmpty(text)) {
      mEditText.setSelection(text.length());
    }
  }

  public String getText() {
    return mEditText.getText().toString();
  }
}
