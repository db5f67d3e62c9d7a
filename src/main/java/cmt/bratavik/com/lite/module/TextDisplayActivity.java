/*
 * Shows the string passed under EXT_STR_DISPLAYED_TEXT full-screen and closes when its container
 * is tapped.
 */
package cmt.bratavik.com.lite.module;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;

public class TextDisplayActivity extends Activity {

    public  static final String EXT_STR_DISPLAYED_TEXT = "displayed_text";

    @BindView(R.id.displayed_text)
    TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_display);
        ButterKnife.bind(this);
        // A missing extra gives null, which TextView shows as empty text.
        mTextView.setText(getIntent().getStringExtra(EXT_STR_DISPLAYED_TEXT));
    }

    /**
     * The click is routed here through TextDisplayActivity_ViewBinding.
     */
    @OnClick(R.id.display_text_container)
    void onFrameClick(){
        finish();
    }
}
