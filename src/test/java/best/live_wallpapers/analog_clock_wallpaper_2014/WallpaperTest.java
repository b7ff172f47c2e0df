/*
 * Robolectric tests that build the wallpaper engine through TestSupport's TestEngine, let it draw
 * into a 320 x 470 bitmap, and check chosen pixels against the decoded resources. Settings are
 * written to the default shared preferences, and image files to the app's folder, before show()
 * draws, so the engine reads them when it becomes visible. Touches go straight to onTouchEvent,
 * and their result is read from the static ClockService.wallpaperMatrix, which every engine
 * shares.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes getPixel return the colours the canvas really drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	// where the engine centres the dial on the 320 x 470 screen
	static final int CENTER_X = 160, CENTER_Y = (int) (470 / 2.4f);

	/** The colour at distance r from the dial's centre, at an angle in degrees clockwise from twelve. */
	static int at(Bitmap frame, double angle, int r, int shiftX, int shiftY) {
		// For example, an angle of 90 and r of 136 with no shift gives the pixel (296, 195), since
		// CENTER_Y works out to 195.
		double radians = Math.toRadians(angle);
		return frame.getPixel(CENTER_X + shiftX + (int) Math.round(r * Math.sin(radians)),
				CENTER_Y + shiftY - (int) Math.round(r * Math.cos(radians)));
	}

	static void save(String key, String value) {
		// commit() writes at once, so the next frame already sees the value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	@Test
	public void visibleFrameDrawsBackgroundDialHandsAndDateLine() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("color_selection", Color.RED).commit();
		Bitmap frame = new TestEngine().show();

		assertTrue(near(pixel(R.drawable.bg_1, 0, 0), frame.getPixel(4, 466)));
		// At 45 degrees and radius 136 the pixel is (256, 99), on the dial face, which is compared
		// with the centre of the dial image.
		assertTrue(near(pixel(R.mipmap.clock1, 150, 150), at(frame, 45, 136, 0, 0)));
		assertTrue(minuteHandAt(frame, CENTER_X, CENTER_Y, wallpaperMinuteAngle(), R.drawable.min, R.drawable.sec));
		assertTrue(redDateLine(frame));
	}

	/** Whether the date line, at the top of the frame, is drawn in red. */
	static boolean redDateLine(Bitmap frame) {
		int red = 0;
		// Rows 30 to 63 across the full width make 10880 pixels; only an exact red match counts.
		for (int y = 30; y < 64; y++) {
			for (int x = 0; x < 320; x++) {
				red += frame.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		// More than 20 red pixels is enough to tell drawn text from a stray pixel.
		return red > 20;
	}

	@Test
	public void dragMovesAndPinchScalesTheClock() {
		TestEngine engine = new TestEngine();
		Bitmap frame = engine.show();
		int dial = pixel(R.mipmap.clock1, 150, 150);
		// At 270 degrees the pixel is (24, 195) before any drag.
		assertTrue(near(dial, at(frame, 270, 136, 0, 0)));

		long t = System.currentTimeMillis();
		// The finger moves from (100, 100) to (150, 130), so the expected translation is (50, 30).
		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t, 100, 100));
		engine.onTouchEvent(touch(MotionEvent.ACTION_MOVE, t, 150, 130));
		engine.onTouchEvent(touch(MotionEvent.ACTION_UP, t, 150, 130));
		idle(100);
		Matrix moved = new Matrix();
		moved.setTranslate(50, 30);
		assertEquals(moved, ClockService.wallpaperMatrix);
		assertFalse(near(dial, at(frame, 270, 136, 0, 0)));
		// The same dial pixel now sits at (74, 225).
		assertTrue(near(dial, at(frame, 270, 136, 50, 30)));
		// smooth seconds draw the hands through the same matrix, and the date line after them
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("color_selection", Color.RED).commit();
		engine.smoothSeconds = true;
		idle(100);
		assertTrue(minuteHandAt(frame, CENTER_X + 50, CENTER_Y + 30, wallpaperMinuteAngle(), R.drawable.min, R.drawable.sec));
		assertTrue(redDateLine(frame));

		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t, 100, 100));
		// The second finger at (200, 100) starts 100 pixels from the first; the move spreads them
		// 200 apart, so the scale doubles.
		engine.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, t, 100, 100, 200, 100));
		engine.onTouchEvent(touch(MotionEvent.ACTION_MOVE, t, 50, 100, 250, 100));
		float[] values = new float[9];
		ClockService.wallpaperMatrix.getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(2f, values[Matrix.MSCALE_Y], 0.001f);
		// about the fingers' midpoint (150, 100), from the dial moved by (50, 30)
		assertEquals(2 * 50 + 150 - 2 * 150, values[Matrix.MTRANS_X], 0.001f);
		// This works out to -40, and the X check above to -50.
		assertEquals(2 * 30 + 100 - 2 * 100, values[Matrix.MTRANS_Y], 0.001f);
	}

	@Test
	public void savedMatrixAndComposedImageShowWhenVisibleAgain() throws Exception {
		TestEngine engine = new TestEngine();
		engine.show();
		// The engine is hidden, so the file and matrix saved below are read when it is shown
		// again.
		engine.onVisibilityChanged(false);

		Bitmap composed = Bitmap.createBitmap(32, 47, Bitmap.Config.ARGB_8888);
		composed.eraseColor(Color.GREEN);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "composed.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			composed.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		save("mytotal_images", file.getPath());
		// Nine values in row order: a plain shift of the dial 40 pixels to the left.
		save("save_matrix_values", "1.0,0.0,-40.0,0.0,1.0,0.0,0.0,0.0,1.0");

		Bitmap frame = engine.show();
		assertEquals(Color.GREEN, frame.getPixel(4, 466));
		// The moved dial point is (256, 195), while its old place (296, 195) shows the green
		// image.
		assertTrue(near(pixel(R.mipmap.clock1, 150, 150), at(frame, 90, 136, -40, 0)));
		assertEquals(Color.GREEN, at(frame, 90, 136, 0, 0));
	}

	@Test
	public void framesRepeatWhileVisibleAndStopWhenHidden() {
		TestEngine engine = new TestEngine();
		engine.show();
		int frames = engine.frames;
		idle(300);
		// 300 ms must give more than five new frames, so drawing keeps rescheduling itself.
		assertTrue(engine.frames > frames + 5);

		// a background that fails to draw still lets the frame be posted and the next one come
		engine.service.backgroundBitmap.recycle();
		frames = engine.frames;
		idle(300);
		assertTrue(engine.frames > frames + 5);

		engine.onVisibilityChanged(false);
		frames = engine.frames;
		idle(300);
		// Once hidden, no more canvases are locked.
		assertEquals(frames, engine.frames);
	}
}
