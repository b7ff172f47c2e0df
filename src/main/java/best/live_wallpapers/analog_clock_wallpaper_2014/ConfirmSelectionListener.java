/*
 * Confirms the dial on screen in the pager: publishes its drawable and index through ResourceIds,
 * persists the index under "watchic_selection", returns RESULT_OK and closes the selection screen.
 */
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
        // The pager's current item indexes dialResources directly, so pages and array entries must
        // stay in the same order.
        ResourceIds.dialResId = adapter.dialResources[adapter.selection.viewPager.getCurrentItem()];
        ResourceIds.dialIndex = adapter.selection.viewPager.getCurrentItem();
        // The result is set before finish so the caller receives RESULT_OK.
        adapter.selection.setResult(Activity.RESULT_OK);

        // Save to preferences..
        adapter.selection.preferences = PreferenceManager.getDefaultSharedPreferences(adapter.selection);
        adapter.selection.editor = adapter.selection.preferences.edit();
        adapter.selection.editor.putInt("watchic_selection", adapter.selection.viewPager.getCurrentItem());
        adapter.selection.editor.apply();
        adapter.selection.finish();
        System.gc();
    }
}
