package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers MediaStore's getBitmap with a blank 100 x 100 bitmap; this shadow decodes
 * the image at the URI, as a device does, so that the screens get the photos the tests pick.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaBitmap {
	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
		try (InputStream in = resolver.openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
