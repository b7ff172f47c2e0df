/*
 * Runs a ClockView's one-second tick: each message recomputes the hand angles and, while ticking
 * stays true, queues the next message after 1000 ms.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.os.Handler;
import android.os.Message;

class ClockTickHandler extends Handler {
    final ClockView clockView;

    ClockTickHandler(ClockView clockView) {
        this.clockView = clockView;
    }

    public void handleMessage(Message message) {
        if (clockView.ticking) {
            clockView.updateAngles();
            clockView.tickHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
