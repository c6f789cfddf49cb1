package com.intel.android.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scales a bitmap to a given width (side 1) or height (side 2), keeping its aspect ratio.
 */
public class BitmapScaler {
	private Bitmap _scaled;

	public BitmapScaler(Resources resources, int resId, int side, int size) {
		scale(BitmapFactory.decodeResource(resources, resId), side, size);
	}

	public BitmapScaler(InputStream input, int side, int size) throws IOException {
		try {
			scale(BitmapFactory.decodeStream(input), side, size);
		} finally {
			// The stream is closed even when decoding throws, so the caller's stream is always
			// consumed and closed here.
			input.close();
		}
	}

	public BitmapScaler(Bitmap bitmap, int side, int size) {
		scale(bitmap, side, size);
	}

	public Bitmap getScaled() {
		return _scaled;
	}

	private void scale(Bitmap bitmap, int side, int size) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The other side follows the ratio, e.g. 200x80 scaled to height 40 gives 100x40.
		if (side == 1) {
			// The product comes before the division to keep precision. The floor of 1 stops a very
			// wide or tall bitmap giving 0, which createScaledBitmap rejects: 200x80 scaled to
			// width 1 gives 80/200 = 0, so 1.
			height = Math.max(1, height * size / width);
			width = size;
		} else {
			width = Math.max(1, width * size / height);
			height = size;
		}
		_scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
