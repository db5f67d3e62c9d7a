package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;

import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarFileInfoResp;
import cmt.bratavik.com.lite.module.verification.entity.StatusInfo;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules that decide which documents the re-upload screen asks for again: the audit file answer
 * (queryDriverCarFileInfos) is read as the app's converter reads it, and a document counts as
 * rejected only with auditStatus 3 (driver documents before car documents), as expiring or expired
 * with expireStatus 1 or 2, and as shown (kept) while checking or passed (1, 2).
 */
public class AuditFileRulesTest {

    private static final String ANSWER = "{"
            + "\"driverFileInfoResp\":{\"idCardValid\":0,\"driverCard\":\"11010519491231002X\",\"driverFiles\":["
            + "{\"infoType\":1,\"fullName\":\"身份证正面\",\"auditStatus\":3,\"failureReason\":\"照片模糊\",\"expireStatus\":0},"
            + "{\"infoType\":4,\"fullName\":\"驾驶证\",\"auditStatus\":2,\"failureReason\":null,\"expireStatus\":2}]},"
            + "\"carFileInfoResp\":{\"licenseNumber\":\"京A12345\",\"carAuditStatus\":3,\"carFiles\":["
            + "{\"infoType\":6,\"fullName\":\"行驶证\",\"auditStatus\":3,\"expireStatus\":0},"
            + "{\"infoType\":9,\"fullName\":\"车头照片\",\"auditStatus\":1,\"expireStatus\":1}]},"
            + "\"unknownField\":true}";

    private static AuditStatusEntity read() throws Exception {
        ObjectMapper mapper = new ObjectMapper().registerModule(new KotlinModule.Builder().build())
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(ANSWER, AuditStatusEntity.class);
    }

    private static List<Integer> types(List<StatusInfo> list) {
        List<Integer> out = new ArrayList<>();
        for (StatusInfo i : list) {
            out.add(i.getInfoType());
        }
        return out;
    }

    @Test
    public void rejectedDocumentsAreTheFailedOnesDriverFirst() throws Exception {
        AuditStatusEntity e = read();
        assertEquals(List.of(1, 6), types(e.filterAllError()));
        assertEquals(List.of(1), types(e.filterDriverError()));
        assertEquals(List.of(6), types(e.filterCarError()));
        assertEquals("照片模糊", e.filterAllError().get(0).getReasonStr());
        assertEquals("", e.filterAllError().get(1).getReasonStr());
    }

    @Test
    public void expiringAndCheckingDocumentsAreTold() throws Exception {
        AuditStatusEntity e = read();
        List<StatusInfo> expiry = e.filterPeriodOfValidityError();
        assertEquals(List.of(4, 9), types(expiry));
        assertEquals("过期", expiry.get(0).getPeriodOfValidityStr());
        assertEquals("临期", expiry.get(1).getPeriodOfValidityStr());
        assertEquals(List.of(4, 9), types(e.filterAllShowPic()));
    }

    @Test
    public void aFailedCabPhotoIsNotAmongTheFailed346Documents() {
        AuditStatusEntity e = new AuditStatusEntity(new CarFileInfoResp("京A12345", null, null, 3, null, List.of(
                new StatusInfo(3, null, 6, "行驶证", 0), new StatusInfo(3, null, 9, "车头照片", 0))), null);
        assertEquals(List.of(6), types(e.filter346Error()));
    }
}
