/*
 * Stores four photo Uris as strings so they can be serialized, and reports whether any of them is
 * set.
 */
package cmt.bratavik.com.lite.module.verification.cache;

import android.text.TextUtils;

import java.io.Serializable;

public class PreviewCache implements Serializable {

    private static final long serialVersionUID = 1;
    public String cardFrontUri;        //身份证正面照Uri
    public String cardBackUri;        //身份证反面照Uri
    public String driverCardUri;        //司机卡照片Uri
    public String drivingLicenceUri;   //驾驶证Uri

    /**
     * The no-argument constructor leaves all four fields null, so isEmpty returns true for it.
     */
    public PreviewCache() {
    }

    public PreviewCache(String cardFrontUri, String cardBackUri, String driverCardUri, String drivingLicenceUri) {
        this.cardFrontUri = cardFrontUri;
        this.cardBackUri = cardBackUri;
        this.driverCardUri = driverCardUri;
        this.drivingLicenceUri = drivingLicenceUri;
    }

    @Override
    public String toString() {
        return "PreviewCache{" +
                "cardFrontUri='" + cardFrontUri + '\'' +
                ", cardBackUri='" + cardBackUri + '\'' +
                ", driverCardUri='" + driverCardUri + '\'' +
                '}';
    }

    /**
     * Returns false at the first field that is neither null nor empty, and true only when all four
     * are null or empty; for example, setting only drivingLicenceUri to a non-empty string still
     * gives false.
     */
    public boolean isEmpty() {
        if (!TextUtils.isEmpty(cardFrontUri)) {
            return false;
        } else if (!TextUtils.isEmpty(cardBackUri)) {
            return false;
        } else if (!TextUtils.isEmpty(driverCardUri)) {
            return false;
        } else if (!TextUtils.isEmpty(drivingLicenceUri)) {
            return false;
        } else {
            return true;
        }
    }
}
