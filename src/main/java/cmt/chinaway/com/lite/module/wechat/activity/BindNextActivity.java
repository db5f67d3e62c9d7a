/*
 * Second step of account binding. It requests an SMS code for the phone number handed over by
 * BindAccountActivity, collects the code in six one-character boxes, and submits code, union id
 * and phone to the bind endpoint. One TextWatcher and one OnKeyListener are shared by all boxes:
 * they keep each box at one character, move focus to the first empty box, step back on delete, and
 * enable submit only when six characters are present. On success the returned token and user id
 * are stored for the phone number, and the app restarts into MainActivity in a cleared task.
 */
package cmt.chinaway.com.lite.module.wechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.network.api.AuthApi;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

/**
 * 绑定账号下一步界面
 */

public class BindNextActivity extends BaseActivity implements TextWatcher,View.OnKeyListener {

    private static String ARG_UNION_ID = "union_id";
    private static String ARG_PHONE = "phone";

    @BindView(R.id.phone_text)
    TextView mPhoneText;

    @BindView(R.id.verify_code_button)
    TextView mVerifyCodeButton;

    @BindView(R.id.verify_code_editor1)
    EditText mCodeEdit1;

    @BindView(R.id.verify_code_editor2)
    EditText mCodeEdit2;

    @BindView(R.id.verify_code_editor3)
    EditText mCodeEdit3;

    @BindView(R.id.verify_code_editor4)
    EditText mCodeEdit4;

    @BindView(R.id.verify_code_editor5)
    EditText mCodeEdit5;

    @BindView(R.id.verify_code_editor6)
    EditText mCodeEdit6;

    @BindView(R.id.submit_button)
    TextView mSubmitButton;

    /**
     * Boxes in display order. Each box's index in this array is also stored as its tag, so onKey
     * can find the previous box.
     */
    private EditText[] mCodeEdits;
    private String mUnionId;
    private String mPhone;
    private OrmDBHelper mHelper;

    /**
     * True while the resend countdown is running. It is set on each tick and cleared in onFinish,
     * and sendVerifyCode returns early while it is set.
     */
    private boolean mDisbaleVerifyCode = false;

    public static void start(Context context, String unionId, String phone) {
        Intent i = new Intent(context, BindNextActivity.class);
        i.putExtra(ARG_UNION_ID, unionId);
        i.putExtra(ARG_PHONE, phone);
        context.startActivity(i);
    }

    @Override
    protected String getCurrentTitleName() {
        return "绑定手机号";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is acquired before the phone check below, so the early finish path still
        // pairs with releaseHelper in onDestroy.
        mHelper = OpenHelperManager.getHelper(this, OrmDBHelper.class);
        setContentView(R.layout.activity_bind_next);
        ButterKnife.bind(this);

        mUnionId = getIntent().getStringExtra(ARG_UNION_ID);
        mPhone = getIntent().getStringExtra(ARG_PHONE);

        mCodeEdits = new EditText[] {
                mCodeEdit1, mCodeEdit2, mCodeEdit3, mCodeEdit4, mCodeEdit5, mCodeEdit6
        };

        if (TextUtils.isEmpty(mPhone)) {
            finish();
            return;
        }

        // Masks the middle digits, so "12345678901" is shown as "123****8901". The number must
        // have at least 7 characters, otherwise substring throws.
        mPhoneText.setText(mPhone.substring(0, 3)
                + "****" + mPhone.substring(7));


        for (int i = 0; i < mCodeEdits.length; ++i) {
            EditText editText = mCodeEdits[i];
            editText.setTag(i);   //加上Tag，方便后面处理哪个EditText被删除
            editText.addTextChangedListener(this);
            editText.setOnKeyListener(this);
        }

        // The first code is requested as soon as the screen opens. The countdown starts only when
        // that request succeeds.
        sendVerifyCode();

    }

