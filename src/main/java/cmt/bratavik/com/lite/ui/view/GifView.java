/*
 * An image view that, when its XML sets the GifView src attribute, uses Glide to load that
 * resource into itself as an animated GIF.
 */
package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cmt.bratavik.com.lite.R;

import com.bumptech.glide.Glide;

public class GifView extends AppCompatImageView {

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, 0);
		int id = typedArray.getResourceId(R.styleable.GifView_src, -1);
		// −1 marks a missing attribute, in which case the view acts as a plain image view; the
		// TypedArray is recycled either way.
		if (id != -1) {
			Glide.with(this)
					.asGif()
					.load(id)
					.into(this);
		}
		typedArray.recycle();
	}
}
