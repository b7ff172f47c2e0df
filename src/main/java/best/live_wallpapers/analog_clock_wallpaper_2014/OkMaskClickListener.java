/*
 * Records mode 3 for the mask screen, which acts on it after the zoom animation.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

// return the masked photo.
class OkMaskClickListener extends MaskModeClickListener {
    OkMaskClickListener(masking_class masking) {
        super(masking, 3);
    }
}
