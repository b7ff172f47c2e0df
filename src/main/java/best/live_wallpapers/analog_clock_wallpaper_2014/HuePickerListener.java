/*
 * Passes each wheel color to the slider with keepValue true, so hue and saturation change while
 * the slider's brightness stays.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

class HuePickerListener implements ColorListener {
    final ColorPickerDialog dialog;

    HuePickerListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorChanged(Integer color) {
        dialog.slider.setColor(color, true);
    }
}
