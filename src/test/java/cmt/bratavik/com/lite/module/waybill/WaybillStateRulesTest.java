package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the waybill lists rest on: which tab a waybill's state puts it in, and
 * what of a plan task's card the app reads from the list's JSON (the operation buttons that pick
 * each card's actions, the route navigation, the note requirement), read with the converter
 * settings of the app's network layer.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillStateRulesTest {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new KotlinModule.Builder().build());

    private static Waybill parse(String json) throws Exception {
        return MAPPER.readValue(json, Waybill.class);
    }

    @Test
    public void theStateDecidesTheTab() throws Exception {
        assertEquals(WaybillType.CONFIRMING, parse("{\"waybillStatus\":6}").getWaybillTypeEnum());
        assertEquals(WaybillType.CONFIRMING, parse("{\"waybillStatus\":1,\"tobeConfirmed\":true}").getWaybillTypeEnum());
        assertEquals(WaybillType.SHIPPING, parse("{\"waybillStatus\":0}").getWaybillTypeEnum());
        assertEquals(WaybillType.SHIPPING, parse("{\"waybillStatus\":1}").getWaybillTypeEnum());
        assertEquals(WaybillType.FINISHED, parse("{\"waybillStatus\":2}").getWaybillTypeEnum());
        assertEquals(WaybillType.FINISHED, parse("{\"waybillStatus\":5}").getWaybillTypeEnum());
        assertEquals(WaybillType.DISCARDED, parse("{\"waybillStatus\":7}").getWaybillTypeEnum());
        assertEquals(WaybillType.NONE, parse("{\"waybillStatus\":3}").getWaybillTypeEnum());
        assertEquals(WaybillType.NONE, parse("{}").getWaybillTypeEnum());
    }

    @Test
    public void aPlanTaskCardReadsItsButtonsRouteAndNoteRequirement() throws Exception {
        Waybill w = parse("{\"waybillId\":\"C1\",\"waybillStatus\":0,\"waybillSource\":\"CMTX\","
                + "\"operationButtons\":[{\"key\":\"depart\",\"fourName\":\"发车\"},{\"key\":\"abnormal\",\"fourName\":\"异常登记\"}],"
                + "\"waybillBadgeList\":[{\"flag\":\"急\"}],"
                + "\"cytData\":{\"bBasicId\":\"B1\",\"bDrName\":\"王司机\",\"companyId\":9001,\"noteRequire\":3,"
                + "\"settingShowField\":[\"contractor_attachment\"],"
                + "\"routeNavigate\":{\"mpId\":\"M1\",\"endPoint\":\"120.1,30.2\",\"line_id\":\"L1\"}}}");
        assertEquals(2, w.getOperationButtons().size());
        assertEquals("depart", w.getOperationButtons().get(0).getKey());
        assertEquals("发车", w.getOperationButtons().get(0).getFourName());
        assertEquals("急", w.getWaybillBadgeList().get(0).getFlag());
        assertEquals("B1", w.getCytData().getBBasicId());
        assertEquals(3, w.getCytData().noteRequire);
        assertNotNull(w.getCytData().routeNavigate);
        assertEquals("M1", w.getCytData().routeNavigate.getMpId());
        assertEquals("L1", w.getCytData().routeNavigate.getLine_id());
        assertEquals("contractor_attachment", w.getCytData().settingShowField.get(0));
    }
}
