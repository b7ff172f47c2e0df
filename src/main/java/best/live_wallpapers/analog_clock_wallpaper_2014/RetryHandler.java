/*
 * Redraws the wallpaper engine's frame when a message with what 30 arrives; other codes are
 * ignored.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.os.Handler;
import android.os.Message;

class RetryHandler extends Handler {
    final ClockWallpaperEngine engine;

    RetryHandler(ClockWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 30:
                // A NullPointerException from the first draw leads to one more attempt; if that
                // one also throws, the exception leaves handleMessage.
                try {
                    engine.drawFrame();
                } catch (NullPointerException exception) {
                    engine.drawFrame();
                }
                break;
        }
    }
}
