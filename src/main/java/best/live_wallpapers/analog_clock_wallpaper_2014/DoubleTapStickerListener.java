/*
 * Handles the second tap of a sticker gesture: a double tap opens the settings' delete dialog, and
 * a move during that second tap sets the tracked sticker's background to R.mipmap.dummysticker,
 * which DragTouchListener clears to transparent on finger up.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapStickerListener implements GestureDetector.OnDoubleTapListener {
    final DragTouchListener owner;

    DoubleTapStickerListener(DragTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        Clock_Settings.showDeleteDialog();
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            DragTouchListener.targetView
                    .setBackgroundResource(R.mipmap.dummysticker);
        }

        return false;

    }
}
