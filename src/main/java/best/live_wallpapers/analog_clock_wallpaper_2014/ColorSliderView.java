/*
 * Draws a one-pixel-tall brightness gradient for the current hue and saturation, stretched to the
 * view's height, and lets a drag set the brightness. The gradient state lives in hsv, which
 * setColor, onTouchEvent and rebuildGradient share. The bitmap exists only after onSizeChanged, so
 * any rebuild before that does nothing.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ColorSliderView extends View {
	private Bitmap bitmap;
	private int[] pixels;
	private Rect srcRect, dstRect;
	float[] hsv = { 0f, 0f, 1f };
	private ColorListener listener;

	public ColorSliderView(Context context) {
		super(context);
	}

	private void rebuildGradient() {
		if (bitmap != null) {
			int width = getWidth();
			float[] hsv = { this.hsv[0], this.hsv[1], 1 };
			int selectorX = (int) (this.hsv[2] * width);
			float value = 0f;
			// Pixel i gets brightness (i + 1) / width, so the right end reaches about 1.
			float increment = 1f / width;
			for (int i = 0; i < width; i++) {
				value += increment;
				// A three-pixel band around selectorX is drawn grey, inverse to its brightness, as
				// the marker; with width 100 and hsv[2] 0.5, pixels 49 to 51 turn grey near 125.
				if (i < selectorX - 1 || i > selectorX + 1) {
					hsv[2] = value;
					pixels[i] = Color.HSVToColor(hsv);
				} else {
					int grey = 255 - (int) (255 * value);
					pixels[i] = 0xFF000000 + (grey * 0x10101);
				}
			}
			bitmap.setPixels(pixels, 0, width, 0, 0, width, 1);
			invalidate();
		}
	}

	public void setColor(int color, boolean keepValue) {
		float val = this.hsv[2];
		Color.colorToHSV(color, hsv);
		// keepValue keeps the current brightness and takes only hue and saturation from color.
		if (keepValue) {
			hsv[2] = val;
		}
		if (listener != null) {
			listener.onColorChanged(Color.HSVToColor(hsv));
		}
		rebuildGradient();
	}

	public void setListener(ColorListener colorListener) {
		this.listener = colorListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		srcRect = new Rect(0, 0, w, 1);
		dstRect = new Rect(0, 0, w, h);
		this.bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
		this.pixels = new int[w];
		rebuildGradient();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The touch x is clamped to the last pixel and divided by width, so with width 200
				// a touch at 250 gives 199 / 200 = 0.995.
				float newVal = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) event.getX()));
				newVal /= bitmap.getWidth();
				if (this.hsv[2] != newVal) {
					this.hsv[2] = newVal;
					if (listener != null) {
						listener.onColorChanged(Color.HSVToColor(hsv));
					}
					rebuildGradient();
					invalidate();
				}
				handled = true;
				break;

			default:
				handled = super.onTouchEvent(event);
				break;
		}
		return handled;
	}
}
