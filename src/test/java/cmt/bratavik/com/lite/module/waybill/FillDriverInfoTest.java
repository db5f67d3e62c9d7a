package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.verification.CertFlow;
import cmt.bratavik.com.lite.module.waybill.activity.FillDriverInfoActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/**
 * A scanned transport-plan order code (TransPlanUseCase) sends a driver the plan
 * does not know yet to the form for driver and vehicle; the form creates the driver and opens the
 * plan's order page. A known driver goes to the order page at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FillDriverInfoTest {

    private static final String CODE =
            "https://cyt.example/app?navigateTo=/pages/order/receiving?companyId=9001&groupId=1&planId=P1001";

    /** The scanner hands its result back to the main screen (MainActivity.onActivityResult). */
    private static void scan(Activity main, String code) throws Exception {
        Intent data = new Intent().putExtra("qr_scan_result", code);
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(main, 160, 161, data);
        WaybillFlow.idle();
    }

    /** The first card of a list, laid out. */
    private static View firstItem(View root, int listId) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        WaybillFlow.idle();
        RecyclerView list = root.findViewById(listId);
        assertTrue("the list is empty", list != null && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The vehicle length and type, picked on the form's own picker (CarTypeLengthActivity). */
    private static void pickTypeAndLength(Activity form) {
        CertFlow.tapText(form, "请选择车长/车型");
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker", request);
        Activity picker = AppTestSupport.start(request.intent).get();
        WaybillFlow.await("the picker's lists did not load",
                () -> ((RecyclerView) picker.findViewById(R.id.car_type_rv)).getAdapter().getItemCount() > 0
                        && ((RecyclerView) picker.findViewById(R.id.car_length_rv)).getAdapter().getItemCount() > 0);
        View decor = picker.getWindow().getDecorView();
        firstItem(decor, R.id.car_length_rv).performClick();
        firstItem(decor, R.id.car_type_rv).performClick();
        WaybillFlow.idle();
        Dialog types = ShadowDialog.getLatestDialog();
        assertNotNull("no type list", types);
        firstItem(types.getWindow().getDecorView(), R.id.car_type_rv).performClick();
        WaybillFlow.idle();
        CertFlow.tapText(picker, picker.getString(R.string.confirm));
        assertTrue("the picker refused: " + ScreenDump.lastToast(), picker.isFinishing());
        shadow.receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        WaybillFlow.idle();
    }

    @Test
    public void anUnknownDriverFillsTheFormAndReachesTheOrderPage() throws Exception {
        Store.User u = WaybillFlow.signIn("13800001001");
        u.driverName = null;
        u.driverCard = null;

        Activity main = WaybillFlow.openMain();
        scan(main, CODE);
        FillDriverInfoActivity form = WaybillFlow.follow(FillDriverInfoActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_id_card)).setText("110101199202021235");
        CertFlow.tapText(form, "请选择车牌号");
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult plate = shadow.getNextStartedActivityForResult();
        assertNotNull("no plate input", plate);
        shadow.receiveResult(plate.intent, Activity.RESULT_OK, new Intent().putExtra("carno", "沪A88888"));
        WaybillFlow.idle();

        pickTypeAndLength(form);
        CertFlow.tap(form, R.id.cb_protocol_agree);

        CertFlow.tapText(form, "提交");
        Intent order = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the order page did not open: " + ScreenDump.lastToast(), order);
        String url = order.getStringExtra("url");
        assertTrue(url, url.contains("#/driver/qrorder") && url.contains("company_id=9001") && url.contains("plan_id=P1001"));
        assertEquals("李四", u.driverName);
        assertEquals("110101199202021235", u.driverCard);
        assertEquals("沪A88888", u.extra.get("licenseNumber"));
        assertEquals("厢式", u.extra.get("truckType"));
        assertEquals("4.2", u.extra.get("truckLength"));
    }

    @Test
    public void backingOutOfThePlateInputKeepsTheChosenPlate() throws Exception {
        Store.User u = WaybillFlow.signIn("13800001004");
        u.driverName = null;
        u.driverCard = null;

        Activity main = WaybillFlow.openMain();
        scan(main, CODE);
        FillDriverInfoActivity form = WaybillFlow.follow(FillDriverInfoActivity.class);
        CertFlow.tapText(form, "请选择车牌号");
        ShadowActivity shadow = shadowOf(form);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("carno", "沪A88888"));
        WaybillFlow.idle();

        CertFlow.tapText(form, "沪A88888");
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Activity plate = AppTestSupport.start(request.intent).get();
        CertFlow.tapText(plate, plate.getString(R.string.cancel));
        shadow.receiveResult(request.intent, shadowOf(plate).getResultCode(), shadowOf(plate).getResultIntent());
        WaybillFlow.idle();
        assertEquals("沪A88888", ((TextView) form.findViewById(R.id.tv_car_no)).getText().toString());
    }

    @Test
    public void aKnownDriverGoesStraightToTheOrderPage() throws Exception {
        WaybillFlow.signIn("13800001002");
        Activity main = WaybillFlow.openMain();
        scan(main, CODE);
        Intent order = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull(order);
        assertTrue(order.getStringExtra("url").contains("#/driver/qrorder"));
    }

    @Test
    public void aCodeWithoutACompanySaysSo() throws Exception {
        WaybillFlow.signIn("13800001005");
        Activity main = WaybillFlow.openMain();
        scan(main, "https://cyt.example/app?navigateTo=/pages/order/receiving?groupId=1&planId=P1001");
        WaybillFlow.await("the invalid company message did not show",
                () -> "无效的公司id".equals(String.valueOf(ScreenDump.lastToast())));
    }

    @Test
    public void theFormRefusesAWrongIdCardNumber() throws Exception {
        Store.User u = WaybillFlow.signIn("13800001003");
        u.driverName = null;
        u.driverCard = null;

        Activity main = WaybillFlow.openMain();
        scan(main, CODE);
        FillDriverInfoActivity form = WaybillFlow.follow(FillDriverInfoActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_id_card)).setText("12345");
        CertFlow.tapText(form, "请选择车牌号");
        ShadowActivity shadow = shadowOf(form);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("carno", "沪A88888"));
        WaybillFlow.idle();
        pickTypeAndLength(form);
        CertFlow.tap(form, R.id.cb_protocol_agree);
        CertFlow.tapText(form, "提交");
        WaybillFlow.await("no refusal", () -> "身份证号格式不正确".equals(String.valueOf(ScreenDump.lastToast())));
        assertEquals(null, u.driverCard);
    }
}
