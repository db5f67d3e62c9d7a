/*
 * Static helpers that turn Drawables, Bitmaps, byte arrays and Base64 data URIs into one another,
 * reshape bitmaps (scale, crop to a ratio, round corners, circle, reflection), and decode files,
 * resources, descriptors and content URIs at a reduced sample size. They also compress image files
 * into size-bounded byte arrays for upload and read the EXIF orientation from JPEG bytes. Decoding
 * follows one two-pass order throughout: a bounds-only decode fills Options.outWidth/outHeight, a
 * sample size is computed from them, then the real decode runs. The public mutable
 * isBitmapFilterOn is shared state read by the scaling and reflection paths.
 */
package com.bratavik.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	private static final String TAG = "ImageUtils";

	private static final boolean DEBUG = false;

	public static final int ORIENTATION_0 = 0;

	public static final int ORIENTATION_90 = 90;

	public static final int ORIENTATION_180 = 180;

	public static final int ORIENTATION_270 = 270;

	/**
	 * Byte budget for compressed uploads, 300 * 1024 = 307,200; proxyMaxSize never lets a caller
	 * raise it.
	 */
	public static final int DEFAULT_MAX_IMAGE_SIZE_TO_COMPRESS = 300 * 1024;

	/**
	 * Raw EXIF orientation codes; getOrientation and exifToDegrees map them to the degree
	 * constants above.
	 */
	private static final int ORIENTATION_ROTATE_90 = 6;

	private static final int ORIENTATION_ROTATE_180 = 3;

	private static final int ORIENTATION_ROTATE_270 = 8;

	private static final String SUFFIX_JPEG = "jpeg";

	private static final String SUFFIX_JPG = "jpg";

	private static final String SUFFIX_PNG = "png";

	/**
	 * Data-URI headers that imageBytes2Base64 prepends; the choice between them follows the file
	 * suffix.
	 */
	public static final String IMAGE_JPG_BASE64_HEAD = "data:image/jpg;base64,";

	public static final String IMAGE_PNG_BASE64_HEAD = "data:image/png;base64,";

	public static final String IMAGE_WEBP_BASE64_HEAD = "data:image/webp;base64,";

	/**
	 * Global, non-final switch passed as the filter flag to createScaledBitmap in scaleTo and to
	 * createBitmap in getReflectionBitmap; changing it affects every later call.
	 */
	public static boolean isBitmapFilterOn = false;

	/**
	 * Accepted quality range for proxyQuality; values outside 50..100 fall back to
	 * DEFAULT_UPLOAD_IMAGE_QUALITY.
	 */
	private static final int MIN_UPLOAD_IMAGE_QUALITY = 50;

	private static final int MAX_UPLOAD_IMAGE_QUALITY = 100;

	public static final int DEFAULT_UPLOAD_IMAGE_QUALITY = 95;

	/**
	 * convert Drawable to Bitmap while enable to turn off param
	 * 
	 * @param drawable Drawable to be converted
	 * @param mini if true and the Drawable is a BitmapDrawable, its own Bitmap is returned directly
	 * @return size-original Bitmap which convert from input
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable, boolean mini) {
		// In mini mode the returned Bitmap is the one the BitmapDrawable holds, so recycling it
		// affects the drawable too.
		if(mini) {
			/**
			 * if mini mode is true and the input drawable is type of bitmap drawable <br/>
			 * the method can return original bitmap <br/>
			 */
			if (drawable instanceof BitmapDrawable) {
				Bitmap source = ((BitmapDrawable)drawable).getBitmap();
				if(source != null) return source;
			}
		}
		/**
		 *  other situation to convert Drawable into Bitmap <br/>
		 */
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Drawables without an intrinsic size report zero or negative dimensions and cannot size a
		// Bitmap, so null is returned.
		if(width <= 0 || height <= 0) {
			return null;
		}
		// Drawing a fresh instance from the constant state keeps setBounds below from changing the
		// caller's drawable; without a constant state no copy can be made and null is returned.
		Drawable.ConstantState state = drawable.getConstantState();
		if(state == null) return null;
		Drawable clone = state.newDrawable();
		// Opaque content uses RGB_565, two bytes per pixel instead of four, since no alpha channel
		// is needed.
		Bitmap bitmap = Bitmap.createBitmap(width, height, clone.getOpacity() == PixelFormat.OPAQUE ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		clone.setBounds(0, 0, width, height);
		clone.draw(canvas);
		return bitmap;
	}

	/**
	 * Convert drawable to Bitmap by drawing a new copy of it
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable) {
		return drawable2Bitmap(drawable, false);
	}

	/**
	 * 将Bitmap转换为Drawable
	 * 
	 * @param context 上下文对象
	 * @param bitmap 位图对象
	 * @return Drawable对象
	 */
	public static BitmapDrawable bitmap2Drawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 将位图转换为PNG格式的byte数据
	 * 
	 * @param bitmap 位图对象
	 * @return byte数组
	 */
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		try {
			try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				return baos.toByteArray();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 将byte数据转化为位图
	 * 
	 * @param bytes 位图字节数组
	 * @return 位图对象，要求bytes不为null并且其长度大于0
	 */
	public static Bitmap bytes2Bitmap(byte[] bytes) {
		// Null or empty input returns null without calling the decoder; undecodable bytes also
		// give null from BitmapFactory.
		return bytes != null && bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
	}

	/**
	 * 缩放图片，需要提供宽度、高度，缩放后的图片并非保持原比例
	 * <p/>
	 * 例如：50px * 100px --> 60px * 60px, 70px * 70px --> 60px * 60px
	 * 
	 * @param bitmap 需要缩放的图片
	 * @param dstWidth 目标宽度
	 * @param dstHeight 目标高度
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleTo(Bitmap bitmap, int dstWidth, int dstHeight) {
		return scaleTo(bitmap, dstWidth, dstHeight, false);
	}

	/**
	 * 缩放图片，可设置宽度、高度，缩放后的图片并非保持原比例
	 * <p/>
	 * 例如：50px * 100px --> 60px * 120px, 70px * 70px --> 140px * 140px
	 * 
	 * @param bitmap 原始图片
	 * @param dstWidth 目标宽度
	 * @param dstHeight 目标高度
	 * @param recycle 是否回收原图
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleTo(Bitmap bitmap, int dstWidth, int dstHeight, boolean recycle) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// When the size already matches, the input itself is returned and recycle is ignored, so
		// callers must not assume a new object.
		if (width != dstWidth || height != dstHeight) {
			Bitmap result = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, isBitmapFilterOn);
			// createScaledBitmap can return its input unchanged, so the source is recycled only
			// when a distinct result exists.
			if (recycle && bitmap != result) {
				bitmap.recycle();
			}
			return result;
		}
		return bitmap;
	}

	/**
	 * 缩放图片
	 * <p/>
	 * 例如：50px * 100px * 3/2 --> 75px * 150px, 70px * 70px * 3/2 --> 105px * 105px
	 * 
	 * @param bitmap 需要缩放的图片对象
	 * @param ratio 缩放比例，值必须大于0
	 * @return 缩放后大小的图片
	 */
	public static Bitmap scaleTo(Bitmap bitmap, float ratio, boolean recycle) {
		if (1f == ratio) {
			return bitmap;
		}
		// Each side is rounded separately: 50x100 at 1.5 gives 75x150, and 33x33 at 0.5 gives
		// 17x17 because 16.5 rounds up.
		Bitmap result = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight()
				* ratio), isBitmapFilterOn);
		if (recycle && bitmap != result) {
			bitmap.recycle();
		}
		return result;
	}

	/**
	 * 缩放图片
	 * <p/>
	 * 例如：50px * 100px * 3/2 --> 75px * 150px, 70px * 70px * 3/2 --> 105px * 105px
	 * 
	 * @param bitmap 需要缩放的图片对象
	 * @param ratio 缩放比例，值必须大于0
	 * @return 缩放后大小的图片
	 */
	public static Bitmap scaleTo(Bitmap bitmap, float ratio) {
		return scaleTo(bitmap, ratio, false);
	}

	/**
	 * 获取带圆角图片
	 * 
	 * @param src 原始图片
	 * @param radius 为圆角的弧度
	 * @return 带圆角图片
	 */
	public static Bitmap getRoundBitmap(Bitmap src, float radius, boolean recycle) {
		int width = src.getWidth();
		int height = src.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Clear to transparent, draw the rounded rectangle as an opaque mask, then SRC_IN keeps
		// source pixels only where the mask has alpha, cutting the corners away.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		// The source is recycled only after it has been drawn, since drawBitmap still reads it.
		if (recycle) {
			src.recycle();
		}
		return result;
	}

	/**
	 * Get Circle Image From Source
	 * 
	 * @param src
	 * @param recycle
	 * @return
	 */
	public static Bitmap getCircleBitmap(Bitmap src, boolean recycle) {
		int width = src.getWidth();
		int height = src.getHeight();
		// Non-square input is first cropped to its centered square: for 300x200, cropBitmap with
		// ratio 1 yields 200x200 and width becomes 200; for 200x300 the width already equals the
		// square side.
		if (width != height) {
			if (width > height) {
				src = cropBitmap(src, 1d, recycle);
				width = height;
			} else {
				src = cropBitmap(src, 1, recycle);
			}
		}

		Bitmap dstbmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dstbmp);
		canvas.drawARGB(0, 0, 0, 0);
		// 圆
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawOval(new RectF(0, 0, width, width), paint);

		// reset drops the anti-alias flag and other earlier settings so only the SRC_IN transfer
		// mode applies when the bitmap is composited onto the circular mask.
		paint.reset();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, width, width), paint);
		// When a crop happened, this frees the cropped square and cropBitmap has already freed the
		// original; otherwise it frees the original.
		if (recycle) {
			src.recycle();
		}

		return dstbmp;
	}

	/**
	 * 获取带圆角图片
	 * 
	 * @param src 原始图片
	 * @param radius 为圆角的弧度
	 * @return 带圆角图片
	 */
	public static Bitmap getRoundBitmap(Bitmap src, float radius) {
		return getRoundBitmap(src, radius, false);
	}

	/**
	 * 按指定宽高比裁剪图片
	 * <p/>
	 * 注意：图片的宽高比不能超过原图片宽高比
	 * 
	 * @param bitmap 原图片对象
	 * @param ratio 裁剪比例，值必须大于0
	 * @return 裁剪后的图片对象
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, double ratio, boolean recycle) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// ratio is height divided by width of the result. If the source is wider than the ratio
		// allows, width shrinks to height / ratio; otherwise height shrinks to width * ratio.
		// Example: 200x100 with ratio 1 gives 100x100; 100x300 with ratio 0.5 gives 100x50.
		if (width * ratio > height) {
			width = (int)(height / ratio);
		} else {
			height = (int)(width * ratio);
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// The source rectangle is centered by halving the leftover space on each axis: for 200x100
		// cropped to 100x100 it spans x 50..150 and y 0..100.
		Rect srcRect = new Rect((bitmap.getWidth() - width) >> 1, (bitmap.getHeight() - height) >> 1, (bitmap.getWidth() + width) >> 1, (bitmap.getHeight() + height) >> 1);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		if (recycle) {
			bitmap.recycle();
		}
		return result;
	}

	/**
	 * 按指定宽高比裁剪图片
	 * <p/>
	 * 注意：图片的宽高比不能超过原图片宽高比
	 * 
	 * @param bitmap 原图片对象
	 * @param ratio 裁剪比例，值必须大于0
	 * @return 裁剪后的图片对象
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, double ratio) {
		return cropBitmap(bitmap, ratio, false);
	}

	/**
	 * 获取倒影效果图
	 * 
	 * @param src 原图片对象
	 * @param dividendOfHeight 倒影部分田间，原图的高/dividendOfHeight
	 * @return 倒影效果图片对象
	 */
	public static Bitmap getReflectionBitmap(Bitmap src, int dividendOfHeight) {
		// Zero would divide by zero below, so the source is returned unchanged.
		if (dividendOfHeight == 0) {
			return src;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// The bottom height/dividendOfHeight rows are flipped by the -1 y scale; with
		// dividendOfHeight 2 and a 200px-tall source this is the lower 100 rows, and the result is
		// 300px tall.
		Bitmap rightBmp = Bitmap.createBitmap(src, 0, height - height / dividendOfHeight, width, height / dividendOfHeight, matrix, isBitmapFilterOn);
		Bitmap result = Bitmap.createBitmap(width, (height + height / dividendOfHeight), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(src, 0, 0, paint);
		canvas.drawRect(0, height, width, height + 0, paint);
		canvas.drawBitmap(rightBmp, 0, height + 0, paint);
		// The gradient runs from partly opaque to fully transparent across the reflection; DST_IN
		// scales the reflection pixels already drawn by that alpha so they fade downward, while
		// the original above is untouched because the rectangle starts at height.
		Shader shader = new LinearGradient(0, src.getHeight(), 0, result.getHeight() + 0, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight() + 0, paint);
		return result;
	}

	/**
	 * 获取效果图
	 * 
	 * @param src 原图片对象
	 * @return 效果图对象
	 */
	public static Bitmap getReflectionBitmap(Bitmap src) {
		return getReflectionBitmap(src, 2);
	}

	/**
	 * 获取bitmap by file
	 * 
	 * @param filePath
	 * @return
	 */
	public static Bitmap getBitmapFromFile(String filePath) {
		File imageFile = new File(filePath);
		// A missing file returns null early; an existing file that cannot be decoded also yields
		// null from decodeFile.
		if (!imageFile.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(filePath);
	}

	/**
	 * save image to the disk
	 * 
	 * @param bitmap
	 * @param filePath
	 */
	public static boolean saveImageToFile(Bitmap bitmap, String filePath) {
		try {
			// Output is always JPEG at quality 100 whatever the path's extension; an existing file
			// is overwritten, and any IOException, including failure to open the path, returns
			// false.
			try (FileOutputStream fos = new FileOutputStream(filePath);) {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Expects options filled by a bounds-only decode. It starts at the smaller rounded side ratio
	 * and grows by one until the sampled pixel count is at most twice the requested one. Example:
	 * 4000x3000 for 1000x1000 gives ratios 4 and 3, starts at 3, and 12,000,000 / 9 = 1,333,333 is
	 * under 2,000,000, so 3 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			try {
				final int heightRatio = Math.round((float)height / (float)reqHeight);
				final int widthRatio = Math.round((float)width / (float)reqWidth);
				inSampleSize = Math.max(1, heightRatio < widthRatio ? heightRatio : widthRatio);
				// grow the sample size until the decoded pixel count is at most twice the requested one
				while (width * height / (inSampleSize * inSampleSize) > reqWidth * reqHeight * 2) {
					inSampleSize++;
				}
			} catch (ArithmeticException e) {
			}
		}
		return inSampleSize;
	}

	/**
	 * Disabling inScaled and pinning inDensity to inTargetDensity keeps the decoder from applying
	 * density scaling, so the output size depends only on the sample size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Context context, int id, int reqWidth, int reqHeight) {
		Resources res = context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inScaled = false;
		options.inDensity = options.inTargetDensity;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, id, options);
	}

	/**
	 * Same two-pass pattern without density handling; a missing or undecodable file yields null
	 * from the second decode.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * The same descriptor is decoded twice, once for bounds and once for pixels; it stays owned by
	 * the caller and is not closed here.
	 */
	public static Bitmap decodeSampledBitmapFromFd(FileDescriptor fd, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFileDescriptor(fd, null, options);
	}

	/**
	 * The ParcelFileDescriptor is closed by try-with-resources after decoding; a null descriptor
	 * or an IOException gives null.
	 */
	public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
		@SuppressWarnings("resource")
		ContentResolver resolver = context.getContentResolver();
		try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");) {
			if (pfd != null) {
				return decodeSampledBitmapFromFd(pfd.getFileDescriptor(), reqWidth, reqHeight);
			}
		} catch (IOException e) {

		}
		return null;

	}

	/**
	 * 图片文件转换成byte数组
	 * 
	 * @param filePath 文件路径
	 * @return 当且仅当可以读取该文件并且文件是一个图片文件时，返回真实的byte数组，否则，返回null
	 */
	public static byte[] imageFile2Bytes(String filePath, int uploadQuality, long maxSize) {
		try {
			// Quality outside 50..100 becomes 95 and the byte budget is capped at 307,200 before
			// the sample size is chosen from the file length.
			if (FileUtils.canRead(filePath)) {
				uploadQuality = proxyQuality(uploadQuality);
				maxSize = proxyMaxSize(maxSize);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				// A result of -1 from unknown bounds leaves inSampleSize at its default, so no
				// subsampling happens.
				int sampleSize = calculateSampleSize(new File(filePath).length(), maxSize, options.outWidth, options.outHeight);
				if (sampleSize > 0) {
					options.inSampleSize = sampleSize;
				}
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
				if (bitmap != null) {
					// The suffix is whatever follows the last dot: jpg or jpeg selects JPEG, png
					// selects PNG, and anything else selects WEBP, including a path with no dot,
					// where the whole path becomes the suffix.
					String prefix = filePath.substring(filePath.lastIndexOf('.') + 1);
					final Bitmap.CompressFormat format = SUFFIX_JPEG.equalsIgnoreCase(prefix) || SUFFIX_JPG.equalsIgnoreCase(prefix) ? Bitmap.CompressFormat.JPEG
							: SUFFIX_PNG.equalsIgnoreCase(prefix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.WEBP;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(format, uploadQuality, baos);
					// The decoded bitmap is recycled right after compressing, since only the bytes
					// are returned.
					bitmap.recycle();
					return baos.toByteArray();
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Two streams are opened on the same URI because the bounds-only decode consumes the first and
	 * a content stream cannot be rewound; if either is null the method returns null.
	 */
	public static byte[] imageFile2Bytes(ContentResolver resolver, Uri uri, int uploadQuality, long maxSize) {
		uploadQuality = proxyQuality(uploadQuality);
		maxSize = proxyMaxSize(maxSize);
		try (InputStream in = resolver.openInputStream(uri);) {
			try (InputStream decodeIn = resolver.openInputStream(uri);) {
				if (in != null && decodeIn != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(in, null, options);
					// Length stays -1 when the provider gives no descriptor, and
					// AssetFileDescriptor also reports an unknown length as negative;
					// calculateSampleSize then falls back to the pixel count.
					long length = -1;
					try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r");) {
						if (afd != null) {
							length = afd.getLength();
						}
					}
					int sampleSize = calculateSampleSize(length, maxSize, options.outWidth, options.outHeight);
					if (sampleSize > 0) {
						options.inSampleSize = sampleSize;
					}
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeStream(decodeIn, null, options);
					if (bitmap == null) {
						return null;
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// This variant always writes JPEG whatever the source type.
					bitmap.compress(Bitmap.CompressFormat.JPEG, uploadQuality, baos);
					bitmap.recycle();
					return baos.toByteArray();
				}
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	/**
	 * 根据Uri获取文件路径，并读取文件byte数据
	 * 
	 * @param context 上下文对象
	 * @param uri 文件地址
	 * @return 当且仅当可以读取该文件并且文件是一个图片文件时，返回真实的byte数组，否则，返回null
	 */
	private static byte[] imageFile2Bytes(Context context, Uri uri, final String path, final int size, int uploadQuality,
			long maxSize) {
		// size is the byte count the provider reported and path is used only for its suffix; the
		// same descriptor is read twice, once for bounds and once for pixels.
		try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");) {
			if (pfd != null) {
				uploadQuality = proxyQuality(uploadQuality);
				maxSize = proxyMaxSize(maxSize);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				FileDescriptor fileDescriptor = pfd.getFileDescriptor();
				BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
				int sampleSize = calculateSampleSize(size, maxSize, options.outWidth, options.outHeight);
				if (sampleSize > 0) {
					options.inSampleSize = sampleSize;
				}
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
				if (bitmap == null) {
					return null;
				}
				// Same suffix rule as the path variant, applied to the display name passed in.
				String prefix = path.substring(path.lastIndexOf('.') + 1);
				final Bitmap.CompressFormat format = SUFFIX_JPEG.equalsIgnoreCase(prefix) || SUFFIX_JPG.equalsIgnoreCase(prefix) ? Bitmap.CompressFormat.JPEG
						: SUFFIX_PNG.equalsIgnoreCase(prefix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.WEBP;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(format, uploadQuality, baos);
				bitmap.recycle();
				return baos.toByteArray();
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * 图片文件转换成Base64
	 * 
	 * @param filePath 文件路径
	 * @return 当且仅当可以读取该文件并且文件是一个图片文件时，返回真实的byte数组，否则，返回null
	 */
	public static String imageFile2Base64(String filePath, int uploadQuality, long maxSize) {
		byte[] bytes = imageFile2Bytes(filePath, uploadQuality, maxSize);
		if (bytes == null) {
			return null;
		}
		String prefix = filePath.substring(filePath.lastIndexOf('.') + 1);
		// Any suffix other than jpg, jpeg or png gets the webp header, as imageFile2Bytes writes
		// those as WEBP.
		String base64Prefix = IMAGE_WEBP_BASE64_HEAD;
		if (SUFFIX_JPG.equalsIgnoreCase(prefix) || SUFFIX_JPEG.equalsIgnoreCase(prefix)) {
			base64Prefix = IMAGE_JPG_BASE64_HEAD;
		} else if (SUFFIX_PNG.equalsIgnoreCase(prefix)) {
			base64Prefix = IMAGE_PNG_BASE64_HEAD;
		}
		return imageBytes2Base64(base64Prefix, bytes);
	}

	/**
	 * 图片文件转换成Base64
	 * 
	 * @param uri 文件在系统中的地址
	 * @return 当且仅当可以读取该文件并且文件是一个图片文件时，返回真实的byte数组，否则，返回null
	 */
	public static String imageFile2Base64(Context context, String filePath, int uploadQuality, long maxSize) {
		// The string is parsed as a URI and queried for display name and size; the projection
		// order matters because the columns are read back by index 0 and 1.
		Uri uri = Uri.parse(filePath);
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.SIZE}, null, null, null);) {
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			final String path = cursor.getString(0);
			if (TextUtils.isEmpty(path)) {
				return null;
			}
			// The header follows the display name's suffix, matching the format the private
			// imageFile2Bytes picks from the same name.
			String suffix = path.substring(path.lastIndexOf('.') + 1);
			String prefix = IMAGE_WEBP_BASE64_HEAD;
			if (SUFFIX_JPG.equalsIgnoreCase(suffix) || SUFFIX_JPEG.equalsIgnoreCase(suffix)) {
				prefix = IMAGE_JPG_BASE64_HEAD;
			} else if (SUFFIX_PNG.equalsIgnoreCase(suffix)) {
				prefix = IMAGE_PNG_BASE64_HEAD;
			}
			// The SIZE column is read as an int and passed as the byte length for sample-size
			// estimation.
			final int size = cursor.getInt(1);
			byte[] bytes = imageFile2Bytes(context, uri, path, size, uploadQuality, maxSize);
			if (bytes == null) {
				return null;
			}
			return imageBytes2Base64(prefix, bytes);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * byte数组转换为Base64字符串
	 * 
	 * @param prefix 字符串前缀
	 * @param bytes byte数组
	 * @return Base64编码转换后的字符串
	 */
	public static String imageBytes2Base64(String prefix, byte[] bytes) {
		// Base64.DEFAULT breaks output into lines; removing the newlines gives a single-line data
		// URI.
		return prefix + Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", "");
	}

	/**
	 * Subsampling by n cuts the pixel count by about n squared, hence the square root of the
	 * size-to-budget ratio, rounded up. Example: 1,228,800 bytes against 307,200 gives sqrt(4) =
	 * 2; 1,000,000 gives about 1.8, rounded up to 2. When the byte size is unknown, the pixel
	 * count stands in.
	 */
	private static int calculateSampleSize(long size, long maxSize, int width, int height) {
		// Non-positive bounds mean the bounds decode failed; -1 tells callers to leave
		// inSampleSize unset.
		if (width <= 0 || height <= 0) {
			return -1;
		}
		if (size <= 0) {
			size = width * height;
		}
		return (int)Math.ceil(Math.sqrt((double)size / maxSize));
	}

	/**
	 * Non-positive sizes get the default and larger ones are clamped: 500,000 becomes 307,200
	 * while 100,000 stays 100,000.
	 */
	private static long proxyMaxSize(long size) {
		return size > 0 ? Math.min(size, DEFAULT_MAX_IMAGE_SIZE_TO_COMPRESS)
				: DEFAULT_MAX_IMAGE_SIZE_TO_COMPRESS;
	}

	/**
	 * Expects bare Base64; the data: header added by imageBytes2Base64 is not stripped here.
	 */
	public static Bitmap base64ToBitmap(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Read an integer made of numberOfBytes bytes starting at offset
	 * 
	 * @param bytes
	 * @param offset
	 * @param numberOfBytes
	 * @param littleEndian
	 * @return
	 */
	private static int readValue(byte[] bytes, int offset, int numberOfBytes, boolean littleEndian) {
		// Bytes are always folded most-significant first; for little-endian the start moves to the
		// last byte and the walk goes backward. Example: bytes 12 34 give 0x1234 big-endian and
		// 0x3412 little-endian.
		int value = 0;
		int _offset = -1;
		if (littleEndian) {
			offset += numberOfBytes - 1;
			_offset = -1;
		} else {
			_offset = 1;
		}
		while (numberOfBytes-- > 0) {
			value = (value << 8) | (bytes[offset] & 0xFF);
			offset += _offset;
		}
		return value;
	}

	/**
	 * Get the Exif Orientation Value
	 * 
	 * @param bytes
	 * @return
	 */
	public static int getOrientation(byte[] bytes) {
		// Null input and any malformed or absent structure return 0 rather than throwing.
		if (null == bytes) {
			return 0;
		}
		int offset = 0;
		int pos = 0;
		// Check if need to jump out before start parsing
		while (offset + 3 < bytes.length) {
			// Walks JPEG segments: each begins with 0xFF and a marker code, and all but the
			// stand-alone ones carry a two-byte length that counts itself. A byte other than 0xFF
			// means the stream is not at a marker, so parsing stops.
			if ((bytes[offset++] & 0xFF) != 0xFF) {
				break;
			}
			int marker = bytes[offset++] & 0xFF;

			// Check if we are already in scan mode
			if (marker == 0xFF) {
				// Repeated 0xFF bytes are fill; stepping back one byte rereads the latter one as
				// the marker prefix.
				offset--;
				continue;
			}

			// Check if we hit a stand alone marker.
			if (marker == 0xD8 || marker == 0x01) {
				continue;
			}

			// End of image or start of scan means no more metadata segments follow.
			if (marker == 0xD9 || marker == 0xDA) {
				break;
			}

			pos = readValue(bytes, offset, 2, false);
			// A length below 2 or one running past the array marks a corrupt segment.
			if (pos < 2 || offset + pos > bytes.length) {
				return 0;
			}

			// Check if we are reading Exif
			if (marker == 0xE1 && pos >= 8 && readValue(bytes, offset + 2, 4, false) == 0x45786966
					&& readValue(bytes, offset + 6, 2, false) == 0) {
				// For an APP1 segment carrying the Exif identifier, the 8 skipped bytes are the
				// length and the six-byte identifier, and pos becomes the bytes left in the
				// segment for the TIFF data.
				offset += 8;
				pos -= 8;
				break;
			}
			// Any other segment is skipped whole and pos is reset, so pos stays 0 unless Exif was
			// found.
			offset += pos;
			pos = 0;
		}

		// Jump out if no exif data
		if (pos <= 8) {
			return 0;
		}

		// The TIFF header starts with a byte-order mark and magic number; both accepted forms are
		// checked, and the matching one sets the byte order for all later reads.
		int byteOrder = readValue(bytes, offset, 4, false);

		// Check can we read TIFF header
		if (byteOrder != 0x4D4D002A && byteOrder != 0x49492A00) {
			return 0;
		}

		boolean littleEndian = byteOrder == 0x49492A00;

		// The next four bytes give the first directory's offset from the TIFF header start; adding
		// 2 moves past its entry count. An offset below 8 would point into the header itself,
		// hence the count < 10 check.
		int count = readValue(bytes, offset + 4, 4, littleEndian) + 2;
		if (count < 10 || count > pos) {
			return 0;
		}
		offset += count;
		pos -= count;

		// Reads the entry count just skipped, then scans 12-byte entries while whole entries
		// remain in the segment.
		count = readValue(bytes, offset - 2, 2, littleEndian);
		while (count-- > 0 && pos >= 12) {
			// Tag 0x0112 is the orientation tag; its short value sits 8 bytes into the entry,
			// after the tag, type and count fields, and any code other than the three rotations
			// gives 0.
			if (readValue(bytes, offset, 2, littleEndian) == 0x0112) {
				switch (readValue(bytes, offset + 8, 2, littleEndian)) {
					case ORIENTATION_ROTATE_90 :
						return ORIENTATION_90;
					case ORIENTATION_ROTATE_180 :
						return ORIENTATION_180;
					case ORIENTATION_ROTATE_270 :
						return ORIENTATION_270;
					default :
						return 0;
				}
			}
			offset += 12;
			pos -= 12;
		}
		return 0;
	}

	/**
	 * @Title: getPicturePixel
	 * @Description: the method whose return value is an integer array of pixels
	 * @param bm the input Bitmap for retrieving the pixels
	 * @return int[] return picture's pixels
	 */
	public static int[] getPicturePixel(Bitmap bm) {
		int bm_w = bm.getWidth();
		int bm_h = bm.getHeight();
		// One ARGB int per pixel in row-major order, with the stride equal to the width.
		int[] pixels = new int[bm_w * bm_h];
		bm.getPixels(pixels, 0, bm_w, 0, 0, bm_w, bm_h);
		return pixels;
	}

	/**
	 * @Title: recycle
	 */
	public static void recycle(Bitmap bitmap) {
		// Null and already-recycled bitmaps are ignored, so repeated calls are harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static int exifToDegrees(int exif) {
		// Any code other than the three rotation codes maps to 0 degrees.
		switch (exif) {
			case ORIENTATION_ROTATE_90 :
				return 90;
			case ORIENTATION_ROTATE_180 :
				return 180;
			case ORIENTATION_ROTATE_270 :
				return 270;
			default :
				return 0;
		}
	}

	private static int proxyQuality(int uploadQuality) {
		// Example: 40 or 120 become 95, while 50 and 100 are kept.
		return uploadQuality < MIN_UPLOAD_IMAGE_QUALITY || uploadQuality > MAX_UPLOAD_IMAGE_QUALITY ? DEFAULT_UPLOAD_IMAGE_QUALITY : uploadQuality;
	}

	// refuse to instance
	private ImageUtils() {

	}
}
