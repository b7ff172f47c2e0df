/*
 * Scan-completion callback for MediaScannerConnection that keeps its Clock_Settings but takes no
 * action on the path or uri.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
  final Clock_Settings settings;

  MediaScanListener(Clock_Settings settings) {
    this.settings = settings;
  }
  
  public void onScanCompleted(String path, Uri uri) {
  }
}
