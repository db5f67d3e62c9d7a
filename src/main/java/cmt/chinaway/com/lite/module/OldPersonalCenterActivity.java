/*
 * Shows the signed-in user's phone number and round avatar, and lets the user replace the avatar
 * with a camera photo or a gallery pick. The bottom dialog starts the camera or the gallery, and
 * onActivityResult passes the returned image to the Crop library, which writes the result into a
 * fixed cache file. When the crop result comes back, that file is uploaded, and the returned URL
 * is stored through UserInfoManager and loaded into the avatar view. mCurrentFilePath carries the
 * camera photo's path across the camera round trip and is kept in the saved instance state.
 * mHeadPicFile carries the crop output to the upload step.
 */
package cmt.chinaway.com.lite.module;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.UploadHeadPicResponseData;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.SDCardUtils;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.sql.SQLException;

/*
 * 个人中心
 * */
public class OldPersonalCenterActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell gallery and camera results apart; they are
     * tested before Crop.REQUEST_CROP, so an equal value would be caught by the earlier branch.
     */
    public final static int REQUEST_CODE_IMAGE_SELECT = 0x0001;
    public final static int REQUEST_CODE_TAKE_PHOTO = 0x0002;
    @BindView(R.id.photo)
    ImageView mHeadPic;

    @BindView(R.id.tv_person_center_phone)
    TextView mPhone;

    /**
     * Crop output file; it is set just before a crop starts and checked when the crop result
     * arrives, and the upload runs only when it is non-null.
     */
    private File mHeadPicFile;
    /**
     * Absolute path of the file the camera writes into; onActivityResult reads it back to build
     * the crop input.
     */
    private String mCurrentFilePath;
    private Context mContext;
    private Dialog mSelectModelDialog; //请选择照片位置的底部dialog
    /**
     * One shared set of Glide options, used both on resume and after an upload, so every avatar
     * load gets the same circular crop and falls back to h_head_default on placeholder or error.
     */
    private RequestOptions mRequestOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_personal_center);
        mContext = this;
        // savedInstanceState is null on a first launch, so only a recreated instance gets the path
        // back here.
        if (savedInstanceState != null) {
            mCurrentFilePath = savedInstanceState.getString("current_file_path");
        }

        mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.h_head_default)
                .error(R.drawable.h_head_default)
                .priority(Priority.HIGH)
                .transform(new CircleCrop());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the camera path is lost when the
        // activity is recreated.
        outState.putString("current_file_path", mCurrentFilePath);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.menu_my_information);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume rather than once in onCreate, so user data changed through
        // UserInfoManager by another screen shows up when the user returns here.
        initData();
    }

    /**
     * Reads the current user from UserInfoManager, then fills the phone text and loads the head
     * URL with the shared circular options.
     */
    private void initData() {
        UserInfo userInfo = UserInfoManager.getUser();
        mPhone.setText(userInfo.getPhone());
        Glide.with(this)
                .load(userInfo.getHeadUrl())
                .apply(mRequestOptions)
                .into(mHeadPic);
    }

    @OnClick(R.id.rl_modify_phone_num)
    void onModifyPhoneClicked() {
        startActivity(new Intent(this, ModifyPhoneActivity.class));
    }

    @OnClick(R.id.rl_person_center_modify_head_pic)
    void onModifyHeadPicClicked() {
        showPhotoSelectDialog();
    }

    /**
     * Builds a new dialog on each call; a dialog that is still showing is dismissed and dropped
     * first, so only one is on screen at a time.
     */
    private void showPhotoSelectDialog() {
        if (mSelectModelDialog != null && mSelectModelDialog.isShowing()) {
            mSelectModelDialog.dismiss();
            mSelectModelDialog = null;
        }
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_photo_type, null);
        mSelectModelDialog = new Dialog(mContext, R.style.dialog_windows_right_and_bottom);
        mSelectModelDialog.setCancelable(false);
        mSelectModelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSelectModelDialog.setContentView(dialogView);
        mSelectModelDialog.setCanceledOnTouchOutside(true);

        // Pins the dialog window to the bottom and sets its width to the display's full pixel
        // width, so it spans the screen like a bottom sheet.
        Window window = mSelectModelDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);

        // 点击拍照按钮
        View btnTaskPhoto = dialogView.findViewById(R.id.btn_take_photo);
        btnTaskPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 调用照相机
                new RxPermissions(OldPersonalCenterActivity.this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    takePhoto();
                                } else {
                                    ToastUtil.show(R.string.permission_camera_prompt);
                                }
                            }
                        });

                // The dialog closes right away, without waiting for the permission answer; the
                // subscription still delivers its result afterwards.
                mSelectModelDialog.dismiss();
            }
        });

        // 点击从相册选取按钮
        View btnSelectPhotoFromLib = dialogView.findViewById(R.id.btn_select_photo_from_lib);
        btnSelectPhotoFromLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选取照片
                selectPhoto();
                mSelectModelDialog.dismiss();
            }
        });

        // 点击取消按钮
        View btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectModelDialog.dismiss();
            }
        });

        mSelectModelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Gallery and camera results start a crop, and
        // the crop result starts the upload, so a new avatar always goes pick or shoot, then crop,
        // then upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE_SELECT) {
                // Every crop writes to the same "cropped.jpg" in the cache directory, so each new
                // crop overwrites the previous one.
                mHeadPicFile = new File(getCacheDir(), "cropped.jpg");
                Uri outputUri = Uri.fromFile(mHeadPicFile);
                Crop.of(data.getData(), outputUri).start(this);
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                mHeadPicFile = new File(getCacheDir(), "cropped.jpg");
                Uri outputUri = Uri.fromFile(mHeadPicFile);
                Uri inputUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    // Builds the input URI from mCurrentFilePath, the same file takePhoto gave the
                    // camera, and uses the same provider authority that takePhoto uses.
                    inputUri = FileProvider.getUriForFile(this, "cmt.chinaway.com.lite", new File(mCurrentFilePath));
                } else {//否则使用Uri.fromFile(file)方法获取Uri
                    inputUri = Uri.fromFile(new File(mCurrentFilePath));
                }
                Crop.of(inputUri, outputUri).start(this);
            } else if (requestCode == Crop.REQUEST_CROP) {
                // Uploads only if a crop target was set in this instance.
                if (mHeadPicFile != null) {
                    try {
                        uploadHeadPic();
                    } catch (SQLException e) {
                        LogUtils.e(TAG, "got SQLException when uploadHeadPic", e);
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog and uploads the cropped file. On subCode 0 it toasts success,
     * stores the new picture URL in UserInfoManager and loads it into the avatar. Any other
     * subCode only closes the loading dialog, with no message. A transport error closes it and
     * shows the network hint.
     */
    private void uploadHeadPic() throws SQLException {
        showLoadingDialog();
        RequestUtils.uploadHeadPic(mHeadPicFile, new Consumer<BaseResponseEntity<UploadHeadPicResponseData>>() {
            @Override
            public void accept(BaseResponseEntity<UploadHeadPicResponseData> uploadHeadPicResponseDataBaseResponseEntity) throws Exception {
                dismissLoading();
                if (uploadHeadPicResponseDataBaseResponseEntity.getSubCode() == 0) {
                    ToastUtil.show(getString(R.string.upload_head_pic_success_msg));
                    UserInfoManager.updateUserHeadPic(uploadHeadPicResponseDataBaseResponseEntity.getData()
                            .getPicUrl());
                    Glide.with(OldPersonalCenterActivity.this)
                            .load(uploadHeadPicResponseDataBaseResponseEntity.getData()
                                    .getPicUrl())
                            .apply(mRequestOptions)
                            .into(mHeadPic);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
                showNetworkHint();
            }
        });

    }

    /**
     * Opens the system image picker over external media; nothing happens if FileUtils.getPhotoDir
     * returns null. The picked image's URI comes back in the result Intent.
     */
    private void selectPhoto() {
        File cacheDir = FileUtils.getPhotoDir();
        if (cacheDir != null) {
            final File photo = new File(cacheDir, System.currentTimeMillis() + ".jpg");
            mCurrentFilePath = photo.getAbsolutePath();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_IMAGE_SELECT);
        }
    }

    /**
     * Stops with a toast when external storage is not available. Otherwise it names a file after
     * the current time in milliseconds (for example 1700000000000.jpg) inside the photo directory
     * and passes its URI as EXTRA_OUTPUT, so the camera writes the full image there.
     */
    private void takePhoto() {
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            Utility.showToast(mContext, mContext.getString(R.string.no_sdcard));
            return;
        }
        File cacheDir = FileUtils.getPhotoDir();
        if (cacheDir != null) {
            File photo = new File(cacheDir, System.currentTimeMillis() + ".jpg");
            mCurrentFilePath = photo.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                uri = FileProvider.getUriForFile(this, "cmt.chinaway.com.lite", photo);
                // Grants the camera app read and write access to the content URI; without this it
                // could not write the photo into the provider-backed file.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {//否则使用Uri.fromFile(file)方法获取Uri
                uri = Uri.fromFile(photo);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
    }
}
