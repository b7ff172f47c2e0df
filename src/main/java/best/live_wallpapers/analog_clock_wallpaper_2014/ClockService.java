package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service. It creates the clock engine and holds what the engine shares: the
 * clock's matrices and the background, which is the saved composed image where there is one and
 * the chosen background otherwise.
 */
public class ClockService extends WallpaperService {
	static Matrix wallpaperMatrix, tempMatrix;
	Bitmap backgroundBitmap;
	private String imagePath;

	@Override
	public Engine onCreateEngine() {
		return new ClockWallpaperEngine(this);
	}

	/**
	 * The path saved under "mytotal_images" by the settings screen, or null.
	 */
	void setImagePath(String path) {
		imagePath = path;
	}

	void loadBackground() {
		backgroundBitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
		if (backgroundBitmap == null) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.backgroundResId);
		}
	}
}
