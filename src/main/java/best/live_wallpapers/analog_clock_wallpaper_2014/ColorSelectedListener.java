/*
 * Applies a picked color by tinting the label the picker was opened for, storing it in the static
 * Clock_Settings.defaultColor and persisting it under "color_selection".
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.SharedPreferences;

// handle color selection.
class ColorSelectedListener implements ColorListener {
    final ColorPickerOpenListener opener;

    ColorSelectedListener(ColorPickerOpenListener colorPickerOpenListener) {
        opener = colorPickerOpenListener;
    }

    @Override
    public void onColorChanged(Integer color) {
        opener.label.setTextColor(color);
        // Updating the static field means the next picker opens at this color.
        Clock_Settings.defaultColor = color;
        SharedPreferences.Editor editor = opener.settings.defaultPrefs.edit();
        editor.putInt("color_selection", Clock_Settings.defaultColor);
        editor.apply();
    }
}
