package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.fragment.MeFragment;
import cmt.bratavik.com.lite.module.main.fragment.ServiceFragment;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillFragment;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Store;

/**
 * The main container. From the app's start the stored driver reaches MainActivity with
 * its four pages (bill, waybill, service, me) behind the bottom bar; "extra.data" picks a tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void theBottomBarSwitchesBetweenTheFourPages() {
        Store.User u = MainScreen.driver("13800000011");
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainActivity main = c.get();
        ViewPager pager = main.findViewById(R.id.view_pager);

        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(main.fragments.get(1) instanceof WaybillFragment);
        assertTrue(main.fragments.get(2) instanceof ServiceFragment);
        assertTrue(main.fragments.get(3) instanceof MeFragment);
        assertEquals(0, pager.getCurrentItem());

        MainScreen.tap(main, R.id.menu_service);
        assertEquals(2, pager.getCurrentItem());
        MainScreen.tap(main, R.id.menu_me);
        assertEquals(3, pager.getCurrentItem());
        MainScreen.tap(main, R.id.menu_bill);
        assertEquals(0, pager.getCurrentItem());

        String screen = ScreenDump.dump(main);
        assertTrue(screen, screen.contains("账单") && screen.contains("运单") && screen.contains("服务") && screen.contains("我的"));
        assertTrue("the waybill tab's title 运单 lies under an action bar", main.getSupportActionBar() == null
                && "运单".equals(((TextView) main.fragments.get(1).getView().findViewById(R.id.title_name)).getText().toString()));
    }

    @Test
    public void anIntentWithExtraDataMyOpensTheMeTab() {
        Store.User u = MainScreen.driver("13800000012");
        ActivityController<MainActivity> c = MainScreen.open(u);

        Intent intent = new Intent(c.get(), MainActivity.class).putExtra("extra.data", "my");
        c.pause().newIntent(intent).resume();
        MainScreen.await(() -> false, 300);

        assertEquals(3, ((ViewPager) c.get().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(MainActivity.TAB_MY, c.get().getCurrentIndex());
    }

    @Test
    public void anUnknownExtraDataFallsBackToTheBillTab() {
        Store.User u = MainScreen.driver("13800000013");
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.tap(c.get(), R.id.menu_me);

        c.pause().newIntent(new Intent(c.get(), MainActivity.class).putExtra("extra.data", "nothing-like-this")).resume();
        MainScreen.await(() -> false, 300);

        assertEquals(0, c.get().getCurrentIndex());
    }

    @Test
    public void theWeChatAvatarFromAnotherHostIsFetchedWithoutTheSignInHeaders() throws Exception {
        List<String> tokens = new CopyOnWriteArrayList<>();
        HttpServer avatars = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        avatars.createContext("/", ex -> {
            tokens.add(ex.getRequestHeaders().getFirst("g7e6-uc-token"));
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        avatars.start();
        try {
            Store.User u = MainScreen.driver("13800000014");
            u.wechatOpenId = "wx-open-014";
            u.wechatHeadImage = "http://127.0.0.1:" + avatars.getAddress().getPort() + "/head.png";
            MainScreen.tap(MainScreen.open(u).get(), R.id.menu_me);
            assertTrue("the avatar was not fetched", MainScreen.await(() -> !tokens.isEmpty(), 8000));
            assertTrue(tokens.toString(), tokens.stream().allMatch(t -> t == null));
        } finally {
            avatars.stop(0);
        }
    }
}
