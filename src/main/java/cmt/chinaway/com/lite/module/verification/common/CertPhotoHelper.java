/*
 * Static helper that uploads a uri as slot 4, first converting it with the host's slot-4 path
 * mapping.
 */
package cmt.chinaway.com.lite.module.verification.common;

import android.net.Uri;

public final class CertPhotoHelper {

    public static void reset(CertPhotoController.CertPhotoHost host) {
    }

    public static void uploadPhoto(CertPhotoController.CertPhotoHost host, Uri uri) {
        host.getUploader().upload(host.getPathForSlot4(uri), 4);
    }
}
