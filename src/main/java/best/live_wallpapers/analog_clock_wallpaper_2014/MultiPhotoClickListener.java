/*
 * Click handler that plays the shared button scale animation on Clock_Settings.multiPhotoView and
 * records action code 7 in the settings' pendingAction.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class MultiPhotoClickListener implements View.OnClickListener {
  final Clock_Settings settings;

  MultiPhotoClickListener(Clock_Settings settings) {
    this.settings = settings;
  }

  public void onClick(View view) {
    Clock_Settings.multiPhotoView.startAnimation(this.settings.buttonScaleAnimation);
    this.settings.pendingAction = 7;
  }
}
