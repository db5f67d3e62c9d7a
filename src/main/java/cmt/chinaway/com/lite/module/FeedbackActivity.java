/*
 * A feedback form with one text field capped at CONTENT_LENGTH characters and a confirm button.
 * The text watcher enforces the cap as the user types, and the confirm click sends non-empty text
 * through RequestUtils.getNotice while a loading dialog is shown. Success closes the screen, a
 * server error shows its message, and a failed request shows the network hint.
 */
package cmt.chinaway.com.lite.module;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.util.ToastUtils2;

import io.reactivex.functions.Consumer;

public class FeedbackActivity extends BaseActivity {

    public static final int CONTENT_LENGTH = 500;

    /**
     * Filled in by the generated binding class, which also routes this button's clicks to
     * onConfirmClicked.
     */
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;

    @BindView(R.id.content)
    EditText mContentET;

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.feedback);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {
    }

    @OnClick(R.id.confirm_btn)
    void onConfirmClicked() {
        uploadFeedBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mContentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 520 characters keeps the first 500; the setText call fires this watcher
                // again, but the text is then within the limit, so it does not loop.
                String content = mContentET.getText().toString();
                if (content.length() > CONTENT_LENGTH) {
                    content = content.substring(0, CONTENT_LENGTH);
                    mContentET.setText(content);
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // kept text.
                    mContentET.setSelection(content.length());
                }
            }
        });
    }

    private void uploadFeedBack() {
        String proposal = mContentET.getText().toString();
        // Empty text sends nothing and shows a prompt; whitespace-only text is not empty and is
        // sent.
        if (!TextUtils.isEmpty(proposal)) {
            showLoadingDialog();
            // The null second argument is passed as is, and the two consumers handle the reply and
            // the failure.
            RequestUtils.getNotice(proposal, null
                    , new Consumer<BaseResponseEntity>() {
                        @Override
                        public void accept(BaseResponseEntity responseEntity) throws Exception {
                            // Only subCode 0 counts as success. That case closes the screen;
                            // any other answer shows the server's message.
                            dismissLoading();
                            if (responseEntity.getSubCode() == 0) {
                                ToastUtils2.show(getString(R.string.feedback_success));
                                finish();

                            } else {
                                ToastUtils2.show(responseEntity.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The loading dialog is closed on failure too, so the screen is not
                            // left blocked.
                            dismissLoading();
                            showNetworkHint();
                        }
                    });
        } else {
            ToastUtils2.show(getString(R.string.opinion));
        }

    }
}
