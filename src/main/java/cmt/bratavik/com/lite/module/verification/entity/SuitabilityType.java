/*
 * Lists four document kinds, each tied to a path-like string that the package-private value()
 * returns.
 */
package cmt.bratavik.com.lite.module.verification.entity;

public enum SuitabilityType {

    DriverCardFront("ntocc/driver/card"),
    DriverCardBack("ntocc/driver/card/back"),
    DriverLicense("ntocc/driver/driver_license"),
    DrivingPermit("ntocc/car/driving_permit");

    SuitabilityType(String value) {
        this.mValue = value;
    }

    private String mValue;

    String value() {
        return mValue;
    }
}
