/*
 * On click, asks for read and write external storage permissions for the settings activity with
 * request code 0, then dismisses the dialog it was built with. The outcome reaches the activity's
 * onRequestPermissionsResult with that code, not this listener.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.support.v4.app.ActivityCompat;
import android.view.View;

class RequestStoragePermissionListener implements View.OnClickListener {
  final Clock_Settings settings;
  final Dialog dialog;

  RequestStoragePermissionListener(Clock_Settings settings, Dialog dialog) {
    this.settings = settings;
    this.dialog = dialog;
  }

  @TargetApi(16)
  public void onClick(View view) {
    ActivityCompat.requestPermissions(this.settings, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 0);
    dialog.dismiss();
  }
}
