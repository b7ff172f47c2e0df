/*
 * Reveals the selection screen's overlay when a dial page is tapped, making it visible before its
 * animation starts so the animation can be seen.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

// show the overlay after selection.
class ShowOverlayListener implements View.OnClickListener {
    final DialPagerAdapter adapter;

    ShowOverlayListener(DialPagerAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selection.overlayView.setVisibility(View.VISIBLE);
        adapter.selection.overlayView.startAnimation(adapter.selection.overlayAnimation);
    }
}
