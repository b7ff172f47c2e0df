package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpsServer;

import adserver.AdConfigServer;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here (the README's start command): the launcher as
 * the launcher starts it, with the stand-in ad config server up, then its settings screen, then
 * the wallpaper's engine as the wallpaper picker creates it. Writes a screenshot of each to
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	static void write(Bitmap bitmap, String name) throws IOException {
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + name);
	}

	@Test
	public void run() throws Exception {
		HttpsServer server = AdConfigServer.start(443);
		try {
			ClockLunch lunch = LauncherTest.launch();
			waitFor(() -> lunch.bannerIcon.getDrawable() != null);
			idle(500);
			write(draw(lunch.getWindow().getDecorView()), "launcher.png");
		} finally {
			server.stop(0);
		}
		Clock_Settings settings = start(Clock_Settings.class);
		idle(3000);
		write(draw(settings.getWindow().getDecorView()), "settings.png");
		write(new TestEngine().show(), "wallpaper.png");
	}
}
