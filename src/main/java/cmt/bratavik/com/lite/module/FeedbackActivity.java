/*
 * Lets the user type feedback of up to 500 characters and submit it. A text watcher trims longer
 * input back to the limit. The confirm button calls uploadFeedBack, which sends non-empty text
 * through RequestUtils.feedback behind a loading dialog and reports success, server errors and
 * network failures with toasts.
 */
package cmt.bratavik.com.lite.module;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ToastUtil;

import io.reactivex.functions.Consumer;

public class FeedbackActivity extends BaseActivity {

    /**
     * Maximum number of characters kept in the input field.
     */
    public static final int CONTENT_LENGTH = 500;
    @BindView(R.id.content)
    EditText mContentET;

    @BindView(R.id.confirm)
    Button mConfirmBtn;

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
                // Reads the field rather than s and trims over-long text, e.g. pasting 520
                // characters keeps the first 500 and moves the cursor to the end; setText fires
                // this watcher again, but at 500 characters the check fails, so it does not loop.
                String content = mContentET.getText().toString();
                if (content.length() > CONTENT_LENGTH) {
                    content = content.substring(0, CONTENT_LENGTH);
                    mContentET.setText(content);
                    mContentET.setSelection(content.length());
                }
            }
        });

    }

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

    @OnClick(R.id.confirm)
    void onConfirmClicked() {
        uploadFeedBack();
    }

    private void uploadFeedBack() {
        final String feedbackContent = mContentET.getText().toString();
        // Only an empty string is refused, so text made only of spaces is still sent.
        if (!TextUtils.isEmpty(feedbackContent)) {
            showLoadingDialog();
            RequestUtils.feedback(feedbackContent, null, new Consumer<BaseResponseEntity>() {
                @Override
                public void accept(BaseResponseEntity baseRespEntity) throws Exception {
                    // Only subCode 0 counts as success. That is the only case where the form
                    // closes; any other answer shows the server's message.
                    dismissLoading();
                    if (baseRespEntity.getSubCode() == 0) {
                        ToastUtil.show(getString(R.string.feedback_success));
                        finish();
                    } else {
                        ToastUtil.show(baseRespEntity.getErrorMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Both callbacks close the loading dialog first; a failure shows the network
                    // hint and keeps the typed text.
                    dismissLoading();
                    showNetworkHint();
                }
            });
        } else {
            ToastUtil.show(getString(R.string.feedback_input_invalid));
        }
    }


}
