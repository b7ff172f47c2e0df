/*
 * Applies the shared default color and the settings' currently chosen typeface to the digital time
 * text, redraws it, then closes the dialog that owns this click.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Dialog;
import android.view.View;

class ApplyStyleClickListener implements View.OnClickListener {
    final Clock_Settings settings;
    final Dialog dialog;

    ApplyStyleClickListener(Clock_Settings settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        settings.digitalTimeText.setTextColor(Clock_Settings.defaultColor);
        settings.digitalTimeText.setTypeface(settings.textTypeface);
        settings.digitalTimeText.invalidate();
        dialog.dismiss();
    }
}
