/*
 * Hosts a camera preview and, the first time the window gains focus, overlays it with a dimmed
 * mask around a rounded crop frame, optional title and prompt texts, and a help icon to the right
 * of the frame. Captured JPEG bytes arrive through onPictureTaken and go to a worker via
 * ThreadPoolMgr. There they are cut to the frame's share of the image, adjusted for the
 * orientation from ImageUtils.getOrientation, and rotated upright. The bitmap, or null, is then
 * posted to the main thread for the registered callback. The overlay and the crop step share
 * mCropFrame, so crop yields null until focus has been gained.
 */
package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.bratavik.android.thread.MainHandler;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.ImageUtils;
import com.bratavik.android.utils.MeasureUtils;

/**
 * 用于拍照
 */
public class CameraLayout extends FrameLayout implements Camera.PictureCallback {
    private static final boolean DEBUG = false;
    private static final String TAG = "sdk_CameraLayout";
    private static final int BOTTOM_MARGIN = 45;//边框距离组件底部的距离(dp)
    private static final int TOP_MARGIN = 30;//边框距离组件顶部的距离(dp)
    private static final float W_H_RATIO = 1.414f;//边框宽高比
    private static final float STAMP_RATIO = 4.23f;//边框宽度与印花边长之比
    private static final float STAMP_LEFT = 21.15f;//边框宽度与印花左边距之比
    private static final float STAMP_BOTTOM = 10.575f;//边框宽度与印花下边距之比
    private static final float BORDER_WIDTH = 4;//边框宽度(dp)
    private static final float BORDER_RADIUS = 6;//边框圆角(dp)
    private static final float STAMP_WIDTH = 2;//印花描边宽度2px
    private static final int MAX_PREVIEW_IMAGE_SIZE = 2048;//预览图片的最大尺寸

    /**
     * The two stages of CropBitmapRunnable: CROPPING runs on a worker and decodes the bytes,
     * CALLBACK runs on the main thread and hands the result to the listener.
     */
    private static final int CROP_TYPE_CROPPING = 1;
    private static final int CROP_TYPE_CALLBACK = 2;

    private CameraPreview mPreview;
    private ImageView mHelper;
    private OnPictureTakenCallback mPictureTakenCallback;
    /**
     * In this layout's pixel coordinates; null until the first window focus, after which it never
     * changes.
     */
    private RectF mCropFrame;
    private String mTitle;
    private String mPrompt;

