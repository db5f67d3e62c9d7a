/*
 * Collects a driver's ID card number, checks it locally, and submits it with the phone number to
 * the verification API. The name and phone come as extras from start; the name fills the prompt,
 * and both are forwarded on failure. A successful response posts a VerifySuccessEvent on the
 * default EventBus and opens the success screen. An unsuccessful response or a network error opens
 * the fail screen. Every outcome dismisses the loading dialog and finishes this screen.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.event.VerifySuccessEvent;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.RegexUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SimpleVerifyNextActivity extends BaseActivity {
    static private String ARG_DRIVER_NAME = "driver_name";
    static private String ARG_PHONE = "phone";

    @BindView(R.id.driver_card_edit)
    EditText mDriverCardEdit;
    @BindView(R.id.submit_button)
    TextView mSubmitButton;
    @BindView(R.id.verify_tips_text)
    TextView mVerifyTipsText;

    private String mDriverName;
    private String mPhone;

    static public void start(Context context,String driverName,String phone) {
        Intent intent = new Intent(context, SimpleVerifyNextActivity.class);
        intent.putExtra(ARG_DRIVER_NAME, driverName);
        intent.putExtra(ARG_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_verify_next);
        ButterKnife.bind(this);

        mDriverName = getIntent().getStringExtra(ARG_DRIVER_NAME);
        mPhone = getIntent().getStringExtra(ARG_PHONE);
        mVerifyTipsText.setText(String.format("请输入%s的身份证号完成身份验证", mDriverName));
    }

    @OnClick(R.id.submit_button)
    public void doSubmit() {
        // Cheap checks run first: empty input and a bad format each show a toast and return before
        // any loading dialog or network call starts.
        String driverCard = mDriverCardEdit.getText().toString();
        if (TextUtils.isEmpty(driverCard)) {
            ToastUtil.show("请输入身份证号");
            return;
        }
        if (!RegexUtils.isIdCardValidSimple(driverCard)) {
            ToastUtil.show("身份证号格式不正确");
            return;
        }

        showLoadingDialog();
        // Both the response lambda and the error lambda dismiss the loading dialog before anything
        // else, so it does not stay on screen after either callback.
        RetrofitUtils.execute(RequestUtils.getContractApi().verifyDriverCard(mPhone, driverCard), entity -> {
            dismissLoading();
            if (entity.isSusscess()) {
                // The event is posted before the success screen starts, so subscribers elsewhere
                // learn of the verification even though this screen then finishes.
                EventBus.getDefault().post(new VerifySuccessEvent());
                SimpleVerifySuccessActivity.start(this, mDriverName);
            } else {
                SimpleVerifyFailActivity.start(this, mDriverName, mPhone);
            }
            finish();
        }, throwable -> {
            dismissLoading();
            SimpleVerifyFailActivity.start(this, mDriverName, mPhone);
            finish();
        });

    }

    @Override
    protected String getCurrentTitleName() {
        return "身份验证";
    }
}
