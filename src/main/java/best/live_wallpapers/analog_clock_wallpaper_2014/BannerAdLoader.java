/*
 * Fetches the banner ad description off the UI thread, then shows or hides the activity's banner
 * views. doInBackground reuses the parsed config cached in AdConfig.json or, when none exists,
 * downloads and parses it and caches it, then puts its "bannerad" object on the activity.
 * onPostExecute shows the banner and loads its icon with Picasso, and falls back to the
 * placeholder on any exception.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import best.live_wallpapers.analog_clock_wallpaper_2014.exit.AdConfig;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class BannerAdLoader extends AsyncTask<Void, Void, String> {
    final ClockLunch lunch;
    JSONObject bannerJson = null;
    Context context;

    public BannerAdLoader(ClockLunch lunch, Context context) {
        this.lunch = lunch;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {

        // Once a config is cached, later loaders skip the network and read the same parsed object.
        if (AdConfig.json != null)
            lunch.bannerAd = AdConfig.json.optJSONObject("bannerad");
        else {
            String result = "";

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("https://ads.example/config/ads.txt");

            try {

                HttpResponse response = httpClient.execute(httpGet);

                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so the body becomes one string
                        // before parsing.
                        result += line;
                    }
                }
                // The cache is set only after a successful parse, so a failed download leaves
                // AdConfig.json null and the next loader tries again.
                AdConfig.json = new JSONObject(result);
                lunch.bannerAd = AdConfig.json.optJSONObject("bannerad");

            } catch (Exception e) {
                // on failure the banner stays unset and the placeholder is shown
            }
        }
        // onPostExecute takes the outcome from lunch.bannerAd, not from this return value.
        return null;
    }

    @Override
    protected void onPostExecute(final String success) {
        try {
            lunch.bannerContainer.setVisibility(View.VISIBLE);
            lunch.bannerLabel.setVisibility(View.VISIBLE);
            lunch.bannerIcon.setVisibility(View.VISIBLE);
            lunch.bannerPlaceholder.setVisibility(View.GONE);
            // Visibility is switched before this call, so a null bannerAd or a missing "app_icon"
            // throws here and the catch reverts every banner view.
            Picasso.with(
                    lunch.getApplicationContext()).load(
                    lunch.bannerAd.getString("app_icon")).memoryPolicy(MemoryPolicy.NO_CACHE).into(lunch.bannerIcon);


            // The link is read only when the icon is tapped, so a missing "app_link" does not stop
            // the banner from showing.
            lunch.bannerIcon.setOnClickListener(new AppLinkClickListener(this));
        } catch (Exception e) {

            lunch.bannerContainer.setVisibility(View.GONE);
            lunch.bannerLabel.setVisibility(View.GONE);
            lunch.bannerIcon.setVisibility(View.GONE);
            lunch.bannerPlaceholder.setVisibility(View.VISIBLE);
        }

    }

}
