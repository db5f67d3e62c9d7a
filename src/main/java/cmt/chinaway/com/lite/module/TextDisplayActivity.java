/*
 * Shows the string passed in EXT_STR_DISPLAYED_TEXT full screen, and closes when the surrounding
 * frame is tapped.
 */
package cmt.chinaway.com.lite.module;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;

public class TextDisplayActivity extends Activity {
  public static final String EXT_STR_DISPLAYED_TEXT = "displayed_text";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_text_display);

    ButterKnife.bind(this);

    // A missing extra gives null, which TextView shows as empty text.
    mTextView.setText(getIntent().getStringExtra(EXT_STR_DISPLAYED_TEXT));
  }

  @BindView(R.id.text_view)
  TextView mTextView;

  @OnClick(R.id.frame)
  void onFrameClick() {
    finish();
  }
}
