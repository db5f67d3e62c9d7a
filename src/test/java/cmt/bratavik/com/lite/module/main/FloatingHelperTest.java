package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.testsupport.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Store;

/**
 * The floating online-service helper of the main screen opens the customer service
 * chat, with the driver's name once the driver's details are loaded, and a default name before.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingHelperTest {

    @Test
    public void tappingTheHelperOpensTheChatWithTheDriversName() {
        Store.User u = MainScreen.driver("13800000061");
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.await(() -> false, 1500);

        MainScreen.tap(c.get(), R.id.fl_online_service);

        Intent chat = MainScreen.nextStarted(c.get());
        assertNotNull(chat);
        assertEquals(NormalWebActivity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra(NormalWebActivity.ARG_URL);
        assertTrue(url, url.contains(MainScreen.DRIVER_NAME) || url.contains("%E5%BC%A0%E4%B8%89"));
    }

    @Test
    public void aDriverWithoutContractGetsTheChatUnderTheDefaultName() {
        Store.User u = MainScreen.driverWithoutContract("13800000062");
        u.driverCard = null;
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.await(() -> false, 1500);

        MainScreen.tap(c.get(), R.id.fl_online_service);

        Intent chat = MainScreen.nextStarted(c.get());
        assertNotNull(chat);
        String url = chat.getStringExtra(NormalWebActivity.ARG_URL);
        assertTrue(url, url.contains("司小宝-app用户") || url.contains("app%E7%94%A8%E6%88%B7"));
    }
}
