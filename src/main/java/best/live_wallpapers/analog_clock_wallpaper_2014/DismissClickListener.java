package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  /**
   * Closes the shared static delete dialog.
   */
  public void onClick(View view) {
      Clock_Settings.deleteDialog.dismiss();
  }
}
