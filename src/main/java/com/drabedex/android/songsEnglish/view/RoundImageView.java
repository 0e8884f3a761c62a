package com.drabedex.android.songsEnglish.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

/**
 * 圆形图片：把图片缩放到控件大小后裁成圆角（半径为短边的一半）
 */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Falls back to plain ImageView drawing when there is nothing to scale: no drawable, a
		// view not yet laid out, or a drawable with no intrinsic size.
		if (drawable == null || width == 0 || height == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap()
				: DownloadStorageUtils.drawableToBitmap(drawable);
		// The picture is stretched to the view's exact size, so the scale type and padding play no
		// part. A 100x60 view gives a corner radius of 30.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		canvas.drawBitmap(DownloadStorageUtils.roundCorners(scaled, Math.min(width, height) / 2f), 0, 0, null);
	}
}
