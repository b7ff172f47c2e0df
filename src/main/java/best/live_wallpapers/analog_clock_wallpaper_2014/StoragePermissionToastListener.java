/*
 * Click handler for a storage-permission dialog that shows a long toast saying the option needs
 * the storage permission, then dismisses the dialog.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class StoragePermissionToastListener implements View.OnClickListener {
  final Clock_Settings settings;
  final Dialog dialog;

  StoragePermissionToastListener(Clock_Settings settings, Dialog dialog) {
    this.settings = settings;
    this.dialog = dialog;
  }

  public void onClick(View view) {

    // permissionPurpose 0 picks the message about reading photos; any other value picks the one
    // about saving photos.
    if (this.settings.permissionPurpose == 0) {
      Toast.makeText(this.settings.getApplicationContext(), "Cannot access photos from your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(this.settings.getApplicationContext(), "Cannot Save photos on to your device, To use this option allow the storage permission in app settings", Toast.LENGTH_LONG).show();
    }
    dialog.dismiss();
  }
}
