/*
 * Screen for trying the CtAuth pre-login call. requestPreLogin locks its button and asks the SDK
 * for a pre-login. When the callback arrives it unlocks the button, marks the screen as
 * pre-logged-in and shows the raw response in a dialog. The isPreLogin and isLoading flags are the
 * state these methods share. The two open methods only show a reminder toast while no pre-login
 * response has arrived.
 */
package cmt.chinaway.com.lite.module.fastlogin.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

public class DynamicActivity extends AppCompatActivity {
    private static final String TAG = DynamicActivity.class.getSimpleName();
    /**
     * Set once the first pre-login callback fires, whatever the response says, and never set back
     * to false.
     */
    private boolean isPreLogin = false;
    /**
     * True from the moment the request is sent until its callback runs, so repeated taps in
     * between are ignored.
     */
    private boolean isLoading = false;

    /**
     * 显示预取号返回结果
     */
    private void showResultDialog(String message) {
        // Shows the SDK response string unchanged, with a single button that only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("返回结果");
        builder.setMessage(message);
        builder.setPositiveButton("关闭", null);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("动态配置");
    }

    public void openDynamicAuthActivity(View view) {
        if (!isPreLogin) {
            Toast.makeText(this, "请先调用预登录接口", Toast.LENGTH_SHORT).show();
        }
    }

    public void openMiniDynamicAuthActivity(View view) {
        if (!isPreLogin) {
            Toast.makeText(this, "请先调用预登录接口", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 预取号
     */
    public void requestPreLogin(final View view) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        view.setEnabled(false);
        view.setClickable(false);
        CtAuth.getInstance().requestPreLogin(null, new ResultListener() {
            @Override
            public void onResult(String s) {
                // Any response, success or error, counts as pre-logged-in here, and the button is
                // re-enabled before the dialog appears.
                isPreLogin = true;
                isLoading = false;
                view.setEnabled(true);
                view.setClickable(true);
                showResultDialog(s);
            }
        });
    }
}
