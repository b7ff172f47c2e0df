/*
 * Dismisses the dialog passed in at construction when the view it is attached to is clicked, with
 * no other effect on the settings screen.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Dialog;
import android.view.View;

// dismiss the dialog on button click.
class DismissDialogListener implements View.OnClickListener {
    final Clock_Settings settings;
    final Dialog dialog;

    DismissDialogListener(Clock_Settings settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
