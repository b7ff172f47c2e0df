/*
 * Stores the background on the pager's current page: its drawable goes in
 * ResourceIds.backgroundResId and its index under "background_selection". The chooser then
 * finishes with RESULT_OK so that Clock_Settings reloads the preview.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Activity;
import android.view.View;

// save the currently shown background.
class ConfirmClickListener implements View.OnClickListener {
    final BackgroundPagerAdapter adapter;

    ConfirmClickListener(BackgroundPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = adapter.selection.viewPager.getCurrentItem();
        ResourceIds.backgroundResId = adapter.images[position];
        adapter.selection.prefs.edit().putInt("background_selection", position).apply();
        adapter.selection.setResult(Activity.RESULT_OK);
        adapter.selection.finish();
    }
}
