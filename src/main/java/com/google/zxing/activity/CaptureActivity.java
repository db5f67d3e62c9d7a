/*
 * Scans a barcode or QR code and returns its text to the caller. onCreate chooses the path from
 * isHuaweiScan. Either it launches ScanQRActivity and reads its "scanResult" reply in
 * onActivityResult, or it runs an in-app camera scanner. On the camera path, onResume or
 * surfaceCreated opens CameraManager and creates a CaptureActivityHandler, whose decodes arrive in
 * handleDecode(Result, Bitmap). A gallery button adds a third source: a picked image is re-encoded
 * as JPEG off the main thread and decoded with QRCodeDecoder. All paths end in
 * handleDecode(String), which reports to ScannerSelector, returns the text or shows a failure
 * toast, and finishes.
 */
package com.google.zxing.activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.ImageUtils;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cmt.bratavik.com.lite.network.IgnoreResultObserver;
import cmt.bratavik.com.lite.util.StatusBarHelper;
import cmt.chinaway.com.lite.s.verify.ScannerSelector;
import cmt.bratavik.com.lite.utils.FallbackUtil;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.chinaway.com.lite.ui.activity.ScanQRActivity;

import com.google.zxing.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decoding.InactivityTimer;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends AbstractBaseActivity implements SurfaceHolder.Callback {
    private static final float BEEP_VOLUME = 0.1F;
    /**
     * Key under which handleDecode(String) puts the scanned text in the result Intent's extras.
     */
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    /**
     * Same string as the extra that onCreate reads and forwards to ScanQRActivity.
     */
    public static final String KEY_scanType = "scanType";
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    /**
     * Used only to launch ScanQRActivity; onActivityResult does not check it on the isHuaweiScan
     * path.
     */
    private static final int REQUEST_CODE_SCAN_HUAWEI = 200;
    /**
     * Custom result code set on success instead of RESULT_OK; on failure no result is set.
     */
    public static final int RESULT_CODE_QR_SCAN = 161;
    private static final long VIBRATE_DURATION = 200L;
    private String characterSet;
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * Null whenever the camera is not decoding: initCamera creates it, and onPause quits it and
     * clears it.
     */
    private com.google.zxing.decoding.CaptureActivityHandler handler;
    /**
     * Whether the preview surface currently exists. surfaceCreated sets it, surfaceDestroyed
     * clears it, and onResume reads it to choose between opening the camera at once and waiting
     * for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private ProgressDialog mProgress;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Fixed at construction for the whole lifetime of the activity; each lifecycle method returns
     * early when it is true, because the camera objects are never built on that path.
     */
    private final boolean isHuaweiScan = FallbackUtil.isModuleScanEnable();
    /**
     * Index into titles and scanFormat, from 0 to 2. It comes from the intent, with 1 as the
     * default.
     */
    int scanType = 0;
    String[] titles = new String[]{"扫码", "扫描二维码", "扫描条形码"};
    BarcodeFormat[][] scanFormat;
    private final MediaPlayer.OnCompletionListener mBeepListener;

    public CaptureActivity() {
        // Rows by scanType. Row 0 is QR_CODE plus eight one-dimensional formats, row 1 is QR_CODE
        // alone, and row 2 is the same eight formats without QR_CODE.
        this.scanFormat = new BarcodeFormat[][]{{BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_128, BarcodeFormat.CODE_93, BarcodeFormat.UPC_E, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39}, {BarcodeFormat.QR_CODE}, {BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_128, BarcodeFormat.CODE_93, BarcodeFormat.UPC_E, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39}};
        this.mBeepListener = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The player is prepared once and reused for every scan, so it is rewound after
                // each play to start from the beginning next time.
                mediaPlayer.seekTo(0);
            }
        };
    }

    /**
     * Returns the "_data" column of the first row that matches uri and the optional selection, or
     * null when the query gives no cursor or no rows. The finally block closes the cursor both on
     * the early return and on an exception.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        String result;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }

            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getPath(Context context, Uri uri) {
        // Document URIs from the storage framework are recognised by authority and each resolved
        // its own way. Plain content and file URIs are handled in the branches below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String[] split;
            String type;
            if (this.isExternalStorageDocument(uri)) {
                // A document id such as "primary:Pictures/a.png" splits into "primary" and
                // "Pictures/a.png" and becomes external storage dir + "/Pictures/a.png"; any other
                // volume returns null.
                split = DocumentsContract.getDocumentId(uri).split(":");
                type = split[0];
                return "primary".equalsIgnoreCase(type) ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            } else {
                Uri contentUri;
                if (this.isDownloadsDocument(uri)) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // The downloads document id is parsed as a long and appended to the public
                    // downloads content URI, and the path is then read from that row.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } else if (this.isMediaDocument(uri)) {
                    // A media document id such as "image:17" picks the image collection from
                    // "image" and queries it with _id=17.
                    split = DocumentsContract.getDocumentId(uri).split(":");
                    type = split[0];
                    contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{split[1]};
                    return getDataColumn(context, contentUri, selection, selectionArgs);
                } else {
                    return null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For URIs from the provider checked by isGooglePhotosUri, the last path segment is
            // returned; any other content URI is queried for its data column directly.
            return this.isGooglePhotosUri(uri) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
        } else {
            return "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
        }
    }

    // Draws the bitmap over a white background and stores it as a JPEG file.
    private void convertBitmap2Jpg(Bitmap src, String to) {
        // The copy is a mutable ARGB_8888 bitmap, which a Canvas needs in order to draw into it.
        Bitmap newBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        // Filling first means transparent pixels of src come out white in the JPEG, which has no
        // alpha channel.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0.0F, 0.0F, null);
        File file = new File(to);
        // Any old file is removed and missing parent directories are created, so the
        // FileOutputStream below can open a fresh file.
        if (file.exists()) {
            file.delete();
        }

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Full-quality JPEG, flushed only when compress succeeds. The stream is closed by
            // try-with-resources, and an IOException is printed but not rethrown.
            if (newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    private void handleZxingDecode(int requestCode, int resultCode, Intent data) {
        ScannerSelector.INSTANCE.onActivityResultReceived();
        // Only a RESULT_OK gallery pick (REQUEST_CODE_SCAN_GALLERY) is decoded, but
        // ScannerSelector is notified of every result.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN_GALLERY) {
            // The map step runs on the io scheduler. It loads the picked image, writes it as JPEG
            // to a fixed file in the external cache and decodes that file. Each pick overwrites
            // the previous temp file. The result comes back on the main thread.
            Observable.just(data).map(new Function<Intent, String>() {
                public String apply(Intent intent) throws Exception {
                    Bitmap bitmap = ImageUtils.getBitmapFormUri(CaptureActivity.this, intent.getData());
                    File convertedJpgFile = new File(CaptureActivity.this.getExternalCacheDir(), "temp_convert_jpg.jpg");
                    CaptureActivity.this.convertBitmap2Jpg(bitmap, convertedJpgFile.getAbsolutePath());
                    return cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(convertedJpgFile.getAbsolutePath());
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new IgnoreResultObserver<String>() {
                // Called during subscribe on the calling thread, before the background work
                // starts, so the non-cancelable dialog is up while decoding runs.
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    CaptureActivity.this.mProgress = new ProgressDialog(CaptureActivity.this);
                    CaptureActivity.this.mProgress.setMessage("正在扫描...");
                    CaptureActivity.this.mProgress.setCancelable(false);
                    CaptureActivity.this.mProgress.show();
                }

                public void onNext(String s) {
                    CaptureActivity.this.mProgress.dismiss();
                    CaptureActivity.this.handleDecode(s);
                }

                // Any failure while loading, converting or decoding is passed on as a null text,
                // which leads to the failure toast and finish.
                public void onError(Throwable e) {
                    CaptureActivity.this.mProgress.dismiss();
                    CaptureActivity.this.handleDecode(null);
                }
            });
        }

    }

    private void initBeepSound() {
        // Builds the player only once: onResume calls this on every resume, and the null check
        // skips the work after the first success.
        if (this.playBeep && this.mediaPlayer == null) {
            // STREAM_MUSIC is the same stream the player uses, so the volume keys control the
            // beep.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnCompletionListener(this.mBeepListener);
            // raw beep sound resource
            AssetFileDescriptor file = this.getResources().openRawResourceFd(R.raw.beep);

            try {
                // The raw resource is read through its file descriptor with offset and length;
                // prepare() is synchronous, so the player is ready before any scan completes.
                this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                this.mediaPlayer.prepare();
            } catch (IOException ex) {
                // A failed load leaves mediaPlayer null, and playBeepSoundAndVibrate then skips
                // the sound but still vibrates.
                this.mediaPlayer = null;
            }
        }

    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the camera cannot be opened, the method returns quietly and handler stays null, so no
        // decoding starts.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (RuntimeException ex) {
            return;
        } catch (IOException ex) {
            return;
        }

        // A handler is built only when none exists, which means once per resume. For example,
        // scanType 1 makes decodeFormats a vector holding only QR_CODE.
        if (this.handler == null) {
            this.decodeFormats = new Vector();
            BarcodeFormat[] formats = this.scanFormat[this.scanType];
            int count = formats.length;

            for(int index = 0; index < count; ++index) {
                this.decodeFormats.add(formats[index]);
            }

            this.handler = new com.google.zxing.decoding.CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
        }

    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void playBeepSoundAndVibrate() {
        if (this.playBeep && this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }

        if (this.vibrate) {
            Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }

    }

    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    public Handler getHandler() {
        return this.handler;
    }

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {
        ScannerSelector.INSTANCE.onCameraDecoded();
        // Reports activity to the inactivity timer and gives beep and vibration feedback before
        // the text is handled; only the result's text is used, and a null result becomes null
        // text.
        this.inactivityTimer.onActivity();
        this.playBeepSoundAndVibrate();
        String resultString = null;
        if (rawResult != null) {
            resultString = rawResult.getText();
        }

        this.handleDecode(resultString);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the isHuaweiScan path, any non-OK reply finishes without a result, so the caller gets
        // the default cancelled result.
        if (this.isHuaweiScan) {
            if (resultCode == RESULT_OK) {
                this.handleDecode(data.getStringExtra("scanResult"));
            } else {
                this.finish();
            }
        } else {
            this.handleZxingDecode(requestCode, resultCode, data);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The scan type defaults to 1 when the intent carries no "scanType" extra.
        this.scanType = intent.getIntExtra("scanType", 1);
        if (this.isHuaweiScan) {
            ScannerSelector.INSTANCE.useHuaweiScanner();
            Intent scanIntent = new Intent(this, ScanQRActivity.class);
            scanIntent.putExtra("scanType", this.scanType);
            // On this path no layout is set; the activity only forwards the scan type and waits
            // for the reply.
            this.startActivityForResult(scanIntent, REQUEST_CODE_SCAN_HUAWEI);
        } else {
            // -1 is mapped to 1, so only QR codes are scanned.
            if (this.scanType == -1) {
                this.scanType = 1;
            }

            ScannerSelector.INSTANCE.useZxingScanner();
            this.setContentView(R.layout.activity_qr_capture);
            CameraManager.init(this.getApplication());
            this.viewfinderView = this.findViewById(R.id.viewfinder_view);
            StatusBarHelper.setStatusBarColor(this, this.getResources().getColor(R.color.C_16232A));
            this.findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CaptureActivity.this.onBackPressed();
                }
            });
            ((TextView)this.findViewById(R.id.title_name)).setText(this.titles[this.scanType]);
            Button btn_photo = this.findViewById(R.id.title_right_btn);
            btn_photo.setText("相册");
            btn_photo.setVisibility(View.VISIBLE);
            // Starts the gallery flow; the chosen image comes back to handleZxingDecode with
            // REQUEST_CODE_SCAN_GALLERY.
            btn_photo.setOnClickListener(v -> {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                this.startActivityForResult(Intent.createChooser(galleryIntent, "选择二维码图片"), REQUEST_CODE_SCAN_GALLERY);
            });
            // Starts false so the first onResume registers the surface callback rather than
            // opening the camera.
            this.hasSurface = false;
            this.inactivityTimer = new InactivityTimer(this);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        // On the isHuaweiScan path inactivityTimer and mediaPlayer were never created, so the
        // early return keeps them from being touched.
        if (this.isHuaweiScan) {
            return;
        }

        this.inactivityTimer.shutdown();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.isHuaweiScan) {
            return;
        }

        // The handler is stopped before the driver closes. Clearing it lets initCamera build a
        // fresh one on the next resume.
        if (this.handler != null) {
            this.handler.quitSynchronously();
            this.handler = null;
        }

        CameraManager.get().closeDriver();
    }

    protected void onResume() {
        super.onResume();
        // The camera path's preview view exists only in the layout set on the other branch of
        // onCreate.
        if (this.isHuaweiScan) {
            return;
        }

        SurfaceView surfaceView = this.findViewById(R.id.scan_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface that survived the pause is reused at once. Otherwise the camera opens from
        // surfaceCreated. SURFACE_TYPE_PUSH_BUFFERS is what old devices need for a camera
        // preview.
        if (this.hasSurface) {
            this.initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Resets per-session decode settings; initCamera rebuilds decodeFormats from scanFormat
        // whenever it creates a handler, and characterSet is passed to it as null.
        this.decodeFormats = null;
        this.characterSet = null;
        // The beep and vibrate flags are re-evaluated on every resume, so a ringer change made
        // while paused takes effect.
        this.playBeep = true;
        AudioManager audioService = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate-only modes turn the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }

        this.initBeepSound();
        this.vibrate = true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera once per surface even if the callback fires again while the
        // surface exists.
        if (!this.hasSurface) {
            this.hasSurface = true;
            this.initCamera(holder);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface instead of using a dead one.
        this.hasSurface = false;
    }

    public void handleDecode(String s) {
        // Every result path ends here. Null or empty text shows the failure toast and finishes
        // without setting a result. Otherwise the text is returned under INTENT_EXTRA_KEY_QR_SCAN
        // with RESULT_CODE_QR_SCAN.
        ScannerSelector.INSTANCE.trackScanResult(s);
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, R.string.scan_code_failure, Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_EXTRA_KEY_QR_SCAN, s);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_CODE_QR_SCAN, resultIntent);
        }

        this.finish();
    }
}
