package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

// save currently selected dial.
class ConfirmSelectionListener implements View.OnClickListener {
    final DialPagerAdapter adapter;

    ConfirmSelectionListener(DialPagerAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        ResourceIds.dialResId = adapter.dialResources[adapter.settings.viewPager.getCurrentItem()];
        ResourceIds.dialIndex = adapter.settings.viewPager.getCurrentItem();
        adapter.settings.setResult(Activity.RESULT_OK);

        // Save to preferences..
        adapter.settings.preferences = PreferenceManager.getDefaultSharedPreferences(adapter.settings);
        adapter.settings.editor = adapter.settings.preferences.edit();
        adapter.settings.editor.putInt("watchic_selection", adapter.settings.viewPager.getCurrentItem());
        adapter.settings.editor.apply();
        adapter.settings.finish();
        System.gc();
    }
}
