/*
 * Click handler that plays the shared button scale animation on
 * Clock_Settings.selectBackgroundView and records action code 1 in the settings' pendingAction.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class SelectBackgroundClickListener implements View.OnClickListener {
  final Clock_Settings settings;

  SelectBackgroundClickListener(Clock_Settings settings) {
    this.settings = settings;
  }

  public void onClick(View view) {
    Clock_Settings.selectBackgroundView.startAnimation(this.settings.buttonScaleAnimation);
    this.settings.pendingAction = 1;
  }
}
