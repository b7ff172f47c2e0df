/*
 * Click handler that plays the shared button scale animation on Clock_Settings.selectWatchView and
 * records action code 2 in the settings' pendingAction.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class SelectWatchClickListener implements View.OnClickListener {
  final Clock_Settings settings;

  SelectWatchClickListener(Clock_Settings settings) {
    this.settings = settings;
  }

  public void onClick(View view) {
    Clock_Settings.selectWatchView.startAnimation(this.settings.buttonScaleAnimation);
    this.settings.pendingAction = 2;
  }
}
