/*
 * Click handler that plays the shared button scale animation on Clock_Settings.selectPhotoView and
 * records action code 5 in the settings' pendingAction.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class SelectPhotoClickListener implements View.OnClickListener {
  final Clock_Settings settings;

  SelectPhotoClickListener(Clock_Settings settings) {
    this.settings = settings;
  }

  public void onClick(View view) {
    Clock_Settings.selectPhotoView.startAnimation(this.settings.buttonScaleAnimation);
    this.settings.pendingAction = 5;
  }
}
