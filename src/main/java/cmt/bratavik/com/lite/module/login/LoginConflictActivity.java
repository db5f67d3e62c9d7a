/*
 * Shows the login_conflict_layout screen, binds its title, content and button views through
 * ButterKnife, and closes itself when the single button is tapped.
 */
package cmt.bratavik.com.lite.module.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;

public class LoginConflictActivity extends Activity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.single)
    Button mSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_conflict_layout);
        // Binding must follow setContentView, because the view lookups search the tree that call
        // has just installed.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.single)
    public void onViewClicked() {
        finish();
    }
}
