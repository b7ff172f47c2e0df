/*
 * Lets the user pick one of ten background drawables, shown as pages of a ViewPager. onCreate
 * finds the pager and panel and loads a fade-in animation, then hands the image list to
 * BackgroundPagerAdapter along with this activity. ConfirmClickListener later reads the current
 * page through that adapter.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The background chooser: swipe through the backgrounds, tap one to show the panel, OK keeps it.
 */
public class BackGroundSelection extends Activity {
	ViewPager viewPager;
	View panelView;
	Animation fadeInAnimation;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		panelView = findViewById(R.id.panel);
		fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		// A page's position here is the index that ConfirmClickListener saves, and that page's
		// drawable becomes ResourceIds.backgroundResId.
		int[] images = { R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
				R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9,
				R.drawable.bg_10 };
		viewPager.setAdapter(new BackgroundPagerAdapter(this, this, images));
	}
}
