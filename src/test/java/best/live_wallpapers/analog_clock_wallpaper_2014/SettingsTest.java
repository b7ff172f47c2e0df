/*
 * Tests the settings screen itself. It checks the ticking preview clock and its drag and pinch,
 * which are saved for the wallpaper. It also checks the menu buttons, the watch-type list, and the
 * date line's style dialog with its colour picker and font list. The helpers menu and pickListRow
 * idle after acting, so that the screen's delayed reactions run before the asserts.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	/** Taps a menu button and lets its scale animation end. */
	static void menu(View button) {
		// The menu listeners only start a scale animation and record a pending action number, so
		// the idle is what lets that action run.
		button.performClick();
		idle(500);
	}

	static void pickListRow(int position) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
		// The row is clicked on the list of whichever dialog was shown last.
		shadowOf(list).performItemClick(position);
		idle(100);
	}

	@Test
	public void previewClockTicksAndItsDragIsSavedForTheWallpaper() throws Exception {
		Clock_Settings settings = start(Clock_Settings.class);
		// After three seconds, the start-up arrow hint must be hidden.
		idle(3000);
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.arrow).getVisibility());
		android.graphics.Bitmap before = draw(settings.clockView);
		Thread.sleep(1100);
		idle(1000);
		assertFalse(before.sameAs(draw(settings.clockView)));

		long t = System.currentTimeMillis();
		// Dragging from (60, 150) to (100, 180) must give the clock view's matrix a pure translate
		// of (40, 30).
		gesture(settings, touch(MotionEvent.ACTION_DOWN, t, 60, 150), touch(MotionEvent.ACTION_MOVE, t, 100, 180),
				touch(MotionEvent.ACTION_UP, t, 100, 180));
		Matrix moved = new Matrix();
		moved.setTranslate(40, 30);
		assertEquals(moved, settings.clockView.matrix);

		// Creating an engine makes the wallpaper read the saved matrix, which must equal the
		// preview's.
		new TestEngine();
		assertEquals(moved, ClockService.wallpaperMatrix);

		// a pinch doubles the clock about the fingers' midpoint, in the clock view's coordinates
		settings.clockView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t, 100, 100));
		settings.clockView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, t, 100, 100, 200, 100));
		settings.clockView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t, 50, 100, 250, 100));
		moved.postScale(2, 2, 150, 100);
		assertEquals(moved, settings.clockView.matrix);
	}

	@Test
	public void menuButtonsReachTheirActions() {
		Clock_Settings settings = start(Clock_Settings.class);
		menu(Clock_Settings.selectBackgroundView);
		assertEquals(BackGroundSelection.class.getName(),
				shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
		menu(Clock_Settings.selectWatchView);
		assertEquals(Clock_Selction.class.getName(),
				shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
		menu(Clock_Settings.watchTypeView);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The watch-type list has two rows, and the opacity bar stays hidden until the blur button
		// is tapped.
		assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).getCount());
		assertEquals(View.GONE, settings.opacityBar.getVisibility());
		menu(Clock_Settings.blurPhotoView);
		assertEquals(View.VISIBLE, settings.opacityBar.getVisibility());
	}

	@Test
	public void watchTypeOneHidesTheDateTextZeroShowsItAndOpensTheStyleDialog() {
		Clock_Settings settings = start(Clock_Settings.class);
		menu(Clock_Settings.watchTypeView);
		Dialog list = ShadowDialog.getLatestDialog();
		// Row 1 hides the date text and closes the list; row 0 shows the text and opens the style
		// dialog.
		pickListRow(1);
		assertEquals(View.INVISIBLE, settings.digitalTimeText.getVisibility());
		assertFalse(list.isShowing());

		menu(Clock_Settings.watchTypeView);
		pickListRow(0);
		assertEquals(View.VISIBLE, settings.digitalTimeText.getVisibility());
		Dialog style = ShadowDialog.getLatestDialog();
		assertTrue(style.isShowing());
		assertNotNull(style.findViewById(R.id.textFont));
	}

	/** Opens the style dialog of the date line as watch type 0 does. */
	static Dialog styleDialog(Clock_Settings settings) {
		// showTextDialog is called directly to reach the style dialog without going through the
		// watch-type list.
		settings.showTextDialog();
		return ShadowDialog.getLatestDialog();
	}

	/** Opens the colour picker from its label, touches the wheel part way across and presses a button. */
	static AlertDialog pickColour(TextView label, float across, int button) {
		label.performClick();
		idle(100);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// The wheel has view id 1; it is touched at a fraction across its width, on its vertical
		// middle.
		View wheel = picker.findViewById(1);
		wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, System.currentTimeMillis(), wheel.getWidth() * across,
				wheel.getHeight() / 2f));
		picker.getButton(button).performClick();
		idle(100);
		return picker;
	}

	@Test
	public void colourPickedWithOkIsSavedAndShownCancelChangesNothing() {
		Clock_Settings settings = start(Clock_Settings.class);
		Dialog style = styleDialog(settings);
		TextView label = (TextView) style.findViewById(R.id.textColor);
		// The test expects the wheel's horizontal centre to give white.
		pickColour(label, 0.5f, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.WHITE, Clock_Settings.defaultColor);
		pickColour(label, 0.9f, AlertDialog.BUTTON_POSITIVE);
		// A colour picked with OK goes to defaultColor, to the label's text colour, and to
		// "color_selection" in the preferences.
		int picked = Clock_Settings.defaultColor;
		assertNotEquals(Color.WHITE, picked);
		assertEquals(picked, label.getCurrentTextColor());
		assertEquals(picked, settings.defaultPrefs.getInt("color_selection", 0));

		// The negative button closes the picker and leaves the colour and the preference
		// unchanged.
		assertFalse(pickColour(label, 0.1f, AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertEquals(picked, Clock_Settings.defaultColor);
		assertEquals(picked, settings.defaultPrefs.getInt("color_selection", 0));

		// Apply copies the chosen colour to the date text and closes the style dialog.
		style.findViewById(R.id.apply).performClick();
		assertEquals(picked, settings.digitalTimeText.getCurrentTextColor());
		assertFalse(style.isShowing());
	}

	@Test
	public void fontPickedIsSavedAsItsPositionAndShown() {
		Clock_Settings settings = start(Clock_Settings.class);
		Dialog style = styleDialog(settings);
		TextView label = (TextView) style.findViewById(R.id.textFont);
		label.performClick();
		idle(100);
		Dialog fonts = ShadowDialog.getLatestDialog();
		// The font list has 14 rows.
		assertEquals(14, ((ListView) fonts.findViewById(R.id.dialoglist)).getCount());

		pickListRow(8);
		assertFalse(fonts.isShowing());
		// The row position, not a font name, is what gets saved; the label and the screen share
		// one Typeface object.
		assertEquals(8, settings.defaultPrefs.getInt("mytext_style", -1));
		assertSame(settings.textTypeface, label.getTypeface());
		style.findViewById(R.id.apply).performClick();
		assertSame(settings.textTypeface, settings.digitalTimeText.getTypeface());

		// the fifth row is applied in the font that it is drawn in
		label.performClick();
		idle(100);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
		// The row view is built from the adapter to get the typeface it is drawn in. Since that
		// Typeface object need not be the label's, the two are compared by the width of
		// "Wednesday" at size 100 rather than by identity.
		TextView row = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.customtext);
		pickListRow(4);
		Paint paint = new Paint();
		paint.setTextSize(100);
		paint.setTypeface(row.getTypeface());
		float width = paint.measureText("Wednesday");
		paint.setTypeface(label.getTypeface());
		assertEquals(width, paint.measureText("Wednesday"), 0.01f);
	}
}
