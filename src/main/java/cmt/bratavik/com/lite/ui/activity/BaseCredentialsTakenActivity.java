/*
 * Runs a camera screen for photographing one kind of credential, which the subclass chooses
 * through getTakenType. onCreate inflates the layout, wires the views in initView, and then checks
 * the camera permission. The preview starts in one of three ways: the permission is already held,
 * EasyPermissions reports a grant, or the user returns from the settings dialog and the check runs
 * again. A help guide replaces the camera view until the back button or the acknowledge button
 * closes it. mFlashState tracks the flash toggle, and each captured bitmap is handed to the
 * subclass's onTaken.
 */
package cmt.bratavik.com.lite.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.CameraLayout;

import com.bratavik.android.permission.AppSettingsDialog;
import com.bratavik.android.permission.EasyPermissions;
import com.bratavik.android.utils.FeatureUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseCredentialsTakenActivity extends Activity
        implements CameraLayout.OnPictureTakenCallback, EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {

    /**
     * Values that getTakenType returns; initView uses them to pick the title, the prompt and the
     * sample image.
     */
    protected static final int TYPE_DRIVER_LICENSE = 1;
    protected static final int TYPE_VEHICLE_LICENSE = 2;
    /**
     * SOURCE retention keeps this marker only at compile time; it tags the return value of
     * getTakenType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CredentialType {
    }

    /**
     * Each OnClickImpl instance holds one of these codes, and its onClick switches on that code.
     */
    private static final int CLICK_TYPE_HELP = 1;
    private static final int CLICK_TYPE_TAKEN_PIC = 2;
    private static final int CLICK_TYPE_FLASH_LIGHT = 3;
    private static final int CLICK_TYPE_I_KNOW = 4;
    private static final int CLICK_CANCEL = 5;

    private CameraLayout mCameraLayout;
    private View mHelperContent;
    private ImageView mFlashLight;
    /**
     * True while the toggle button has the flash on; it decides which way the next toggle goes.
     */
    private boolean mFlashState;

    /**
     * REQ_CODE is matched in onActivityResult when the settings dialog returns; RC_CAMERA_PERM
     * tags the runtime request.
     */
    private static final int REQ_CODE = 250;
    private static final int RC_CAMERA_PERM = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_credentials_activity);

        // Must run before checkPermission, which calls startPreview on the mCameraLayout that
        // initView assigns.
        initView(savedInstanceState);

        checkPermission();
    }

    private void checkPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            mCameraLayout.startPreview();

        } else { // Request one permission
            // The outcome comes back through onRequestPermissionsResult, which forwards it to
            // EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.label_rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Without this forwarding, neither the granted callback nor the denied callback would
        // fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        mCameraLayout.startPreview();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the camera permission is permanently denied, a dialog leads to the app settings and
        // its result returns under REQ_CODE. Any other denial closes the screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.label_user_permission)
                    .setRationale(R.string.label_rationale_camera)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.label_to_setting)
                    .setRequestCode(REQ_CODE)
                    .build()
                    .show();
        } else {
            finish();
        }

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale closes the screen, since the camera is unusable.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE) {
            // The settings dialog's cancel result closes the screen. Any other result checks the
            // permission again, which either starts the preview or asks once more.
            if (AppSettingsDialog.RESULT_CODE_CANCEL == resultCode) {
                finish();
            } else {
                checkPermission();
            }
        }
    }

    private void initView(Bundle savedInstanceState) {

        mHelperContent = findViewById(R.id.help_content);

        mCameraLayout = findViewById(R.id.camera_layout);
        mCameraLayout.setHelpClickListener(new OnClickImpl(CLICK_TYPE_HELP));

        // takePicture delivers its result through this listener, which is onTaken.
        mCameraLayout.setPictureTakenListener(this);

        findViewById(R.id.camera_taken).setOnClickListener(new OnClickImpl(CLICK_TYPE_TAKEN_PIC));
        mFlashLight = findViewById(R.id.camera_flash);
        // The flash button is wired only on devices that have a flashlight; elsewhere it is
        // hidden, so the flash click type never fires.
        if (FeatureUtils.hasFlashLight(this)) {
            mFlashLight.setOnClickListener(new OnClickImpl(CLICK_TYPE_FLASH_LIGHT));
        } else {
            mFlashLight.setVisibility(View.GONE);
        }
        findViewById(R.id.i_know_action).setOnClickListener(new OnClickImpl(CLICK_TYPE_I_KNOW));

        findViewById(R.id.camera_cancel).setOnClickListener(new OnClickImpl(CLICK_CANCEL));

        // A type outside the two known values returns early, so the camera title, the prompt and
        // both help views are never updated.
        int titleRes = 0, descRes = 0, imageRes = 0;
        int takenType = getTakenType();
        switch (takenType) {
            case TYPE_DRIVER_LICENSE:
                titleRes = R.string.label_credential_driving_title;
                descRes = R.string.label_credential_driving_prompt;
                imageRes = R.mipmap.img_help_jiashi;
                break;
            case TYPE_VEHICLE_LICENSE:
                titleRes = R.string.label_credential_vehicle_title;
                descRes = R.string.label_credential_vehicle_prompt;
                imageRes = R.mipmap.img_help_xingshi;
                break;
            default:
                return;
        }

        // The same descRes text appears both on the camera overlay and in the help guide.
        mCameraLayout.update(getString(titleRes), getString(descRes));
        ((TextView) findViewById(R.id.help_prompt)).setText(descRes);
        ((ImageView) findViewById(R.id.license_sample)).setImageResource(imageRes);
    }

    @CredentialType
    protected abstract int getTakenType();

    @Override
    public void onResume() {
        super.onResume();

        // Resetting the flag makes the next toggle press turn the flash on.
        mFlashState = false;
    }

    @Override
    public void onBackPressed() {
        // While the help guide is showing, back closes the guide instead of leaving the screen.
        if (mHelperContent.getVisibility() == View.VISIBLE) {
            closeGuide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared by the back button and the acknowledge button to return from the guide to the camera.
     */
    private void closeGuide() {
        mCameraLayout.setVisibility(View.VISIBLE);
        mHelperContent.setVisibility(View.GONE);
    }

    /**
     * Re-declared abstract so each concrete screen must decide what to do with the captured
     * bitmap.
     */
    @Override
    public abstract void onTaken(Bitmap bitmap);

    private class OnClickImpl implements View.OnClickListener {
        private int mClickType;

        OnClickImpl(int clickType) {
            mClickType = clickType;
        }

        @Override
        public void onClick(View v) {
            switch (mClickType) {
                case CLICK_TYPE_HELP:
                    mCameraLayout.setVisibility(View.GONE);
                    mHelperContent.setVisibility(View.VISIBLE);
                    // Opening the guide switches the flash off and resets both the icon and the
                    // flag, so they match the hardware when the camera returns.
                    if(FeatureUtils.hasFlashLight(BaseCredentialsTakenActivity.this)){
                        mCameraLayout.turnOffFlashLight();
                        mFlashLight.setImageResource(R.mipmap.ic_lightning_off);
                        mFlashState = false;
                    }
                    break;
                case CLICK_TYPE_TAKEN_PIC:
                    mCameraLayout.takePicture();
                    break;
                case CLICK_TYPE_FLASH_LIGHT:
                    // The current flag picks the direction of the toggle and is flipped
                    // afterwards; off then click gives on with the flag set to true.
                    if(mFlashState){
                        mCameraLayout.turnOffFlashLight();
                        mFlashLight.setImageResource(R.mipmap.ic_lightning_off);
                    }else {
                        mCameraLayout.turnOnFlashLight();
                        mFlashLight.setImageResource(R.mipmap.ic_lightning_on);
                    }
                    mFlashState = !mFlashState;
                    break;
                case CLICK_TYPE_I_KNOW:
                    closeGuide();
                    break;
                case CLICK_CANCEL:
                    finish();
                    break;
                default:

                    break;
            }
        }
    }
}