    public CameraLayout(Context context) {
        super(context);
        init(context);
    }

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only stores the strings; they are read once when the crop frame is first built, so calls
     * after that do not change the shown texts.
     */
    public void update(String title, String prompt) {
        mTitle = title;
        mPrompt = prompt;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The null check makes this block run once, so later focus changes do not stack duplicate
        // overlays; by the time the window has focus the layout has a real size to measure.
        if (hasWindowFocus && mCropFrame == null) {
            final int width = getWidth();
            final int height = getHeight();
            final float topMargin = MeasureUtils.dp2px(getContext(), TOP_MARGIN);
            final float bottomMargin = MeasureUtils.dp2px(getContext(), BOTTOM_MARGIN);
            // Example at density 2 on a 1280x1000 view: margins are 60 and 90 px, frame height
            // 850, width 850*1.414 = 1201.9, left (1280-1201.9)/2 = 39.05, giving a frame from
            // (39.05, 60) to (1240.95, 910). If the view is narrower than the frame width, left
            // becomes negative and the frame runs past both edges.
            final float frameHeight = height - topMargin - bottomMargin;
            final float frameWidth = frameHeight * W_H_RATIO;
            final float frameLeft = (width - frameWidth) / 2;
            mCropFrame = new RectF(frameLeft, topMargin, width - frameLeft, height - bottomMargin);

            // ViewDecor keeps this same RectF instance, so the drawn frame and the cropped area
            // always match.
            ViewDecor viewDecor = new ViewDecor(getContext(), mCropFrame, width, height);
            addView(viewDecor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            if (!TextUtils.isEmpty(mTitle)) {
                final TextView title = new TextView(getContext());
                title.setText(mTitle);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.s_20sp));
                title.setTextColor(Color.WHITE);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                final LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                titleLp.gravity = Gravity.CENTER_HORIZONTAL;
                // The title sits 22dp below the frame's top edge, inside the frame; the prompt
                // below sits 11dp under the frame's bottom edge.
                titleLp.topMargin = (int) (mCropFrame.top + MeasureUtils.dp2px(getContext(), 22));
                addView(title, titleLp);
            }

            if (!TextUtils.isEmpty(mPrompt)) {
                final TextView prompt = new TextView(getContext());
                prompt.setText(mPrompt);
                prompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                prompt.setTextColor(Color.WHITE);
                final LayoutParams promptLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                promptLp.gravity = Gravity.CENTER_HORIZONTAL;
                promptLp.topMargin = (int) (mCropFrame.bottom + MeasureUtils.dp2px(getContext(), 11));
                addView(prompt, promptLp);
            }

            // The help icon's top lines up with the frame top and its left edge sits 19dp right of
            // the frame.
            final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) mCropFrame.top;
            lp.gravity = Gravity.LEFT;
            lp.leftMargin = (int) (mCropFrame.right + MeasureUtils.dp2px(getContext(), 19));
            // addView throws if the child already has a parent, so the icon is detached from any
            // earlier parent first.
            final ViewParent parent = mHelper.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mHelper);
            }
            addView(mHelper, lp);
        }
    }

    private void init(Context context) {
        // The preview is added first so every child added later draws above it; this layout is its
        // picture callback.
        mPreview = new CameraPreview(context, this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHelper = new ImageView(getContext());
        mHelper.setImageResource(R.mipmap.ic_idhelp);
    }

    public void setHelpClickListener(OnClickListener listener) {
        mHelper.setOnClickListener(listener);
    }

    public void setPictureTakenListener(OnPictureTakenCallback callback) {
        mPictureTakenCallback = callback;
    }

    public void takePicture() {
        mPreview.takePicture();
    }

    public void turnOnFlashLight() {
        mPreview.setFlashLight(true);
    }

    public void turnOffFlashLight() {
        mPreview.setFlashLight(false);
    }

    public void startPreview() {
        mPreview.startPreview();
    }

    /**
     * Maps the frame from preview-view coordinates to image coordinates, scaling x and y
     * separately by image size over view size. Example, orientation 90 with a raw 4000x3000 image:
     * upright width 3000 and height 4000; on a 1080x1440 preview a frame left of 100 becomes
     * 100*3000/1080 = 277.
     */
    private Bitmap crop(byte[] data) {
        final RectF frame = mCropFrame;
        if (frame == null) {
            return null;
        }

        BitmapRegionDecoder decoder = null;
        try {
            final int orientation = ImageUtils.getOrientation(data);
            decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, true);
            final int width;
            final int height;
            // For 90 and 270 the raw image is stored sideways, so its width and height swap to
            // give the upright size.
            if (orientation % 180 == 0) {
                width = decoder.getWidth();
                height = decoder.getHeight();
            } else {
                width = decoder.getHeight();
                height = decoder.getWidth();
            }

            final float vw = mPreview.getWidth();
            final float vh = mPreview.getHeight();
            final Rect rect = new Rect();
            rect.left = (int) (frame.left * width / vw);
            rect.top = (int) (frame.top * height / vh);
            rect.right = (int) (frame.right * width / vw);
            rect.bottom = (int) (frame.bottom * height / vh);
            // The rectangle is in upright coordinates; map it back to the raw image.
            final Rect region = new Rect(rect);
            // Example for 90 with upright width 3000: rect (277, 200, 2700, 3800) becomes raw
            // region (200, 300, 3800, 2723), which fits inside the 4000x3000 raw image.
            switch (orientation) {
                case 90:
                    region.set(rect.top, width - rect.right, rect.bottom, width - rect.left);
                    break;
                case 180:
                    region.set(width - rect.right, height - rect.bottom, width - rect.left, height - rect.top);
                    break;
                case 270:
                    region.set(height - rect.bottom, rect.left, height - rect.top, rect.right);
                    break;
                default:
                    break;
            }

            // compress is the raw image's shorter side, capped at 2048.
            final int compress = Math.min(Math.min(decoder.getWidth(), decoder.getHeight()), MAX_PREVIEW_IMAGE_SIZE);
            final BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = ImageUtils.calculateInSampleSize(opt, compress, compress);
            opt.inScaled = true;
            opt.inTargetDensity = compress;
            // RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;

            final Bitmap bitmap = decoder.decodeRegion(region, opt);
            // A null decode is passed on unchanged; an orientation of 0 or 360 needs no rotation.
            if (bitmap == null || orientation % 360 == 0) {
                return bitmap;
            }
            final Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            final Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance, so the source is recycled only when a new
            // bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (Exception e) {
            ToastUtil.show("内部异常，请重试:" + e.getLocalizedMessage());
            return null;
        } finally {
            // The decoder is released on every path, including the early returns.
            if (decoder != null) {
                decoder.recycle();
            }
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Decoding runs off the camera callback; the cropped result comes back through a second
        // runnable.
        ThreadPoolMgr.runOnForeground(new CropBitmapRunnable(data, CROP_TYPE_CROPPING), 10);
    }

    /**
     * mData holds the JPEG byte array in the CROPPING stage and the Bitmap, possibly null, in the
     * CALLBACK stage.
     */
    private class CropBitmapRunnable implements Runnable {
        private Object mData;
        private int mCropType;

        CropBitmapRunnable(Object data, int cropType) {
            mData = data;
            mCropType = cropType;
        }

        @Override
        public void run() {
            switch (mCropType) {
                case CROP_TYPE_CROPPING: {
                    MainHandler.postToMainThread(new CropBitmapRunnable(crop((byte[]) mData), CROP_TYPE_CALLBACK));
                    break;
                }
                case CROP_TYPE_CALLBACK: {
                    // The listener is read at delivery time, so one set or cleared after the
                    // capture is the one used.
                    final OnPictureTakenCallback callback = mPictureTakenCallback;
                    if (callback != null) {
                        callback.onTaken((Bitmap) mData);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public interface OnPictureTakenCallback {
        void onTaken(Bitmap bitmap);
    }

    /**
     * Draws the overlay: a half-transparent black mask outside the frame, a white rounded border
     * on the frame, and a thin white square near the frame's lower-left corner.
     */
    private static class ViewDecor extends View {
        private RectF[] mMaskRegions;
        private RectF mCropFrame;
        private Paint mMaskPaint;
        private Paint mBoarderPaint;
        private Paint mStampPaint;
        private float mBorderRadius;
        private RectF mStampRect;

        public ViewDecor(Context context, RectF frame, int width, int height) {
            super(context);
            //凹镂区域
            mMaskRegions = new RectF[]{
                    new RectF(0, 0, frame.left, height),
                    new RectF(frame.left, 0, frame.right, frame.top),
                    new RectF(frame.right, 0, width, height),
                    new RectF(frame.left, frame.bottom, frame.right, height)
            };
            mCropFrame = frame;

            mMaskPaint = new Paint();
            mMaskPaint.setARGB(0x7F, 0, 0, 0);
            mMaskPaint.setStyle(Paint.Style.FILL);

            mBoarderPaint = new Paint();
            mBoarderPaint.setStyle(Paint.Style.STROKE);
            mBoarderPaint.setColor(Color.WHITE);
            mBoarderPaint.setStrokeWidth(MeasureUtils.dp2px(context, BORDER_WIDTH));
            mBorderRadius = MeasureUtils.dp2px(context, BORDER_RADIUS);

            mStampPaint = new Paint();
            mStampPaint.setStyle(Paint.Style.STROKE);
            mStampPaint.setColor(Color.WHITE);
            mStampPaint.setStrokeWidth(STAMP_WIDTH);
            // Example with frame width 1201.9: side 1201.9/4.23 = 284.1, left inset 1201.9/21.15 =
            // 56.8, bottom inset 1201.9/10.575 = 113.7 above the frame bottom.
            final float stampWidth = frame.width() / STAMP_RATIO;
            final float stampLeft = frame.left + frame.width() / STAMP_LEFT;
            final float stampBottom = frame.bottom - frame.width() / STAMP_BOTTOM;
            mStampRect = new RectF(stampLeft, stampBottom - stampWidth, stampLeft + stampWidth, stampBottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The mask is drawn first, then the border, then the square, so the border stroke lies
            // over the mask edge.
            for (RectF region : mMaskRegions) {
                canvas.drawRect(region, mMaskPaint);
            }
            canvas.drawRoundRect(mCropFrame, mBorderRadius, mBorderRadius, mBoarderPaint);
            canvas.drawRect(mStampRect, mStampPaint);
        }
    }
}
