/*
 * Records mode 2 for the mask screen, which acts on it once the zoom animation ends.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

// reload the shape buttons.
class FramesClickListener extends MaskModeClickListener {
    FramesClickListener(masking_class masking) {
        super(masking, 2);
    }
}
