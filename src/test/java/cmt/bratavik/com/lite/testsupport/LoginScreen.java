package cmt.bratavik.com.lite.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;

import com.g7e6.clogin.ui.G7CLoginAct;
import com.g7e6.g7jsbridgelib.webview.page.G7SlideVerifyWebViewActivity;

import java.time.Duration;

import org.robolectric.android.controller.ActivityController;

import server.Backend;

/**
 * The login screen (G7CLoginAct) as a user works it: reached from the app's start, the SMS form
 * (phone, the slide check the send button opens, the code), the password form, the privacy box.
 * Under Robolectric no H5 page runs, so the slide check is answered the way its page answers the
 * screen: a result with the check's uuid.
 */
public final class LoginScreen {

    private LoginScreen() {
    }

    /**
     * A first start: the launcher's splash, the privacy terms accepted, then the login screen the
     * app opens, created and shown.
     */
    public static G7CLoginAct openFromStart() {
        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(1));
        AppTestSupport.answerPrivacyDialog(splash.get(), true);
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the start opened nothing", next);
        assertEquals(G7CLoginAct.class.getName(), next.getComponent().getClassName());
        G7CLoginAct login = (G7CLoginAct) AppTestSupport.start(next).get();
        AppTestSupport.waitFor(() -> smsView(login) != null, 8000);
        assertNotNull("the SMS form was not shown", smsView(login));
        return login;
    }

    /** The SMS form's view, or null while its page is not made yet. */
    public static View smsView(G7CLoginAct login) {
        return login.mShortMsgLoginFragment.getView();
    }

    /** The password form's view, or null while its page is not made yet. */
    public static View pwdView(G7CLoginAct login) {
        return login.mNormalLoginFragment.getView();
    }

    public static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    public static void agreePrivacy(G7CLoginAct login) {
        ((CheckBox) login.findViewById(R.id.cb_agree_privacy)).setChecked(true);
    }

    /**
     * Taps "get code" on the SMS form for the phone, passes the slide check that opens and waits
     * until the backend has sent a code; that code.
     */
    public static String requestCode(G7CLoginAct login, String phone) {
        View form = smsView(login);
        type(form, R.id.et_phone, phone);
        form.findViewById(R.id.tv_send_code).performClick();
        passSlideCheck(login);
        // until the app has the answer too: it shows that the code was sent
        AppTestSupport.waitFor(() -> Backend.lastCode(phone) != null && "验证码发送成功".equals(ScreenDump.lastToast()), 8000);
        String code = Backend.lastCode(phone);
        assertNotNull("no code was sent to " + phone, code);
        return code;
    }

    /** The slide check the screen opened, passed: its page hands back a uuid. */
    public static void passSlideCheck(G7CLoginAct login) {
        Intent slide = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("no slide check was opened", slide);
        assertEquals(G7SlideVerifyWebViewActivity.class.getName(), slide.getComponent().getClassName());
        shadowOf(login).receiveResult(slide, Activity.RESULT_OK, new Intent().putExtra("uuid", "slide-passed"));
        AppTestSupport.idleFor(Duration.ofMillis(100));
    }

    /** Types the code on the SMS form and taps login. */
    public static void submitCode(G7CLoginAct login, String code) {
        View form = smsView(login);
        type(form, R.id.et_verify_code, code);
        form.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.idleFor(Duration.ofMillis(100));
    }
}
