/*
 * Sets the mask screen's mode to 1, which it acts on once the zoom animation ends.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

// leave without a result.
class CancelMaskClickListener extends MaskModeClickListener {
    CancelMaskClickListener(masking_class masking) {
        super(masking, 1);
    }
}
