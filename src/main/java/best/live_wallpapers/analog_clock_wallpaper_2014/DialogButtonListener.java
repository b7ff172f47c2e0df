/*
 * Handles the color picker's buttons: positive hands the dialog's pending color to its callback,
 * negative only dismisses, neutral dismisses and passes -1.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
    final ColorPickerDialog dialog;

    DialogButtonListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter named dialog shadows the field; dismiss goes through the parameter, while
        // color and callback come from the field.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.dialog.callback.onColorChanged(this.dialog.color);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                this.dialog.callback.onColorChanged(-1);
                break;
        }
    }
}
