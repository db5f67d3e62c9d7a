package cmt.bratavik.com.lite.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;

import com.g7e6.clogin.ui.G7CLoginAct;
import com.g7e6.g7jsbridgelib.webview.page.G7SlideVerifyWebViewActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.robolectric.android.controller.ActivityController;

import server.Backend;

/**
 * The login screen (G7CLoginAct) as a user works it: reached from the app's start, the SMS form
 * (phone, the slide check the send button opens, the code), the password form, the privacy box.
 * Under Robolectric no H5 page runs, so the slide check is answered the way its page answers the
 * screen: a result with the check's uuid. Taps and typing go, as a finger's, only to views that are
 * shown with a size in the window.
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

    /** Types the text into the input of the id, which must be one a finger can reach. */
    public static void type(View form, int id, String text) {
        EditText input = form.findViewById(id);
        assertNotNull("no input " + name(form, id), input);
        assertReachable(input);
        input.setText(text);
    }

    /** Ticks the terms box (a tap, when it is not ticked yet). */
    public static void agreePrivacy(G7CLoginAct login) {
        CheckBox box = login.findViewById(R.id.cb_agree_privacy);
        if (!box.isChecked()) {
            tap(box);
        }
        assertTrue("the terms box is not ticked", box.isChecked());
    }

    /** Taps the login screen's tab with this title ("短信登录", "密码登录"). */
    public static void tapTab(G7CLoginAct login, String title) {
        TabLayout tabs = login.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            View custom = tab.getCustomView();
            TextView label = custom == null ? null : custom.findViewById(R.id.tv_title);
            if (label != null && title.contentEquals(label.getText())) {
                tap(tab.view);
                return;
            }
        }
        throw new AssertionError("no tab \"" + title + "\":\n" + ScreenDump.dump(login));
    }

    /** Taps the shown text control with exactly this word inside the form (or its clickable holder). */
    public static void tapText(View form, String word) {
        View v = Finger.findText(form, word);
        assertNotNull("nothing in the form shows \"" + word + "\"", v);
        while (!v.isClickable() && v.getParent() instanceof View && v != form) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /**
     * Taps the view as a finger does: the screen is laid out first, and the view must be shown,
     * have a size and lie in the window (a view below the fold is scrolled to, as a user swipes).
     */
    public static void tap(View v) {
        assertReachable(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless a finger can reach the view: shown, with a size, in the window. */
    public static void assertReachable(View v) {
        Finger.reach(name(v, v.getId()), v);
    }

    /** True when the view is shown whole in the window as it stands (no scrolling). */
    public static boolean wholeInWindow(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(seen)
                && seen.width() == v.getWidth() && seen.height() == v.getHeight();
    }

    private static String name(View v, int id) {
        try {
            return id > 0 ? v.getResources().getResourceEntryName(id) : v.getClass().getSimpleName();
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }

    /**
     * Taps "get code" on the SMS form for the phone, passes the slide check that opens and waits
     * until the backend has sent a code; that code.
     */
    public static String requestCode(G7CLoginAct login, String phone) {
        View form = smsView(login);
        type(form, R.id.et_phone, phone);
        tapText(form, "获取验证码");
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
        tapText(form, "登录");
        AppTestSupport.idleFor(Duration.ofMillis(100));
    }
}
