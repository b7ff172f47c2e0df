/*
 * Drives masking_class directly, using the same intent extra the settings screen sends and the
 * two-tone test photo. The first test checks the default shape mask, switching to the frames row,
 * and dragging the photo under the mask. It also checks that OK returns exactly the bitmap last
 * shown. The second test checks that cancel leaves without a result.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.PhotosTest.shown;
import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskingTest {
	/** The mask screen on the test photo (black left half, white right half), as the settings screen opens it. */
	static masking_class open() throws Exception {
		// The screen reads the photo's file path from the "imagepathval" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), masking_class.class)
				.putExtra("imagepathval", PhotosTest.photo().getPath());
		return Robolectric.buildActivity(masking_class.class, intent).setup().get();
	}

	@Test
	public void shapesFramesAndDragChangeTheResultWhichOkReturns() throws Exception {
		masking_class masking = open();
		Bitmap circle = shown(masking.maskImage);
		// With the default shape, (40, 40) lies outside the mask and is fully transparent, while
		// (170, 150) falls on the white right half.
		assertEquals(0, Color.alpha(circle.getPixel(40, 40)));
		assertEquals(Color.WHITE, circle.getPixel(170, 150));

		View square = masking.shapesLayout.getChildAt(1);
		// framesImage swaps the shapes row for 15 new children, so child 1 is a different view
		// afterwards.
		masking.framesImage.performClick();
		idle(500);
		assertEquals(15, masking.shapesLayout.getChildCount());
		assertNotSame(square, masking.shapesLayout.getChildAt(1));
		masking.shapesLayout.getChildAt(1).performClick();
		// Frame 1 covers (40, 40), where the black left half of the photo now shows.
		assertEquals(Color.BLACK, shown(masking.maskImage).getPixel(40, 40));

		int[] at = new int[2];
		masking.mainImage.getLocationInWindow(at);
		long t = System.currentTimeMillis();
		// Dragging 60 px right shifts the photo, so (170, 150) now shows photo x 110, which is
		// black. Meanwhile (40, 150) falls outside the frame and is transparent.
		gesture(masking, touch(MotionEvent.ACTION_DOWN, t, at[0] + 50, at[1] + 50),
				touch(MotionEvent.ACTION_MOVE, t, at[0] + 110, at[1] + 50), touch(MotionEvent.ACTION_UP, t, at[0] + 110, at[1] + 50));
		Bitmap moved = shown(masking.maskImage);
		assertEquals(Color.BLACK, moved.getPixel(170, 150));
		assertEquals(0, Color.alpha(moved.getPixel(40, 150)));

		masking.okMaskButton.performClick();
		idle(500);
		assertTrue(masking.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(masking).getResultCode());
		// OK finishes with RESULT_OK and leaves the shown bitmap in the static resultBitmap for
		// the settings screen.
		assertTrue(moved.sameAs(masking_class.resultBitmap));
	}

	@Test
	public void cancelLeavesWithoutAResult() throws Exception {
		masking_class masking = open();
		// Cancel finishes with RESULT_CANCELED and sets no result.
		masking.cancelMaskButton.performClick();
		idle(500);
		assertTrue(masking.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(masking).getResultCode());
	}
}
