/*
 * Stores the slider's combined color as the dialog's pending result and paints the preview with
 * it; OK later reports this value.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

class SelectedColorListener implements ColorListener {
    final ColorPickerDialog dialog;

    SelectedColorListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorChanged(Integer color) {
        dialog.color = color;
        dialog.preview.setBackgroundColor(color);
    }
}
