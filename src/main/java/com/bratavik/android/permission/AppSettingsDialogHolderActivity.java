package com.bratavik.android.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 显示{@link AppSettingsDialog}的透明Activity，由{@link AppSettingsDialog#show()}以宿主的请求码启动：
 * 取消时以{@link AppSettingsDialog#RESULT_CODE_CANCEL}结束，去设置时打开本应用的设置页，返回后以设置页的结果码结束。
 */
public class AppSettingsDialogHolderActivity extends AppCompatActivity
        implements DialogInterface.OnClickListener {

    private static final int APP_SETTINGS_RC = 7534;

    private AlertDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettingsDialog settings = getIntent().getParcelableExtra(AppSettingsDialog.EXTRA_APP_SETTINGS);
        if (settings == null) {
            setResult(AppSettingsDialog.RESULT_CODE_CANCEL);
            finish();
            return;
        }
        mDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(settings.getTitle())
                .setMessage(settings.getRationale())
                .setPositiveButton(settings.getPositiveButtonText(), this)
                .setNegativeButton(settings.getNegativeButtonText(), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, APP_SETTINGS_RC);
        } else {
            setResult(AppSettingsDialog.RESULT_CODE_CANCEL);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_SETTINGS_RC) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
