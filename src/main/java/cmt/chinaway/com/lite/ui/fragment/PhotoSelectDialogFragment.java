/*
 * Offers a bottom sheet with two image sources, the camera and the gallery, and returns file paths
 * through ResultCallback. The camera choice asks for permissions, starts capture with request code
 * 1001 and remembers the target file path. The gallery choice opens PictureSelector with request
 * code 1002. onActivityResult turns either result into paths, appends them to selectedPaths and
 * passes that list to the callback. onCreateDialog must run before the methods that use context or
 * permissionRequester.
 */
package cmt.chinaway.com.lite.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.picture.PictureImageEngine;
import cmt.chinaway.com.lite.picture.ResourceCacheCallbackFactory;
import cmt.chinaway.com.lite.ui.dialog.CustomAlertDialog;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectDialogFragment extends BottomSheetDialogFragment {

    private Context context;
    private String cameraImagePath;
    private CustomAlertDialog alertDialog;
    private ResultCallback resultCallback;
    /**
     * Paths are appended and never cleared in this class, so each callback receives every path
     * gathered so far by this instance, not just the latest batch.
     */
    private List<String> selectedPaths = new ArrayList<String>();
    private RxPermissions permissionRequester;
    /**
     * Passed straight to PictureSelector; it stays 0 if setMaxSelectNum is never called.
     */
    private int maxSelectNum;


    @SuppressLint("CheckResult")
    private void takePhoto() {
        // RxPermissions emits true only when both permissions are granted. On refusal, the
        // explanatory dialog opens only if none from an earlier refusal is still showing.
        permissionRequester
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted ->
                {
                    if (granted) {
                        // The returned path is kept because the camera result intent is not read;
                        // onActivityResult uses this field instead.
                        cameraImagePath = AppUtils.takePhotoFromFragment(this, 1001);
                    } else {
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            alertDialog = DialogUtils.showFinishDialog((Activity) getContext(), R.string.text_camera_tips, R.string.open_camera, false);
                        }
                    }
                });
    }


    private String getRealPathFromUri(Uri contentUrl) {
        String result;
        // Returns null when the query yields no cursor, the DATA column is absent or there are no
        // rows; the cursor is closed whenever it is non-null.
        Cursor cursor = context.getContentResolver().query(contentUrl, null, null, null, null, null);
        if (cursor == null) {
            result = null;
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = (idx >= 0 && cursor.moveToFirst()) ? cursor.getString(idx) : null;
            cursor.close();
        }
        return result;
    }


    /**
     * 设置回调
     */

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }


    /**
     * 设置多图最大选择数量
     */

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 拍照
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // With no remembered path there is nothing to report, so an error dialog is
                    // shown and the callback is skipped.
                    if (cameraImagePath == null) {
                        DialogUtils.showHardwareErrorDialog(context, R.string.image_take_failed_title,
                                R.string.confirm_ok);
                        return;
                    }
                    selectedPaths.add(cameraImagePath);

                    if (resultCallback != null) {
                        resultCallback.onResult(selectedPaths);
                    }
                }
                break;
            // 相册选图
            case 1002:
                // A cancelled pick or a missing intent leaves the list and the callback untouched.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : mediaList) {
                    // The compressed file is preferred. Otherwise a content URI is resolved
                    // through MediaStore, which may yield null, and any other path is used as is.
                    String path = media.getCompressPath() == null ? (PictureMimeType.isContent(media.getPath()) ?
                            getRealPathFromUri(Uri.parse(media.getPath())) : media.getPath()) :
                            media.getCompressPath();
                    selectedPaths.add(path);
                }
                if (resultCallback != null) {
                    resultCallback.onResult(selectedPaths);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getContext();
        // Casts the context to Activity, so the fragment must be hosted directly by an activity.
        permissionRequester = new RxPermissions((Activity) getContext());
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_photo_select_fragment);

        dialog.findViewById(R.id.take_from_camera).setOnClickListener((view) -> {
            takePhoto();
        });
        dialog.findViewById(R.id.take_from_album).setOnClickListener((view) -> {
            // Without storage permission the tap does nothing, and no permission request is made
            // here.
            if (AppUtils.checkStoragePermission(getContext())) {
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .theme(R.style.PictureSelectorStyle)
                        .maxSelectNum(maxSelectNum)
                        .isPreviewImage(false)
                        .imageEngine(PictureImageEngine.getInstance())
                        .loadCacheResourcesCallback(ResourceCacheCallbackFactory.create())
                        .isCompress(true)
                        .isCamera(false)
                        .isWeChatStyle(true)
                        .compressQuality(80)
                        .forResult(1002);
            }
        });
        return dialog;
    }

    public interface ResultCallback {
        void onResult(List<String> paths);
    }
}
