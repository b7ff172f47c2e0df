/*
 * Robolectric tests for the dial chooser and the background chooser, covering the full round trip
 * for each. A test opens the chooser from the settings menu, picks a page, and confirms it. It
 * then hands the chooser's result back to the settings screen. Finally it checks the choice in
 * saved preferences, in the static ResourceIds fields, in the settings preview, and in a frame
 * drawn by the wallpaper engine. The helpers open and returnTo must be called in that order,
 * because returnTo needs the chooser to have finished.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.SettingsTest.menu;
import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoosersTest {
	/** Opens a chooser from the settings menu as the settings screen starts it. */
	static <T extends Activity> T open(Clock_Settings settings, View menuButton, Class<T> chooser) {
		// menu waits out the button animation, so the settings screen has already issued its
		// start-for-result by the time the request is read.
		menu(menuButton);
		ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
		// The chooser is built from the intent the settings screen sent, so it gets the same
		// extras, and setup() runs it through create, start and resume so its views exist.
		return Robolectric.buildActivity(chooser, request.intent).setup().get();
	}

	/** Hands the chooser's result back to the settings screen. */
	static void returnTo(Clock_Settings settings, Activity chooser) {
		// The chooser's select button must already have called finish; only its result code is
		// passed on, with a null data intent.
		assertTrue(chooser.isFinishing());
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), shadowOf(chooser).getResultCode(), null);
	}

	/** The flag view of the page the pager shows. */
	static View currentPage(ViewPager pager, int position) {
		// The jump is instant (no smooth scroll), and the idle lets the pager lay out the new page
		// and its neighbours.
		pager.setCurrentItem(position, false);
		idle(100);
		// The pager keeps neighbouring pages as children too. The shown page is the one whose left
		// edge equals the scroll offset: with page width w, page 4 sits at 4w when scrollX is 4w.
		// Returns null if no child lines up.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.flag);
			}
		}
		return null;
	}

	/** Whether a clock shows the dial, its minute (or second) hand at the minute then or now. */
	static boolean showsDial(View clock, int minuteBefore, int dial, int minuteHand, int secondHand) {
		// The dial is sampled 135 px left of the centre and compared with the resource's pixel at
		// (150, 150). The hand is checked at 6 degrees per minute, so minute 15 gives 90 degrees.
		Bitmap image = draw(clock);
		int x = image.getWidth() / 2, y = image.getHeight() / 2;
		return near(pixel(dial, 150, 150), image.getPixel(x - 135, y))
				&& (minuteHandAt(image, x, y, minuteBefore * 6, minuteHand, secondHand)
				|| minuteHandAt(image, x, y, Calendar.getInstance().get(Calendar.MINUTE) * 6, minuteHand, secondHand));
	}

	@Test
	public void chosenDialTicksOnItsPageAndReachesThePreviewAndTheWallpaper() throws Exception {
		// The minute is captured before anything starts, so showsDial can accept either it or the
		// minute at check time.
		int minuteBefore = Calendar.getInstance().get(Calendar.MINUTE);
		Clock_Settings settings = start(Clock_Settings.class);
		Clock_Selction selection = open(settings, Clock_Settings.selectWatchView, Clock_Selction.class);
		// The test ties page position 4 to clock5 with min5 and sec5.
		ClockView_Background clock = (ClockView_Background) currentPage(selection.viewPager, 4);
		assertTrue(showsDial(clock, minuteBefore, R.mipmap.clock5, R.drawable.min5, R.drawable.sec5));
		Bitmap page = draw(clock);
		int x = clock.getWidth() / 2, y = clock.getHeight() / 2;
		// Sleeping past one second and then idling lets the clock's tick run, so a new drawing
		// must differ from the one before.
		Thread.sleep(1100);
		idle(1000);
		assertFalse(page.sameAs(draw(clock)));

		// The overlay with the select button stays hidden until the clock is tapped; DOWN and UP
		// at the same time and place make that tap.
		assertEquals(View.INVISIBLE, selection.overlayView.getVisibility());
		long t = System.currentTimeMillis();
		clock.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t, x, y));
		clock.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t, x, y));
		assertEquals(View.VISIBLE, selection.overlayView.getVisibility());
		selection.selectButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
		// The page position is saved as the preference value, and the dial resource and index are
		// left in ResourceIds for the preview and the wallpaper to read.
		assertEquals(4, selection.preferences.getInt("watchic_selection", -1));
		assertEquals(R.mipmap.clock5, ResourceIds.dialResId);
		assertEquals(4, ResourceIds.dialIndex);

		returnTo(settings, selection);
		assertTrue(showsDial(settings.clockView, minuteBefore, R.mipmap.clock5, R.drawable.min5, R.drawable.sec5));
		// A fresh TestEngine draws one wallpaper frame; the dial and its own minute hand must
		// appear around WallpaperTest's centre.
		Bitmap frame = new TestEngine().show();
		assertTrue(near(pixel(R.mipmap.clock5, 150, 150), frame.getPixel(WallpaperTest.CENTER_X - 135, WallpaperTest.CENTER_Y)));
		assertTrue(minuteHandAt(frame, WallpaperTest.CENTER_X, WallpaperTest.CENTER_Y, wallpaperMinuteAngle(), R.drawable.min5, R.drawable.sec5));

		// a second pick: the preview takes that dial's own hands as well
		selection = open(settings, Clock_Settings.selectWatchView, Clock_Selction.class);
		// Here the page is clicked directly rather than tapped by touch events, and that too shows
		// the overlay's select button.
		currentPage(selection.viewPager, 11).performClick();
		selection.selectButton.performClick();
		returnTo(settings, selection);
		// After the second pick, the preview must swap its hands to min12 and sec12 as well, not
		// keep min5 and sec5 from the first pick.
		assertTrue(showsDial(settings.clockView, minuteBefore, R.mipmap.clock12, R.drawable.min12, R.drawable.sec12));
	}

	@Test
	public void chosenBackgroundReachesThePreviewAndTheWallpaper() {
		Clock_Settings settings = start(Clock_Settings.class);
		BackGroundSelection selection = open(settings, Clock_Settings.selectBackgroundView, BackGroundSelection.class);
		// Background page position 2 maps to bg_3, as the assertions below expect.
		View page = currentPage(selection.viewPager, 2);
		assertEquals(View.INVISIBLE, selection.panelView.getVisibility());
		page.performClick();
		assertEquals(View.VISIBLE, selection.panelView.getVisibility());
		// bgok confirms the choice, which sets RESULT_OK and saves the position under
		// "background_selection".
		selection.findViewById(R.id.bgok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
		assertEquals(2, selection.prefs.getInt("background_selection", -1));
		assertEquals(R.drawable.bg_3, ResourceIds.backgroundResId);

		returnTo(settings, selection);
		// A corner pixel of bg_3 must show both in the preview at (4, 4) and in the wallpaper
		// frame at (4, 466).
		int background = pixel(R.drawable.bg_3, 0, 0);
		assertTrue(near(background, draw(Clock_Settings.previewImage).getPixel(4, 4)));
		assertTrue(near(background, new TestEngine().show().getPixel(4, 466)));
	}
}
