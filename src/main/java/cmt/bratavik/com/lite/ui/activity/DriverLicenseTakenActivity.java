/*
 * Camera screen fixed to the driver-license credential type.
 */
package cmt.bratavik.com.lite.ui.activity;

public final class DriverLicenseTakenActivity extends PersistCredentialsActivity {

    @Override
    protected int getTakenType() {
        return TYPE_DRIVER_LICENSE;
    }

}
