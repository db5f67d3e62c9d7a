package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillCancelActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillDetailBottomFragment;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.Backend;
import server.CaptainSeeds;
import server.Store;
import server.UserConfigsApiHandler;
import server.VerificationApiFleetHandler;
import server.WaybillApiHandler;

/**
 * The waybill detail, cancelling and rating, each from the waybill tab: a card
 * opens the detail; a card to confirm offers the cancel screen; a finished waybill's detail offers
 * the rating sheet; the detail's fleet row sets the waybill's fleet, or none.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillDetailTest {

    private static Activity openDetail(Activity main, String cardText) {
        WaybillFlow.card(main, cardText).performClick();
        WaybillFlow.idle();
        Activity detail = WaybillFlow.follow(WaybillDetailActivity.class);
        WaybillFlow.await("the detail did not load", () -> ScreenDump.dump(detail).contains("运单号："));
        return detail;
    }

    @Test
    public void aCardOpensTheDetailOfItsWaybill() {
        Store.User u = WaybillFlow.signIn("13800000501");
        WaybillFlow.waybills().add(u, "WB-DETAIL", 0);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        Activity detail = openDetail(main, "沪A12345");
        String screen = ScreenDump.dump(detail);
        assertTrue(screen, screen.contains("运单号： WB-DETAIL"));
        assertTrue(screen, screen.contains("钢材"));
        assertTrue(screen, screen.contains("王司机 (沪A12345)"));
        assertTrue(screen, screen.contains("装货发车"));
    }

    @Test
    public void aComplaintIsFiledAndWithdrawnFromTheDetail() {
        Store.User u = WaybillFlow.signIn("13800000503");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-DENY", 1);
        w.data.put("cancelFlag", Boolean.FALSE);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        Activity detail = openDetail(main, "沪A12345");
        TextView deny = detail.findViewById(R.id.denyBtn);
        WaybillFlow.tapText(detail, "承运投诉");
        WaybillFlow.tapText(detail, "不是我的货");
        WaybillFlow.await("the complaint was not filed",
                () -> "取消投诉".contentEquals(deny.getText()));
        assertEquals(0, w.data.get("confirmCarrier"));
        WaybillFlow.tapText(detail, "取消投诉");
        WaybillFlow.await("the complaint was not withdrawn",
                () -> "承运投诉".contentEquals(deny.getText()));
        assertEquals(1, w.data.get("confirmCarrier"));
        assertEquals(1, w.status());
    }

    @Test
    public void aCancelledSecondDispatchWithoutACardNumberShowsItsPayee() {
        Store.User u = WaybillFlow.signIn("13800000504");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-SECOND", 0);
        w.data.put("settlementWay", 3);
        w.data.put("payeeName", "赵收款");
        w.data.put("payeeBankName", "工商银行");

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        Activity detail = openDetail(main, "沪A12345");
        String screen = ScreenDump.dump(detail);
        assertTrue(screen, screen.contains("已取消"));
        assertTrue(screen, screen.contains("赵收款(工商银行)"));
    }

    @Test
    public void aCardToConfirmThatCannotBeCancelledOffersNoCancel() {
        Store.User u = WaybillFlow.signIn("13800000604");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-NO-CANCEL", 6);
        w.data.put("cancelFlag", Boolean.FALSE);

        Activity main = WaybillFlow.openWaybillTab();
        assertNull(Finger.findText(WaybillFlow.card(main, "沪A12345"), "取消运单"));
    }

    @Test
    public void anUnloadThatAReloadBringsIsShownLikeTheLoadWeight() {
        Store.User u = WaybillFlow.signIn("13800000504");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-UNLOADED", 1);
        w.data.put("actualShippingTime", System.currentTimeMillis() - 7200_000L);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        Activity detail = openDetail(main, "沪A12345");
        TextView endWeight = detail.findViewById(R.id.end_weight_text);
        assertEquals("未卸货", endWeight.getText().toString());
        // the landing page records the unload; the fleet row's choice then reloads the detail
        w.data.put("endWeight", 29.5);
        w.data.put("receiptTime", System.currentTimeMillis() - 600_000L);
        w.setStatus(2);
        WaybillFlow.tapText(detail, "车队信息");
        WaybillFlow.tapText(detail, "不选择车队");
        WaybillFlow.await("the detail did not reload", () -> !"未卸货".contentEquals(endWeight.getText()));
        TextView goodsWeight = detail.findViewById(R.id.goods_weight_text);
        assertEquals(ScreenDump.dump(detail), goodsWeight.getCurrentTextColor(), endWeight.getCurrentTextColor());
    }

    @Test
    public void theDetailTakesTheWatermarkSwitchOfTheWaybillsOrganisation() {
        Store.User u = WaybillFlow.signIn("13800000502");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-CONFIG", 0);
        Backend.store().part(UserConfigsApiHandler.Configs.class)
                .set((String) w.data.get("orgcode"), "clientWatermarksEnabled", false);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        Activity detail = openDetail(main, "沪A12345");
        WaybillDetailBottomFragment bottom = (WaybillDetailBottomFragment)
                ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WaybillFlow.await("the org's config did not load: " + ScreenDump.lastToast(),
                () -> ReflectionHelpers.getField(bottom, "mCheckSwitch") != null);
        assertNull(ScreenDump.dump(detail), ScreenDump.lastToast());
        // photos added on the detail are uploaded without a watermark
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(bottom, "obtainShuiYin"));
    }

    @Test
    public void cancellingAWaybillVoidsItWithTheChosenReason() {
        Store.User u = WaybillFlow.signIn("13800000601");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-CANCEL", 6);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "沪A12345"), "取消运单");
        Activity cancel = WaybillFlow.follow(WaybillCancelActivity.class);
        WaybillFlow.tapText(cancel, "调度要求我取消");
        // only the chosen reason shows its tick, and none the input box of "其他"
        ViewGroup reasons = cancel.findViewById(R.id.reason_group);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            assertEquals(i == 2, reasons.getChildAt(i).findViewById(R.id.icon_choose).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, reasons.getChildAt(i).findViewById(R.id.other_area).getVisibility());
        }
        WaybillFlow.tap(cancel, R.id.submit_btn);
        WaybillFlow.await("the waybill was not cancelled", () -> w.status() == 7);
        assertEquals("调度要求我取消", w.data.get("cancelReason"));
        WaybillFlow.await("no success dialog", () -> ScreenDump.dump(cancel).contains("运单取消成功"));
    }

    @Test
    public void theOtherReasonNeedsAText() {
        Store.User u = WaybillFlow.signIn("13800000602");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-OTHER-REASON", 6);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "沪A12345"), "取消运单");
        Activity cancel = WaybillFlow.follow(WaybillCancelActivity.class);
        WaybillFlow.tapText(cancel, "其他");
        WaybillFlow.tap(cancel, R.id.submit_btn);
        assertEquals("请输入取消原因", String.valueOf(ScreenDump.lastToast()));
        assertEquals(6, w.status());
    }

    @Test
    public void aDepartedWaybillCannotBeCancelled() {
        Store.User u = WaybillFlow.signIn("13800000603");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-GONE", 6);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "沪A12345"), "取消运单");
        Activity cancel = WaybillFlow.follow(WaybillCancelActivity.class);
        w.data.put("actualShippingTime", System.currentTimeMillis());
        WaybillFlow.tap(cancel, R.id.submit_btn);
        WaybillFlow.await("no refusal", () -> "运单已发车，不能取消".equals(String.valueOf(ScreenDump.lastToast())));
        assertEquals(6, w.status());
    }

    @Test
    public void ratingAFinishedWaybillRecordsTheScores() {
        Store.User u = WaybillFlow.signIn("13800000701");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-RATE", 5);
        w.data.put("actualShippingTime", System.currentTimeMillis() - 7200_000L);
        w.data.put("receiptTime", System.currentTimeMillis() - 3600_000L);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_FINISHED);
        Activity detail = openDetail(main, "沪A12345");
        WaybillFlow.tapText(detail, "评价");
        Fragment sheet = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("WaybillScoreFragment");
        assertNotNull("no rating sheet", sheet);
        Dialog dialog = ((DialogFragment) sheet).getDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_shipperStartScore)).setRating(4);
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText("装卸顺利");
        WaybillFlow.idle();
        WaybillFlow.tapText(detail, "提交");
        WaybillFlow.await("the rating was not recorded", () -> ((Number) w.data.get("waybillScore")).doubleValue() > 0);
        assertEquals("装卸顺利", w.data.get("opinion"));
    }

    @Test
    public void theFleetRowSetsTheWaybillsFleetAndClearsIt() {
        Store.User u = WaybillFlow.signIn("13800000801");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-FLEET", 0);
        VerificationApiFleetHandler.Fleet fleet = CaptainSeeds.captain(
                Backend.store().userOrRegister("13900000801"), "周队长", "110101198001011238");
        CaptainSeeds.join(u, fleet);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        Activity detail = openDetail(main, "沪A12345");
        TextView row = detail.findViewById(R.id.fleet_name);
        WaybillFlow.tapText(detail, "车队信息");
        WaybillFlow.tapText(detail, "周队长的车队");
        WaybillFlow.tapText(detail, "确定");
        WaybillFlow.await("the row shows no fleet", () -> "周队长的车队".contentEquals(row.getText()));
        assertEquals(fleet.id, w.data.get("carCaptainId"));
        assertEquals(fleet.ownerUid, w.captainUid);

        WaybillFlow.tapText(detail, "车队信息");
        WaybillFlow.tapText(detail, "不选择车队");
        WaybillFlow.await("the row still shows the fleet", () -> row.getText().length() == 0);
        assertNull(w.data.get("carCaptainId"));
        assertNull(w.captainUid);
    }
}
