package cmt.bratavik.com.lite.service.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.settings.SettingsFlow;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import server.Store;

/**
 * Push registration and user binding. From the app's start with a signed-in driver,
 * the device registers with the push service, the vendor channel of the phone's maker is
 * registered and the push account is the driver's id; logging out unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void aSignedInDriverIsBoundToPushAndLoggingOutUnbindsIt() {
        Activity settings = SettingsFlow.openSettings("13800001201");
        Store.User u = AppTestSupport.seedUser("13800001201");
        CloudPushService push = PushServiceFactory.getCloudPushService();

        assertNotNull("the device did not register", push.getDeviceId());
        assertEquals(u.uid, push.getBoundAccount());
        assertTrue(push.isPushChannelOn());
        assertTrue("a phone that is not a Xiaomi registers the vivo channel", VivoRegister.isRegistered());
        assertNull(MiPushRegister.getRegisteredAppId());

        SettingsFlow.tap(settings, R.id.logout);
        SettingsFlow.waitFor(() -> push.getBoundAccount() == null);

        assertNull("logout left the push account bound", push.getBoundAccount());
        assertFalse("logout left the push channel on", push.isPushChannelOn());
    }

    @Test
    public void aXiaomiPhoneRegistersTheXiaomiChannel() {
        ShadowBuild.setManufacturer("Xiaomi");
        Activity settings = SettingsFlow.openSettings("13800001202");

        assertNotNull(settings);
        assertNotNull(MiPushRegister.getRegisteredAppId());
        assertFalse(VivoRegister.isRegistered());
        assertEquals(AppTestSupport.seedUser("13800001202").uid, PushServiceFactory.getCloudPushService().getBoundAccount());
    }

    @Test
    public void nothingIsBoundBeforeLogin() {
        SettingsFlow.openLoginScreen();

        CloudPushService push = PushServiceFactory.getCloudPushService();
        assertNotNull("the device did not register after the privacy consent", push.getDeviceId());
        assertNull(push.getBoundAccount());
    }
}
