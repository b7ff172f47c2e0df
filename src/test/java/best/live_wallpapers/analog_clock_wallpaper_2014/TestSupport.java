package best.live_wallpapers.analog_clock_wallpaper_2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: starting screens, letting time pass, touches, the wallpaper's frames. */
class TestSupport {
	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the main thread and the background ones run until the condition holds, five seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(10);
		}
	}

	/** A touch of one or more pointers (x, y pairs) at the given action, with pointer index 1. */
	static MotionEvent touch(int action, long downTime, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
				0, 0, 1f, 1f, 0, 0, 0, 0);
	}

	/** Sends a gesture of several events to the screen, as a finger on the glass does. */
	static void gesture(Activity screen, MotionEvent... events) {
		for (MotionEvent event : events) {
			screen.getWindow().getDecorView().dispatchTouchEvent(event);
			idle(20);
		}
	}

	/** A pixel of an image resource, as decoded for the screen. */
	static int pixel(int resId, int x, int y) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId).getPixel(x, y);
	}

	/** Whether two colours are the same but for rounding. */
	static boolean near(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			if (Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) > 3) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the minute hand (or the second hand over it) of a hand set stands at the angle, in
	 * degrees clockwise from twelve, about the point x, y.
	 */
	static boolean minuteHandAt(Bitmap clock, int x, int y, double angle, int minuteHand, int secondHand) {
		double radians = Math.toRadians(angle);
		int color = clock.getPixel(x + (int) Math.round(100 * Math.sin(radians)), y - (int) Math.round(100 * Math.cos(radians)));
		return near(pixel(minuteHand, 150, 50), color) || near(pixel(secondHand, 150, 50), color);
	}

	/** The wallpaper's minute angle now: it turns smoothly, with the local time of day. */
	static double wallpaperMinuteAngle() {
		Calendar now = Calendar.getInstance();
		return (now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) % 3600000 / 10000.0;
	}

	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The wallpaper engine as the system runs it, drawing its frames into a bitmap. */
	static class TestEngine extends ClockWallpaperEngine {
		final Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		int frames;
		final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						frames++;
						return new Canvas(frame);
					}
					return null;
				});

		TestEngine() {
			super(Robolectric.setupService(ClockService.class));
			onCreate(holder);
			onSurfaceCreated(holder);
		}

		@Override
		public SurfaceHolder getSurfaceHolder() {
			return holder;
		}

		@Override
		public boolean isPreview() {
			return false;
		}

		Bitmap show() {
			onVisibilityChanged(true);
			idle(100);
			return frame;
		}
	}
}
