/*
 * Tests the photo features of the settings screen. The user's own photo is picked through
 * ACTION_PICK, shown in the preview, and blurred with the opacity bar. A photo can also be shaped
 * by masking_class into a sticker, which a double tap offers to remove. The tests also cover the
 * storage-permission dialogs and saving. The file saved must match the preview, and the wallpaper
 * must then draw it.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.SettingsTest.menu;
import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
	/**
	 * Both storage permissions are granted together and requested together; the permission test
	 * compares the request against this exact list.
	 */
	static final String[] STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/** A 300 x 300 photo file, black on the left half and white on the right. */
	static File photo() throws Exception {
		// The bitmap is filled white, then columns 0 to 149 are painted black, giving a sharp edge
		// at x 150 that the blur and mask tests rely on.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int x = 0; x < 150; x++) {
			for (int y = 0; y < 300; y++) {
				bitmap.setPixel(x, y, Color.BLACK);
			}
		}
		// The file goes in the app's cache directory, so the screens open it through a file URI.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Opens the settings with the storage permission granted and picks the photo with menu 5 or 7. */
	static Clock_Settings pickPhoto(int menuButton, File photo) throws Exception {
		// Granting before start keeps the permission dialog from appearing when the menu button is
		// tapped.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Clock_Settings settings = start(Clock_Settings.class);
		menu(settings.findViewById(menuButton));
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The pick result carries a file URI; the RealMediaBitmap shadow decodes it, so the screen
		// gets the real pixels.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		return settings;
	}

	static Bitmap shown(ImageView view) {
		// The cast assumes the view holds a BitmapDrawable, which is what these screens set.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void ownPhotoShowsInThePreviewAndTheBlurWorksOnIt() throws Exception {
		Clock_Settings settings = pickPhoto(R.id.selectPhotoView, photo());
		assertTrue(Clock_Settings.customImageSelected);
		Bitmap photo = shown(Clock_Settings.previewImage);
		assertEquals(Color.BLACK, photo.getPixel(10, 10));
		assertEquals(Color.WHITE, photo.getPixel(290, 10));

		menu(Clock_Settings.blurPhotoView);
		// At progress 10, the pixel in the middle column mixes black and white. Its low byte
		// (blue) must land strictly between 20 and 235.
		settings.opacityBar.setProgress(10);
		Bitmap blurred = shown(Clock_Settings.previewImage);
		int middle = blurred.getPixel(blurred.getWidth() / 2, 10) & 0xFF;
		assertTrue(middle > 20 && middle < 235);
		settings.opacityBar.setProgress(0);
		// Setting progress 0 must bring back the very same bitmap object that was shown before
		// blurring.
		assertSame(photo, shown(Clock_Settings.previewImage));
	}

	@Test
	public void shapedStickerLandsAndDoubleTapAsksToRemoveIt() throws Exception {
		File photo = photo();
		// The multi-photo button sends the picked photo straight on to the mask screen, passing
		// its path in "imagepathval".
		Clock_Settings settings = pickPhoto(R.id.multiPhotoView, photo);
		ShadowActivity.IntentForResult shape = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(photo.getPath(), shape.intent.getStringExtra("imagepathval"));
		masking_class masking = Robolectric.buildActivity(masking_class.class, shape.intent).setup().get();
		masking.findViewById(R.id.ok_mask).performClick();
		idle(500);
		assertEquals(Activity.RESULT_OK, shadowOf(masking).getResultCode());
		// The data intent is null because the shaped image travels in the static
		// masking_class.resultBitmap.
		shadowOf(settings).receiveResult(shape.intent, Activity.RESULT_OK, null);
		idle(100);

		// Each new sticker is added as the last child of totalImagesLayout.
		int count = Clock_Settings.totalImagesLayout.getChildCount();
		ImageView sticker = (ImageView) Clock_Settings.totalImagesLayout.getChildAt(count - 1);
		assertSame(masking_class.resultBitmap, shown(sticker));
		int[] at = new int[2];
		sticker.getLocationInWindow(at);
		float x = at[0] + sticker.getWidth() / 2f, y = at[1] + sticker.getHeight() / 2f;

		// The first pass answers no, which must keep the sticker; the second answers yes, which
		// must remove it from its parent.
		for (int answer : new int[] { R.id.no, R.id.yes }) {
			long t = System.currentTimeMillis();
			// Two taps at the sticker's centre, 100 ms apart with a short idle between, make the
			// double tap that opens deleteDialog.
			gesture(settings, touch(MotionEvent.ACTION_DOWN, t, x, y));
			gesture(settings, touch(MotionEvent.ACTION_UP, t, x, y));
			idle(80);
			gesture(settings, touch(MotionEvent.ACTION_DOWN, t + 100, x, y));
			gesture(settings, touch(MotionEvent.ACTION_UP, t + 100, x, y));
			Dialog question = ShadowDialog.getLatestDialog();
			assertSame(Clock_Settings.deleteDialog, question);
			question.findViewById(answer).performClick();
			assertFalse(question.isShowing());
			assertEquals(answer == R.id.no, sticker.getParent() != null);
		}
	}

	@Test
	public void storageDeniedToastsForEachPurposeAllowedAsksAndGoesOn() {
		Clock_Settings settings = start(Clock_Settings.class);
		menu(Clock_Settings.selectPhotoView);
		// Answering no to the explanation dialog for photo access leads to the "Cannot access
		// photos" toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot access photos"));
		settings.findViewById(R.id.save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot Save photos"));
		assertNull(shadowOf(settings).getNextStartedActivity());

		settings.findViewById(R.id.save).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Yes closes the dialog and issues the runtime request.
		ask.findViewById(R.id.yes).performClick();
		assertFalse(ask.isShowing());
		ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		settings.onRequestPermissionsResult(0, STORAGE,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		// The save that was waiting for permission runs and records the file path under
		// "mytotal_images".
		assertNotNull(settings.defaultPrefs.getString("mytotal_images", null));
	}

	@Test
	public void saveWritesThePreviewWithoutTheClockAndTheWallpaperDrawsIt() throws Exception {
		Clock_Settings settings = pickPhoto(R.id.selectPhotoView, photo());
		// Saving writes the file, stores its path, and hands the path to the media scanner. The
		// clock view must be visible again afterwards.
		settings.findViewById(R.id.save).performClick();
		String path = settings.defaultPrefs.getString("mytotal_images", null);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
		Bitmap saved = BitmapFactory.decodeFile(path);
		Bitmap preview = draw(Clock_Settings.previewImage);
		// The saved file must match a fresh drawing of previewImage pixel for pixel.
		assertTrue(saved.sameAs(preview));
		assertEquals(View.VISIBLE, settings.clockView.getVisibility());

		Bitmap frame = new TestEngine().show();
		// The wallpaper draws the saved photo: black at (4, 466) from the left half and white at
		// (316, 466) from the right half.
		assertEquals(Color.BLACK, frame.getPixel(4, 466));
		assertEquals(Color.WHITE, frame.getPixel(316, 466));
	}
}
