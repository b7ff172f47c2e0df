/*
 * Opens the banner's app link with an ACTION_VIEW intent when the banner icon is clicked.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

class AppLinkClickListener implements View.OnClickListener {

	final BannerAdLoader loader;

	AppLinkClickListener(BannerAdLoader loader) {
	    this.loader = loader;
	}

	public void onClick(View view) {
	    // If bannerAd has no "app_link" string, the JSONException is only logged and no activity
	    // starts.
	    try {
			loader.lunch.startActivity(new Intent(Intent.ACTION_VIEW,
			       Uri.parse(loader.lunch.bannerAd.getString("app_link"))));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
