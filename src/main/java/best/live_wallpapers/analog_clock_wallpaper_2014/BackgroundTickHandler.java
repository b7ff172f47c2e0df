/*
 * Drives a once-per-second hand refresh for a ClockView_Background by reposting the same message
 * after 1000 ms.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.os.Handler;
import android.os.Message;

class BackgroundTickHandler extends Handler {
    final ClockView_Background background;

    BackgroundTickHandler(ClockView_Background background) {
        this.background = background;
    }

    public void handleMessage(Message message) {
        // Setting running to false ends the loop, since no further message is queued.
        if (background.running) {
            background.updateHands();
            background.tickHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
