/*
 * Click handler that plays the shared button scale animation on Clock_Settings.watchTypeView and
 * records action code 3 in the settings' pendingAction.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class WatchTypeClickListener implements View.OnClickListener {
  final Clock_Settings settings;

  WatchTypeClickListener(Clock_Settings settings) {
    this.settings = settings;
  }

  public void onClick(View view) {
    Clock_Settings.watchTypeView.startAnimation(this.settings.buttonScaleAnimation);
    this.settings.pendingAction = 3;
  }
}
