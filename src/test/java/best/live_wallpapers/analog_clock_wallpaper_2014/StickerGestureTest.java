/*
 * Tests the sticker gestures on the settings screen. One finger moves a sticker; two fingers scale
 * it within its bounds and turn it. Each sticker is a red 80 × 80 bitmap, delivered as the mask
 * screen's result would be. Its centre is recorded in the shared fields x and y, which each
 * gesture then starts from.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerGestureTest {
	/**
	 * The screen is kept across sticker() calls, so a second sticker in the same test lands on the
	 * same screen.
	 */
	Clock_Settings settings;
	float x, y;

	/** A shaped photo landing on the settings screen as masking_class returns it; x, y its centre. */
	ImageView sticker() {
		if (settings == null) {
			settings = start(Clock_Settings.class);
		}
		// A new bitmap is made for each call, so each sticker gets its own image.
		masking_class.resultBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		masking_class.resultBitmap.eraseColor(Color.RED);
		// The result is fed in with SHAPE_STICKER, so the screen adds the bitmap as a new sticker.
		settings.onActivityResult(Clock_Settings.SHAPE_STICKER, Activity.RESULT_OK, null);
		idle(100);
		ImageView sticker = (ImageView) Clock_Settings.totalImagesLayout.getChildAt(Clock_Settings.totalImagesLayout.getChildCount() - 1);
		int[] at = new int[2];
		sticker.getLocationInWindow(at);
		// Adding 40 (half of 80) to the window position gives the sticker's centre.
		x = at[0] + 40;
		y = at[1] + 40;
		return sticker;
	}

	@Test
	public void oneFingerDragMovesTheSticker() {
		ImageView sticker = sticker();
		long t = System.currentTimeMillis();
		// A move of (40, 25) must become the sticker's translation, with its scale left at 1.
		gesture(settings, touch(MotionEvent.ACTION_DOWN, t, x, y), touch(MotionEvent.ACTION_MOVE, t, x + 40, y + 25),
				touch(MotionEvent.ACTION_UP, t, x + 40, y + 25));
		assertEquals(40f, sticker.getTranslationX(), 0.5f);
		assertEquals(25f, sticker.getTranslationY(), 0.5f);
		assertEquals(1f, sticker.getScaleX(), 0.001f);
	}

	@Test
	public void twoFingersScaleWithinTheBoundsAndTurnTheSticker() {
		ImageView sticker = sticker();
		long t = System.currentTimeMillis();
		// The fingers start 40 px apart and spread to 80 apart, giving a scale of 2.
		gesture(settings, touch(MotionEvent.ACTION_DOWN, t, x - 20, y),
				touch(MotionEvent.ACTION_POINTER_DOWN, t, x - 20, y, x + 20, y),
				touch(MotionEvent.ACTION_MOVE, t, x - 40, y, x + 40, y));
		assertEquals(2f, sticker.getScaleX(), 0.01f);
		assertEquals(2f, sticker.getScaleY(), 0.01f);
		// Spreading to 800 px apart would scale 20 times, but the test expects the bound to stop
		// it at 10. The line between the fingers stays horizontal, so the rotation stays 0.
		gesture(settings, touch(MotionEvent.ACTION_MOVE, t, x - 400, y, x + 400, y),
				touch(MotionEvent.ACTION_POINTER_UP, t, x - 400, y, x + 400, y), touch(MotionEvent.ACTION_UP, t, x - 400, y));
		assertEquals(10f, sticker.getScaleX(), 0.01f);
		assertEquals(0f, sticker.getRotation(), 0.01f);

		// A second sticker starts from scale 1, and x and y now hold its centre.
		ImageView turned = sticker();
		// The fingers turn from horizontal to vertical while staying 60 px apart. That gives a 90
		// degree turn and no change of scale.
		gesture(settings, touch(MotionEvent.ACTION_DOWN, t, x - 30, y),
				touch(MotionEvent.ACTION_POINTER_DOWN, t, x - 30, y, x + 30, y),
				touch(MotionEvent.ACTION_MOVE, t, x, y - 30, x, y + 30),
				touch(MotionEvent.ACTION_POINTER_UP, t, x, y - 30, x, y + 30), touch(MotionEvent.ACTION_UP, t, x, y - 30));
		assertEquals(90f, turned.getRotation(), 0.5f);
		assertEquals(1f, turned.getScaleX(), 0.01f);
	}
}
