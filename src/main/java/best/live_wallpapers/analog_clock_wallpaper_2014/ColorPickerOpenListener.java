/*
 * Opens a color picker dialog that starts at the shared Clock_Settings.defaultColor; the picked
 * color returns through a ColorSelectedListener, which uses this listener to reach the label and
 * the settings activity.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;
import android.widget.TextView;

// open color picker on click.
class ColorPickerOpenListener implements View.OnClickListener {
    final Clock_Settings settings;
    final TextView label;

    ColorPickerOpenListener(Clock_Settings settings, TextView label) {
        this.settings = settings;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        ColorPickerDialog colorPickerDialog =
                new ColorPickerDialog(settings, Clock_Settings.defaultColor,
                        new ColorSelectedListener(this));
        colorPickerDialog.setTitle("Pick a color");
        colorPickerDialog.show();
    }
}
