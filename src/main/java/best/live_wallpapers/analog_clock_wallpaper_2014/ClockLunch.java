package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

import adnetwork.InterstitialAd;

/**
 * The launcher screen: a start button that opens the wallpaper's settings, and the banner from
 * the ad config, or its placeholder when there is none.
 */
public class ClockLunch extends Activity implements View.OnClickListener {
	static boolean adFlag;
	static int adCounter;
	static InterstitialAd interstitial;
	JSONObject bannerAd;
	View bannerContainer, bannerLabel, bannerPlaceholder;
	ImageView bannerIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_lunch);
		bannerContainer = findViewById(R.id.bannerContainer);
		bannerLabel = findViewById(R.id.bannerLabel);
		bannerIcon = (ImageView) findViewById(R.id.bannerIcon);
		bannerPlaceholder = findViewById(R.id.bannerPlaceholder);
		findViewById(R.id.start).setOnClickListener(this);
		interstitial = new InterstitialAd();
		new BannerAdLoader(this, this).execute();
	}

	// the start button
	@Override
	public void onClick(View view) {
		startActivity(new Intent(this, Clock_Settings.class));
	}
}
