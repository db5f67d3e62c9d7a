/*
 * Collects a phone number for the account whose union id start() puts in the launching Intent, and
 * forwards both values to BindNextActivity. A text watcher keeps the submit button enabled only
 * while the typed number passes Utility.isValidPhoneNumber. doSubmit checks the number again
 * before moving on and shows a toast when the check fails.
 */
package cmt.chinaway.com.lite.module.wechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.chinaway.com.lite.util.analytics.AnalyticsTracker;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

/**
 * 绑定账号界面
 */

public class BindAccountActivity extends BaseActivity {

    /**
     * Intent extra key that both start() and onCreate use. If the two ever used different keys,
     * mUnionId would end up null.
     */
    private static String ARG_UNION_ID = "union_id";

    @BindView(R.id.phone_number_editor)
    EditText mPhoneEdit;

    @BindView(R.id.submit_button)
    TextView mSubmitButton;

    /**
     * Read from the Intent in onCreate and passed on unchanged to BindNextActivity. It is null
     * when the activity is launched without the extra.
     */
    private String mUnionId;

    public static void start(Context context, String unionId) {
        Intent i = new Intent(context, BindAccountActivity.class);
        i.putExtra(ARG_UNION_ID, unionId);
        context.startActivity(i);
    }

    /**
     * The number is checked again here, not only through the button state, so a click never moves
     * on without a number that passes Utility.isValidPhoneNumber.
     */
    @OnClick
    public void doSubmit() {
        String phone = mPhoneEdit.getText().toString();
        if (Utility.isValidPhoneNumber(phone)) {
            BindNextActivity.start(this, mUnionId, phone);
        } else {
            ToastUtil.show(getString(R.string.invalid_mobile_error));
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return "绑定手机号";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.INSTANCE.trackPageView();

        setContentView(R.layout.activity_bind_account);
        // Binding has to happen after setContentView and before the text watcher below is
        // attached, because mPhoneEdit stays null until then.
        ButterKnife.bind(this);

        mUnionId = getIntent().getStringExtra(ARG_UNION_ID);

        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so the submit button is enabled exactly while the text
                // passes Utility.isValidPhoneNumber.
                if (Utility.isValidPhoneNumber(mPhoneEdit.getText().toString())) {
                    mSubmitButton.setEnabled(true);
                } else {
                    mSubmitButton.setEnabled(false);
                }
            }
        });


    }

    private void disbaleSubmitButton() {
        mSubmitButton.setEnabled(false);
        mSubmitButton.setBackgroundResource(R.drawable.button_background_normal);
    }

}
