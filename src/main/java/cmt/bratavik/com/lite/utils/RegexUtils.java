package cmt.bratavik.com.lite.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of the certification forms. Each check is false for null or empty input.
 */
public class RegexUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ID_CARD_SIMPLE = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern CAR_NO = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");
    private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");
    private static final Pattern CERT_NO = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    private static final Pattern LOAD = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    public static boolean isPhoneValid(String phone) {
        return matches(PHONE, phone);
    }

    /**
     * 15 digits, or 17 digits and a final digit or X; the check digit is not verified.
     */
    public static boolean isIdCardValidSimple(String idCard) {
        return matches(ID_CARD_SIMPLE, idCard);
    }

    /**
     * A mainland plate: province character, city letter and five or six characters.
     */
    public static boolean isCarNoValid(CharSequence carNo) {
        return matches(CAR_NO, carNo);
    }

    /**
     * 17 characters without I, O and Q.
     */
    public static boolean isVinValid(String vin) {
        return matches(VIN, vin == null ? null : vin.toUpperCase());
    }

    public static boolean isTransportCertValid(String certNo) {
        return matches(CERT_NO, certNo);
    }

    public static boolean isTransportLicenseValid(String licenseNo) {
        return matches(CERT_NO, licenseNo);
    }

    /**
     * A positive weight with at most two decimals.
     */
    public static boolean isLoadValid(String load) {
        if (!matches(LOAD, load)) {
            return false;
        }
        return Double.parseDouble(load) > 0;
    }

    private static boolean matches(Pattern pattern, CharSequence text) {
        return !TextUtils.isEmpty(text) && pattern.matcher(text).matches();
    }
}
