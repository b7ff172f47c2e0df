/*
 * Re-renders the settings preview each time the opacity seek bar moves: it picks the custom or the
 * default bitmap as the base, blurs it by the bar's progress, and shows the base unblurred at
 * progress 0.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.widget.SeekBar;

// listen changes to seekbar's value.
class OpacityBarListener implements SeekBar.OnSeekBarChangeListener {
    final Clock_Settings settings;

    OpacityBarListener(Clock_Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

        // customImageSelected is checked again on every change, so a newly chosen custom image is
        // used on the next move.
        if (!Clock_Settings.customImageSelected) {
            Clock_Settings.baseBitmap = Clock_Settings.defaultBitmap;
        } else {
            Clock_Settings.baseBitmap = Clock_Settings.customBitmap;
        }
        Clock_Settings.blurredBitmap = settings.blurBitmap(Clock_Settings.baseBitmap, 0.3f, settings.opacityBar
                .getProgress());

        // Progress 0 shows the base bitmap itself, so the preview goes back to the unmodified
        // image.
        if (settings.opacityBar.getProgress() == 0) {
            Clock_Settings.previewImage.setImageBitmap(Clock_Settings.baseBitmap);
        }else {

            Clock_Settings.blurredBitmap = settings.blurBitmap(Clock_Settings.baseBitmap, 0.3f,
                    settings.opacityBar.getProgress());
            Clock_Settings.previewImage.setImageBitmap(Clock_Settings.blurredBitmap);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
