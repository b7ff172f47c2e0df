/*
 * Handles a pick from the watch-type list by storing the position in static
 * Clock_Settings.defaultWatchType. Position 0 shows digitalTimeText with the current date and time
 * and opens the text dialog, position 1 hides it, and other positions leave it as it is. The
 * choice is then committed under watchbg_postion through sharedPreferences and under speech1
 * through settingsEditor. The dialog is dismissed last, only if still showing.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.text.DateFormat;
import java.util.Date;

class WatchBgItemClickListener implements AdapterView.OnItemClickListener {
  final Clock_Settings settings;
  final Dialog dialog;

  WatchBgItemClickListener(Clock_Settings settings, Dialog dialog) {
    this.settings = settings;
    this.dialog = dialog;
  }

  public void onItemClick(AdapterView<?> av, View view, int position, long id) {
    Clock_Settings.defaultWatchType = position;

    if (Clock_Settings.defaultWatchType == 0) {
      this.settings.digitalTimeText.setVisibility(View.VISIBLE);
      // Formatted once in the default locale at click time; nothing here refreshes it later.
      String date = DateFormat.getDateTimeInstance().format(new Date());
      this.settings.digitalTimeText.setText(date);
      settings.showTextDialog();
    } else if (Clock_Settings.defaultWatchType == 1){
      this.settings.digitalTimeText.setVisibility(View.INVISIBLE);
    }

    SharedPreferences.Editor bgEditor = this.settings.sharedPreferences.edit();
    bgEditor.putInt("watchbg_postion", Clock_Settings.defaultWatchType);
    bgEditor.commit();

    this.settings.settingsEditor.putInt("speech1", Clock_Settings.defaultWatchType);
    this.settings.settingsEditor.commit();
    // The check skips dismiss when the dialog has already closed.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
