package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The clock on a page of the dial chooser. It draws as ClockView does, ticks through a
 * BackgroundTickHandler, and takes a tap as a click: it neither moves nor saves a matrix.
 */
public class ClockView_Background extends ClockView {
	boolean running;

	public ClockView_Background(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void init() {
		running = true;
		ticking = true;
		tickHandler = new BackgroundTickHandler(this);
		tickHandler.sendEmptyMessage(0);
	}

	void updateHands() {
		updateAngles();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}
}
