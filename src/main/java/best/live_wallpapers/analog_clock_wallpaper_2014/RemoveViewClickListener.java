package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

final class RemoveViewClickListener implements View.OnClickListener {
  /**
   * Removes DragTouchListener.targetView from the images layout, then closes the delete dialog.
   */
  public void onClick(View view) {
     Clock_Settings.totalImagesLayout.removeView(DragTouchListener.targetView);
      Clock_Settings.totalImagesLayout.invalidate();
      Clock_Settings.deleteDialog.dismiss();
  }
}
