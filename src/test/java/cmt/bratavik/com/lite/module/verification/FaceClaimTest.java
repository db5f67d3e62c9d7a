package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.FaceRecognitionApiHandler;
import server.Store;

/**
 * A driver photographs his ID card, which another account holds; the certificate screen
 * asks for the face check ("去人脸认证"), the recognition service sees him, and the card is bound to
 * his account (tryBind with verifiedType 5), leaving the other account without it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceClaimTest {

    private static final String CARD = "11010519491231002X";

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theFaceCheckBindsAnIdCardHeldByAnotherAccount() {
        Store.User u = CertFlow.signIn("13900000412");
        Store.User other = Backend.store().addUser("13900000413", "pass1234");
        other.driverName = "李四";
        other.driverCard = CARD;

        Activity preview = CertCaptureOcrTest.photographIdFront(CertPictures.idCardFront("李四", CARD, "北京市朝阳区"));
        assertTrue(ScreenDump.dump(preview), CertFlow.waitForText(preview, preview.getString(R.string.go_face_auth)));
        CertFlow.tapText(preview, preview.getString(R.string.go_face_auth));

        Activity face = CertFlow.follow(FaceCertificationActivity.class);
        shadowOf(face.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CertFlow.tap(face, R.id.faceTvCertification);
        // the e-sign sharing notice, agreed once
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull("no e-sign notice", notice);
        notice.findViewById(R.id.right).performClick();
        H5WebView web = JsBridgePage.webViewOf(JsBridgePage.startWebApp().get());
        FaceRecognitionApiHandler.Sessions sessions = Backend.store().part(FaceRecognitionApiHandler.Sessions.class);
        sessions.recognise(sessions.lastTicket(u), "李四", CARD);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://contract-callback.example/placeholder?passed=true");

        assertTrue(ScreenDump.dump(preview), AppTestSupport.waitFor(() -> CARD.equals(u.driverCard), CertFlow.WAIT_MS));
        assertEquals(5, CertFlow.cert(u).verifiedType);
        assertNull(other.driverCard);
    }
}
