/*
 * Offers a bottom sheet with two ways to get photos: taking one with the camera or picking from
 * the gallery. The camera option asks for camera and storage permission, launches the capture with
 * CAPTURE_REQUEST_CODE and remembers the target file path. The gallery option opens
 * PictureSelector with SELECT_REQUEST_CODE. onActivityResult turns either result into file paths,
 * appends them to one list kept for the fragment's life and passes the whole list to the
 * registered PhotoSelectListener.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.GlideEngine;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectDialogFragment extends BottomSheetDialogFragment{

	public static final int CAPTURE_REQUEST_CODE = 1001;
	public static final int SELECT_REQUEST_CODE = 1002;
	public static final int UPDATE_REQUEST_CODE = 1003;

	/**
	 * Collects paths from every successful result, so the listener always receives the full list
	 * so far.
	 */
	private List<String> mPaths = new ArrayList<>();

	/**
	 * Maximum number of gallery items, read when the gallery option is tapped.
	 */
	private int mSelectionCount;

	public void setSelectionCount(int selectionCount) {
		this.mSelectionCount = selectionCount;
	}

	private RxPermissions mRxPermissions;
	private CustomAlertDialog mPermissionDialog;
	private String mCurrentFilePath;
	private Context mContext;

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// The context is cached for onActivityResult and getPhotoPath. The cast to Activity
		// requires the host context to be an Activity.
		mContext = getContext();
		mRxPermissions = new RxPermissions((Activity) getContext());
		BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		dialog.setContentView(R.layout.dialog_photo_select);
		View capture_opt = dialog.findViewById(R.id.capture_opt);
		View gallery_opt = dialog.findViewById(R.id.gallery_opt);
		capture_opt.setOnClickListener(v -> {
			takePhotoByCheckPermission();
		});
		gallery_opt.setOnClickListener(v -> {
			if(Utility.checkStoragePermissionAndHint(getContext())) {
				PictureSelector.create(this)
						.openGallery(1)
						.setMaxSelectNum(mSelectionCount)
						.isPreviewImage(false)
						.setImageEngine(GlideEngine.createGlideEngine())
						.isCameraAroundState(false).forResult(SELECT_REQUEST_CODE);
			}
		});
		return dialog;
	}

	private void takePhotoByCheckPermission() {
		// RxPermissions emits a single value that is true only when both permissions are granted.
		// On refusal, the hint dialog is shown unless one from an earlier refusal is still
		// showing.
		mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
			if (granted) {
				// takePhoto returns the path the camera writes to. onActivityResult reads it back,
				// and a null path leads to the hardware error dialog.
				mCurrentFilePath = Utility.takePhoto(this, CAPTURE_REQUEST_CODE);
			} else if (!(mPermissionDialog != null && mPermissionDialog.isShowing())) {
				mPermissionDialog = DialogUtils.showPermissionHintDialog((Activity) getContext(), R.string.permission_camera_desc, R.string.open_camera_permission, false);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (mCurrentFilePath == null) {
				DialogUtils.showHardwareErrorDialog(mContext, R.string.take_picture_failure, R.string.camera_error);
				return ;
			}
			mPaths.add(mCurrentFilePath);
			if (mPhotoSelectListener != null){
				mPhotoSelectListener.onPhotoSelect(mPaths);
			}
		}
		else if (requestCode == SELECT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// Each item prefers its compressed path. Without one, a content path is resolved to a
			// file path through the media provider, and any other path is used as it is.
			List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
			for (LocalMedia media : selectList) {
				String path;
				if (media.getCompressPath() == null) {
					if (PictureMimeType.isContent(media.getPath())){
						path = media.getPath();
						// getPhotoPath can return null, and that null is then added to the list.
						path = getPhotoPath(Uri.parse(path));
					} else {
						path = media.getPath();
					}
				} else {
					path = media.getCompressPath();
				}
				mPaths.add(path);
			}
			if (mPhotoSelectListener != null){
				mPhotoSelectListener.onPhotoSelect(mPaths);
			}
		}
	}


	/**
	 * Returns null when the provider gives no cursor, no row or no DATA column; otherwise it returns
	 * the DATA column of the first row.
	 */
	private String getPhotoPath(Uri uri) {
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(uri, null, null, null, null, null);
		if (cursor == null) {
			return null;
		}
		// A negative index means there is no DATA column, so the short-circuit skips moveToFirst
		// and yields null.
		int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String filePath = (idx >= 0 && cursor.moveToFirst()) ? cursor.getString(idx) : null;
		cursor.close();
		return filePath;
	}

	public interface PhotoSelectListener{
		void onPhotoSelect(List<String> mUrls);
	}

	public void setPhotoSelectListener(PhotoSelectListener listener){
		mPhotoSelectListener = listener;
	}

	/**
	 * Set through setPhotoSelectListener. Results that arrive with no listener still go into
	 * mPaths.
	 */
	private PhotoSelectListener mPhotoSelectListener;
}
