package cmt.bratavik.com.lite.ui.activity;

/**
 * Selects the vehicle licence help text and sample image; saving is inherited.
 */
public class VehicleLicenseTakenActivity extends PersistCredentialsActivity {

    @Override
    protected int getTakenType() {
        return TYPE_VEHICLE_LICENSE;
    }

}
