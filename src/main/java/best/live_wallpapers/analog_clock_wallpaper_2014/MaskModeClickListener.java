package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

// record what the mask screen does once the zoom animation on the tapped view ends.
class MaskModeClickListener implements View.OnClickListener {
    final masking_class masking;
    final int mode;

    MaskModeClickListener(masking_class masking, int mode) {
        this.masking = masking;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        masking.mode = mode;
        view.startAnimation(masking.zoomAnimation);
    }
}
