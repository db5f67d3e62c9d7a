/*
 * Compound view that collects photo file paths in a three-column grid, adds them from the camera
 * or the gallery, and opens them full screen. PhotoAdapter's listener callbacks reach
 * showPhotoChooser and removePhoto. showPhotoChooser either asks for camera permission directly
 * or, when gallery use is enabled, first shows a bottom dialog offering both. The camera and
 * gallery launches store a target path in photoPath and use request codes 1001 and 1002. The
 * hosting Activity must later call onNewCapturePhoto or onNewSelectPhoto, which decode, compress
 * and save the image and append the saved path to photoList. photoList is shared with the adapter,
 * and each change is pushed to it through setData.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.FileUtils;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.DisplayPhotoActivity;
import cmt.bratavik.com.lite.module.cashbook.adapter.PhotoAdapter;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoView extends LinearLayout implements PhotoAdapter.PhotoActionListener, PhotoAdapter.OnItemClickListener {

    /**
     * Backing list of saved image paths. The adapter is built around this same list, and
     * onUpdatePhoto can swap it for the caller's list.
     */
    private List<String> photoList = new ArrayList<>();
    private Context context;

    private RecyclerView recyclerView;
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    private boolean canSelectFromGallery;
    private PhotoAdapter photoAdapter;
    private ReminderProvider reminderProvider;
    /**
     * Holds the target path returned by takePhoto or pickImage until the result arrives.
     * onNewCapturePhoto then replaces it with the saved file path.
     */
    public String photoPath;
    private Dialog dialog;

    public AddPhotoView(Context context) {
        super(context);
    }

    /**
     * Inflation constructor. The context must be an Activity, since RxPermissions and every launch
     * cast it to one.
     */
    public AddPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.consumption_record_add_photo_view, this);

        recyclerView = findViewById(R.id.photos);

        photoAdapter = new PhotoAdapter(this.context, photoList, true);
        photoAdapter.setPhotoActionListener(this);
        photoAdapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        recyclerView.setAdapter(photoAdapter);
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions((Activity) context);
    }

    /**
     * Kept so that a repeated denial does not stack a second hint dialog while one is still
     * showing.
     */
    private CustomAlertDialog photoDialog;

    /**
     * 显示拍照对话框
     */
    private void showPhotoDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.oil_add_photo_dialog, null);
        if (reminderProvider != null) {
            view.findViewById(R.id.reminder).setVisibility(VISIBLE);
            TextView reminder = view.findViewById(R.id.reminder);
            reminder.setText(reminderProvider.getReminderText());
        }

        // Dialog anchored to the bottom and stretched to the full screen width in pixels, as read
        // from the default display.
        dialog = new Dialog(context, R.style.ImageLoaderDialog);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);

        // The cancel_btn view starts the camera flow after a permission check, while exit_btn
        // opens the gallery with request code 1002. Each then dismisses the dialog.
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath = AppUtils.pickImage((Activity) context, 1002);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void requestCameraPermission() {
        // The result arrives asynchronously. On grant, the camera opens with request code 1001 and
        // photoPath holds its target path; on denial, a hint dialog is shown instead.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    photoPath = AppUtils.takePhoto((Activity) context, 1001);
                } else {
                    if (photoDialog == null || !photoDialog.isShowing()) {
                        photoDialog = cmt.bratavik.com.lite.utils.DialogUtils.showPermissionHintDialog((Activity) context, R.string.notice,
                            R.string.camera_permission, false);
                    }
                }
            }
        });
    }

    @Override
    public void showPhotoChooser() {
        // Without gallery access, the dialog is skipped and the camera flow starts directly.
        if (canSelectFromGallery) {
            showPhotoDialog();
        } else {
            requestCameraPermission();
        }
    }

    @Override
    public void removePhoto(int position) {
        // position must be a valid index. The item is removed from the backing list, which after
        // onUpdatePhoto may be the caller's own list.
        photoList.remove(position);
        photoAdapter.setData(photoList);
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes show up in the grid on the
     * next setData.
     */
    public List<String> getPhotoList() {
        return photoList;
    }

    /**
     * 添加照片
     */
    public void onNewCapturePhoto() {
        // Decodes the captured file at photoPath, scaled to the screen size. If decoding fails, an
        // alert appears and both photoPath and the list stay unchanged.
        int screenWidth = AppUtils.getScreenWidth(context);
        int screenHeight = AppUtils.getScreenHeight(context);
        Bitmap bitmap = ImageUtils.getBitmapFromFile(photoPath, screenWidth, screenHeight);
        if (bitmap == null) {
            DialogUtils.showResAlert(context, R.string.invalid_input, R.string.add_photo_error);
            return;
        }
        // The compressed bitmap is written back to the same path, and photoPath takes the returned
        // path, which is null when saving failed.
        photoPath = FileUtils.saveBitmap(ImageUtils.compress(bitmap, 800.0), photoPath);
        if (photoPath == null) {
            DialogUtils.showResAlert(context, R.string.invalid_input, R.string.add_photo_error);
            return;
        }
        photoList.add(photoPath);
        photoAdapter.setData(photoList);
    }

    /**
     * 添加一条图片路径
     *
     * @param photoPath 图片路径
     */
    public void onNewSelectPhoto(String photoPath) {
        // The parameter photoPath shadows the field here. The image is read from the parameter and
        // written to the field's target path, and the saved path then replaces only the parameter.
        int screenWidth = AppUtils.getScreenWidth(context);
        int screenHeight = AppUtils.getScreenHeight(context);
        Bitmap bitmap = ImageUtils.getBitmapFromFile(photoPath, screenWidth, screenHeight);
        if (bitmap == null) {
            DialogUtils.showResAlert(context, R.string.add_photo_failed, R.string.can_not_find_photo);
            return;
        }
        photoPath = FileUtils.saveBitmap(ImageUtils.compress(bitmap, 800.0), this.photoPath);
        if (photoPath == null) {
            DialogUtils.showResAlert(context, R.string.add_photo_failed, R.string.can_not_find_photo);
            return;
        }
        photoList.add(photoPath);
        photoAdapter.setData(photoList);
    }

    /**
     * 设置图片路径集合
     *
     * @param photoPathList 图片文件路径列表
     */
    public void onUpdatePhoto(List<String> photoPathList) {
        // A null argument clears the current list in place; any other list is adopted by reference
        // rather than copied.
        if (photoPathList == null) {
            photoList.clear();
        } else {
            photoList = photoPathList;
        }
        photoAdapter.setData(photoList);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent displayIntent = new Intent(context, DisplayPhotoActivity.class);
        // This cast requires photoList to be an ArrayList, so any list passed to onUpdatePhoto must
        // be an ArrayList as well.
        displayIntent.putExtra("photo_list", (ArrayList<String>) photoList);
        // DisplayPhotoActivity receives the full list, the tapped index and deletion enabled. Its
        // result returns to the host Activity with request code 1003.
        displayIntent.putExtra("current_index", position);
        displayIntent.putExtra("can_delete", true);
        displayIntent.putExtra("title_prefix", context.getString(R.string.voucher));
        ((Activity) context).startActivityForResult(displayIntent, 1003);
    }

    /**
     * 设置是否可以使用打开相册
     *
     * @param canSelectFromGallery 打开相册
     */
    public void setCanSelectFromGallery(boolean canSelectFromGallery) {
        this.canSelectFromGallery = canSelectFromGallery;
    }

    public void setReminderDelegate(ReminderProvider reminderDelegate) {
        this.reminderProvider = reminderDelegate;
    }

    public interface ReminderProvider {
        String getReminderText();
    }
}
