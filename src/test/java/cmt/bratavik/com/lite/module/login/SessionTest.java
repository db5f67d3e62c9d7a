package cmt.bratavik.com.lite.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.annotation.NonNull;

import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.network.base.RequestInterceptor;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.chinaway.com.lite.network.RequestUtils;

import com.g7e6.clogin.G7CLoginLauncher;
import com.g7e6.clogin.model.G7CLoginSuccessModel;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Store;

/**
 * The session from the app's start: the sign-in token kept fresh, the headers every call carries,
 * and an account signed in elsewhere ending in the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static final String PHONE = "13800000201";

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    @Test
    public void aWeekOldSignInIsRenewedWhenTheAppComesToTheForeground() {
        Store.User user = AppTestSupport.storeLoggedInUser(PHONE);
        String oldToken = G7CLoginLauncher.INSTANCE.obtainCUserByCLogin().getUcToken();
        Backend.store().clockOffsetMs = Store.UC_TOKEN_REFRESH_AFTER_MS + TimeUnit.DAYS.toMillis(1);

        AppTestSupport.launch();
        Intent main = AppTestSupport.awaitStartedActivity(8000);
        AppTestSupport.waitFor(() -> !oldToken.equals(G7CLoginLauncher.INSTANCE.obtainCUserByCLogin().getUcToken()), 8000);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        String newToken = G7CLoginLauncher.INSTANCE.obtainCUserByCLogin().getUcToken();
        assertNotEquals(oldToken, newToken);
        assertSame(user, Backend.store().userByUcToken(newToken));
        assertNull(Backend.store().userByUcToken(oldToken));
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
    }

    @Test
    public void everyCallCarriesTheSignInHeadersAndTheSignedQuery() throws Exception {
        AppTestSupport.storeLoggedInUser(PHONE);
        G7CLoginSuccessModel cUser = G7CLoginLauncher.INSTANCE.obtainCUserByCLogin();
        RecordingChain chain = new RecordingChain(new Request.Builder()
                .url("http://localhost/vetaw/router?method=waybill-app.CustomerService.getCustomerInfo").build());

        new RequestInterceptor().intercept(chain);

        Request sent = chain.proceeded;
        assertEquals(cUser.getUcToken(), sent.header("g7e6-uc-token"));
        assertEquals(cUser.getTinfo(), sent.header("g7e6-uc-tinfo"));
        assertNotNull(sent.header("X-B3-TraceId"));
        assertEquals(UserInfoManager.getUser().getToken(), sent.url().queryParameter("token"));
        assertEquals(UserInfoManager.getUser().getUserId(), sent.url().queryParameter("uid"));
        assertNotNull(sent.url().queryParameter("sign2"));
    }

    @Test
    public void aCallAfterTheAccountSignedInElsewhereLogsOutToTheLoginScreen() {
        Store.User user = AppTestSupport.storeLoggedInUser(PHONE);
        Backend.store().revokeSessions(user);

        try {
            RequestUtils.getMainService().getCustomerInfo().blockingFirst();
        } catch (RuntimeException answerWasRefused) {
            // the app reads the refusal in its response interceptor
        }
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UserInfoManager.getUser());
    }

    /** An interceptor chain that records the request passed on and answers an empty 200. */
    private static final class RecordingChain implements Interceptor.Chain {
        private final Request request;
        Request proceeded;

        RecordingChain(Request request) {
            this.request = request;
        }

        @NonNull
        @Override
        public Request request() {
            return request;
        }

        @NonNull
        @Override
        public Response proceed(@NonNull Request request) {
            proceeded = request;
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
        }

        @Override
        public Connection connection() {
            return null;
        }

        @NonNull
        @Override
        public Call call() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int connectTimeoutMillis() {
            return 0;
        }

        @NonNull
        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, @NonNull TimeUnit unit) {
            return this;
        }

        @Override
        public int readTimeoutMillis() {
            return 0;
        }

        @NonNull
        @Override
        public Interceptor.Chain withReadTimeout(int timeout, @NonNull TimeUnit unit) {
            return this;
        }

        @Override
        public int writeTimeoutMillis() {
            return 0;
        }

        @NonNull
        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, @NonNull TimeUnit unit) {
            return this;
        }
    }
}
