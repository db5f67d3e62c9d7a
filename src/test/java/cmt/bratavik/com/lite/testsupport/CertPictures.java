package cmt.bratavik.com.lite.testsupport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Makes the pictures of certificates that a test feeds to the camera stand-ins
 * (cmt.chinaway.com.lite.ui.ocr.CameraActivity.feed): a card-sized JPEG with the document's fields
 * printed on it as a QR code of "name=value" lines, which the backend stand-in's OCR reads back
 * (stubs/server/DriverAuthApiHandler). A picture made without fields carries no code, so its OCR
 * fails.
 */
public final class CertPictures {

    private CertPictures() {
    }

    /** The fields in the order given: CertPictures.fields("driverCard", "...", "driverName", "..."). */
    public static Map<String, String> fields(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The front of an ID card. */
    public static byte[] idCardFront(String name, String idCard, String address) {
        return jpeg(fields("driverName", name, "driverCard", idCard, "driverCardAddress", address));
    }

    /** A vehicle licence (行驶证) of a plate. */
    public static byte[] vehicleLicence(String plate, boolean trailer) {
        return jpeg(fields("licenseNumber", plate, "isTrailer", String.valueOf(trailer)));
    }

    /** A JPEG with the fields as a QR code on a light card; no fields: a blank card. */
    public static byte[] jpeg(Map<String, String> fields) {
        BufferedImage img = new BufferedImage(856, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4, 0xF1, 0xE8));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        if (!fields.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
            try {
                Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                hints.put(EncodeHintType.MARGIN, 4);
                BitMatrix m = new QRCodeWriter().encode(text.toString(), BarcodeFormat.QR_CODE, 480, 480, hints);
                int x0 = (img.getWidth() - m.getWidth()) / 2, y0 = (img.getHeight() - m.getHeight()) / 2;
                for (int y = 0; y < m.getHeight(); y++) {
                    for (int x = 0; x < m.getWidth(); x++) {
                        img.setRGB(x0 + x, y0 + y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
