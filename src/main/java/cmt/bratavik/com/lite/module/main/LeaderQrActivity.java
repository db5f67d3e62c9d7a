/*
 * Shows a fleet leader's QR code with the leader's name and phone, and lets the user save the
 * displayed card to the album or share it as an image. The QR content comes from
 * QrCryptoUtils.encryptMini. It is built from the leader's ID card number, name, id and phone with
 * the CAPTAIN role, sized to the image view, and the app icon is passed along. Each share inserts
 * an image into MediaStore and records its Uri, and onDestroy deletes those images a few seconds
 * later on a background thread. The leader data arrives as a parcel in the start intent.
 */
package cmt.bratavik.com.lite.module.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.argument.LeaderQrArgs;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.QrCryptoUtils;
import cmt.bratavik.com.lite.utils.ShareUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.bratavik.android.thread.MainHandler;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.google.zxing.encoding.EncodingHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class LeaderQrActivity extends BaseActivity {


    /**
     * Intent keys that startAct fills and onCreate reads back.
     */
    public static final String EXTRA_PARCEL_ARG = "parcel_args";
    public static final String EXTRA_BOOL_IS_SHOW_SCAN = "is_show_scan";

    private static final int QR_SCAN_REQUEST = 273;

    @BindView(R.id.leaderIvQRCode)
    ImageView mQrImage;

    @BindView(R.id.caputre_content)
    View mCaptureContent;

    @BindView(R.id.leaderTvName)
    TextView tvName;
    @BindView(R.id.leaderTvPhone)
    TextView tvPhone;

    /**
     * A background task in onDestroy iterates this list. Copy-on-write iteration works on a
     * snapshot, so adds made at the same time do not disturb it.
     */
    private CopyOnWriteArrayList<Uri> mGenerateUris = new CopyOnWriteArrayList<>();
    private LeaderQrArgs mArgs;
    private boolean mIsShowScan;

    public static void startAct(Context context, LeaderQrArgs args, boolean isShowScan) {
        Intent intent = new Intent(context, LeaderQrActivity.class);
        intent.putExtra(EXTRA_PARCEL_ARG, args);
        intent.putExtra(EXTRA_BOOL_IS_SHOW_SCAN, isShowScan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_qr);
        // mArgs and its leaderInfo are dereferenced below without checks, so the activity must be
        // started with this parcel set, as startAct does.
        mArgs = getIntent().getParcelableExtra(EXTRA_PARCEL_ARG);
        // Defaults to true when the extra is absent.
        mIsShowScan = getIntent().getBooleanExtra(EXTRA_BOOL_IS_SHOW_SCAN, true);
        // post waits until the image view has been laid out, so its width and height are real
        // sizes when the QR bitmap is built from them. The bitmap is then set through MainHandler,
        // because views may be changed only on the main thread.
        mQrImage.post(() -> ThreadPoolMgr.runOnForeground(() -> {
            final Bitmap qrBitmap = EncodingHandler.createQRCode(QrCryptoUtils.encryptMini(mArgs.leaderInfo.idCardNo,
                    mArgs.leaderInfo.name,
                    mArgs.leaderInfo.id,
                    mArgs.leaderInfo.phone,
                    "CAPTAIN"), mQrImage.getWidth(),
                    mQrImage.getHeight(), getAppIcon());
            MainHandler.postToMainThreadAtFront(() -> mQrImage.setImageBitmap(qrBitmap));
        }, 10));

        // The name is followed by a fixed suffix meaning "'s fleet".
        tvName.setText(mArgs.leaderInfo.name+"的车队");
        tvPhone.setText(mArgs.leaderInfo.phone);
    }

    /**
     * Turns the launcher icon into a bitmap for the QR encoder and returns null if anything fails.
     */
    public Bitmap getAppIcon() {
        try {
            final String pkgName = CmtApplication.sApplication.getPackageName();
            Drawable icon = CmtApplication.sApplication.getPackageManager().getApplicationIcon(pkgName);
            // Below Android O the icon is cast straight to BitmapDrawable. Any other type throws
            // ClassCastException, which the catch turns into a null result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                BitmapDrawable bd = (BitmapDrawable) icon;
                return bd.getBitmap();
            }
            if (icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            } else if (icon instanceof AdaptiveIconDrawable) {
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                return bitmap;
            }
        } catch (Exception ingore) {
        }
        // Reached on any exception, and on O or later for drawables that are neither bitmap nor
        // adaptive icons.
        return null;
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.add_new_driver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shared images are removed 4 seconds after destroy, on a background thread. The work uses
        // the application's resolver, which outlives this activity.
        MainHandler.postToMainThreadDelay(() -> ThreadPoolMgr.runOnBackground(() -> {
            final ContentResolver resolver = CmtApplication.sApplication.getContentResolver();
            for (Uri uri : mGenerateUris) {
                resolver.delete(uri, null, null);
            }
        }), 4 * 1000);
    }


    @OnClick({R.id.leaderTvSaveQR, R.id.leaderTvShare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leaderTvSaveQR://保存到相册
                // Captures the whole mCaptureContent view rather than only mQrImage.
                ImageUtils.loadBitmapFromView(getWindow(), mCaptureContent, (bitmap) -> {
                    ImageUtils.saveImage2Album(bitmap, "Me_QR", true, true);
                });
                break;
            case R.id.leaderTvShare://分享
                showQRcode();
                break;
            default:
                break;
        }
    }

    private void showQrErr() {
        ToastUtil.show("二维码图片获取失败！");
    }

    private void showQRcode() {
        ImageUtils.loadBitmapFromView(getWindow(), mCaptureContent, (bitmap) -> {
            if (bitmap != null) {
                final ContentResolver resolver = getContentResolver();
                final String label = getString(R.string.share_to_friend);

                // insertImage returns null when MediaStore cannot store the bitmap; that counts as
                // a failed capture, and nothing is shared.
                final String uriStr = MediaStore.Images.Media.insertImage(resolver, bitmap, null, null);
                if (uriStr == null) {
                    showQrErr();
                    return;
                }
                final Uri uri = Uri.parse(uriStr);
                ShareUtils.sharePureImage(this, label, uri);
                // Recorded only after a successful insert, so onDestroy deletes only the images
                // this activity added.
                mGenerateUris.add(uri);
            } else {
                showQrErr();
            }
        });
    }

}
