package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverAuthApiHandler;
import server.Store;

/**
 * The trailer lookup that prefills the trailer picker when a driver takes an order for a tractor
 * (BaseOcrVm.queryCarTrailerInfo, the way DriverTakeOrderBtmDialogFragment and ReceiverOperation
 * call it): it answers the trailer plate linked to the tractor, and an empty plate when none is.
 */
@RunWith(RobolectricTestRunner.class)
public class TrailerLookupTest {

    private static String lookUp(String plate) {
        AtomicReference<String> answer = new AtomicReference<>();
        new CreateCarVm().queryCarTrailerInfo(plate, p -> {
            answer.set("ok:" + p);
            return kotlin.Unit.INSTANCE;
        }, msg -> {
            answer.set("fail:" + msg);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(AppTestSupport.waitFor(() -> answer.get() != null, CertFlow.WAIT_MS));
        return answer.get();
    }

    @Test
    public void theTractorsTrailerPlateIsAnswered() {
        Store.User u = CertFlow.signIn("13900000406");
        DriverAuthApiHandler.Car tractor = CertFlow.cert(u).car("京A12345");
        tractor.trailerLicenseNumber = "京C9876挂";
        CertFlow.cert(u).car("京B67890");

        assertEquals("ok:京C9876挂", lookUp("京A12345"));
        assertEquals("ok:", lookUp("京B67890"));
    }
}