    /**
     * 监听删除按键，并通过判断内容是否为空来回退焦点，这里需要用到View.onKeyListener
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // The key-up half of a delete press is also consumed, so only ACTION_DOWN acts and the
            // default delete handling never runs on these boxes.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            int position=Integer.parseInt(view.getTag().toString());
            EditText editText = (EditText) view;
            // An empty box moves focus back one box (there is none to move to from the first box),
            // while a filled box is cleared and keeps focus. For example, delete in an empty box 3
            // focuses box 2, and a second delete then clears box 2.
            if (editText.getText().toString().length() == 0) {
                if (position > 0) {
                    mCodeEdits[position - 1].requestFocus();
                }
            } else {
                editText.setText("");
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * 使用addTextChangedListener()可以在EditText输入前，后监听辅助函数。
     * 配合EditText的输入，我们要确保只能输入一个字，即就算输入了多个字我们也只保留最后一个
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // After any change in any box, focus jumps to the first empty box. Typing therefore fills
        // the boxes left to right, and clearing a box pulls focus to it. When all six boxes are
        // filled, focus stays where it is.
        for (int j = 0; j < mCodeEdits.length; ++j) {
            EditText editText = mCodeEdits[j];
            String str = editText.getText().toString();
            if (str == null || str.length() == 0) {
                editText.requestFocus();
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps only the last typed character: if a box holds "3" and "7" is typed after it, "37"
        // becomes "7" and the caret moves to the end. The delete fires this watcher again with one
        // character, which ends the recursion.
        if (editable.length() > 1) {
            editable.delete(0, 1);
            Selection.setSelection(editable, editable.length());
        }
        checkSubmitButton();
    }

    private void checkSubmitButton() {
        String verifyCode = getVerifyCode();
        // getVerifyCode never returns null. The length test counts trimmed characters across all
        // boxes, so blank boxes keep the button disabled.
        if (verifyCode == null || verifyCode.length() != 6) {
            mSubmitButton.setEnabled(false);
        } else {
            mSubmitButton.setEnabled(true);
        }
    }

    private String getVerifyCode() {
        // Concatenates the trimmed box contents in order. Empty boxes add nothing, so the result
        // can be shorter than six characters.
        StringBuilder builder = new StringBuilder();
        for (EditText editText : mCodeEdits) {
            builder.append(editText.getText().toString().trim());
        }
        return builder.toString();
    }

    @OnClick
    public void doSubmit() {
        String verifyCode = getVerifyCode();
        // Only an empty code is rejected here. A partial code is held back by the disabled submit
        // button, not by this check.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show("请输入手机验证码");
            return;
        }
        AuthApi apiService = RequestUtils.getFinanceRetrofit().create(AuthApi.class);


        showLoadingDialog();
        // The loading dialog shown above is dismissed in both callbacks; on success this happens
        // before the response is read.
        RxRequestHelper.subscribeEntity(apiService.bindAccount(verifyCode, mUnionId, mPhone),
                json -> {
                    dismissLoading();

                    /**
                     * result
                     * token 返回token
                     * unionid 当前用户的wechatId
                     * uid 当前用户的用户id
                     */
                    String token = json.get("token").asText(null);
                    String wechatId = json.get("unionid").asText(null);
                    String userId = json.get("uid").asText(null);
                    onLoginSuccess(token, userId, mPhone);
                },
                error -> {
                    dismissLoading();
                    // An APIException carries a server-side message that is shown as it is. Any
                    // other error is reported as a connection failure.
                    if (error instanceof APIException) {
                        APIException e = (APIException) error;
                        ToastUtil.show(e.getErrorMessage());
                    } else {
                        ToastUtil.show("绑定账号失败，请检查网络连接");
                    }
                });
    }

    private void onLoginSuccess(String token, String userId, String phone) throws SQLException {
        // Reuses the stored record for this phone number when one exists, so its other fields
        // survive. Otherwise a new record is filled in.
        UserInfo userInfo = OrmDBUtil.getUser(mHelper, phone);
        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        userInfo.setToken(token);
        userInfo.setPhone(phone);
        userInfo.setUserId(userId);
        // Marks this user as the current one before LoginUtils.saveLoginInfo stores the record
        // through mHelper.
        userInfo.setIsCurrent(1);

        LoginUtils.saveLoginInfo(this, mHelper, userInfo, true);

        startMainActivity();
    }

    private void startMainActivity() {
        CmtApplication.getInstance().exitActivity();
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task makes MainActivity its root, so pressing back cannot return to the
        // binding screens.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick
    public void reSendVerifyCode() {
        sendVerifyCode();
    }

    private void sendVerifyCode() {
        // While the countdown runs, both the initial send and the resend button do nothing.
        if (mDisbaleVerifyCode) {
            return;
        }

        AuthApi apiService = RequestUtils.getFinanceRetrofit().create(AuthApi.class);
        showLoadingDialog();
        RxRequestHelper.subscribeEntity(apiService.sendVerifyCode(mPhone),
                json -> {
                    // The countdown, and with it the resend lock, starts only after the server
                    // accepts the request. On error the user can retry at once.
                    startCountDown();
                    dismissLoading();
                },
                error -> {
                    dismissLoading();
                    if (error instanceof APIException) {
                        APIException e = (APIException) error;
                        ToastUtil.show(e.getErrorMessage());
                    } else {
                        ToastUtil.show("发送验证码失败，请检查网络连接");
                    }
                });
    }

    private void startCountDown() {
        // Counts down 60 seconds in 1-second ticks. The seconds value is rounded down, so 59,400
        // ms left shows 59. Both callbacks skip their work once the activity is destroyed, because
        // the timer keeps running after that.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isDestroyed()) {
                    return;
                }
                long seconds = millisUntilFinished / 1000;
                mVerifyCodeButton.setText("重新发送验证码" + "(" + seconds + ")");
                mDisbaleVerifyCode = true;
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) {
                    return;
                }
                mVerifyCodeButton.setText("重新发送验证码");
                mDisbaleVerifyCode = false;
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper taken in onCreate exactly once; setting it to null prevents a second
        // release.
        if (mHelper != null) {
            OpenHelperManager.releaseHelper();
            mHelper = null;
        }
    }

}
