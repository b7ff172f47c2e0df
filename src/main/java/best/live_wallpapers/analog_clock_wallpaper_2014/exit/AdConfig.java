package best.live_wallpapers.analog_clock_wallpaper_2014.exit;

import org.json.JSONObject;

/**
 * The ad config fetched by BannerAdLoader, kept for the life of the process.
 */
public class AdConfig {
    public static JSONObject json;
}
