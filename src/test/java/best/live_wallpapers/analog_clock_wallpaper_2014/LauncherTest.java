/*
 * Tests the launcher's banner, which depends on whether the ad config can be fetched. With the
 * config server running, the banner shows and its icon opens an ACTION_VIEW market link. Without
 * the server, a placeholder shows in its place, and the start button opens the settings screen.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import static best.live_wallpapers.analog_clock_wallpaper_2014.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sun.net.httpserver.HttpsServer;

import adserver.AdConfigServer;
import best.live_wallpapers.analog_clock_wallpaper_2014.exit.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
	@Before
	public void noConfigFetchedYet() {
		// AdConfig.json is static and lives for the whole process, so a config fetched in one test
		// would otherwise leak into the next.
		AdConfig.json = null;
	}

	/** Starts the launcher and waits until the banner loader has shown the banner or hidden it. */
	static ClockLunch launch() throws InterruptedException {
		ClockLunch lunch = start(ClockLunch.class);
		// The loader works off the main thread. waitFor polls until either view has left the state
		// this condition tests, which the tests take as the loader having shown or hidden the
		// banner.
		waitFor(() -> lunch.bannerLabel.getVisibility() != View.VISIBLE || lunch.bannerContainer.getVisibility() != View.GONE);
		return lunch;
	}

	@Test
	public void bannerFromTheConfigOpensItsAppLink() throws Exception {
		// The server listens on 443 so the launcher's fetch reaches it; the finally block stops it
		// so the next test can bind the port again.
		HttpsServer server = AdConfigServer.start(443);
		try {
			ClockLunch lunch = launch();
			assertEquals(View.VISIBLE, lunch.bannerContainer.getVisibility());
			assertEquals(View.VISIBLE, lunch.bannerLabel.getVisibility());
			assertEquals(View.VISIBLE, lunch.bannerIcon.getVisibility());
			assertEquals(View.GONE, lunch.bannerPlaceholder.getVisibility());
			// The icon image arrives after the banner becomes visible, so the test waits again
			// before asserting on it.
			waitFor(() -> lunch.bannerIcon.getDrawable() != null);
			assertNotNull(lunch.bannerIcon.getDrawable());

			lunch.bannerIcon.performClick();
			Intent intent = shadowOf(lunch).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(Uri.parse("market://details?id=com.example.clock"), intent.getData());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withoutConfigThePlaceholderShowsAndStartOpensTheSettings() throws Exception {
		ClockLunch lunch = launch();
		assertEquals(View.VISIBLE, lunch.bannerPlaceholder.getVisibility());
		assertEquals(View.GONE, lunch.bannerContainer.getVisibility());

		lunch.findViewById(R.id.start).performClick();
		assertEquals(Clock_Settings.class.getName(), shadowOf(lunch).getNextStartedActivity().getComponent().getClassName());
	}
}
