/*
 * Click handler that plays the shared button scale animation on Clock_Settings.blurPhotoView and
 * records action code 6 in the settings' pendingAction.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class BlurPhotoClickListener implements View.OnClickListener {
  final Clock_Settings settings;

  BlurPhotoClickListener(Clock_Settings settings) {
    this.settings = settings;
  }

  public void onClick(View view) {
    Clock_Settings.blurPhotoView.startAnimation(this.settings.buttonScaleAnimation);
    this.settings.pendingAction = 6;
  }
}
