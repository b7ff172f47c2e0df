/*
 * Makes the adapter selection's panel view visible and plays its fade-in animation on it;
 * visibility comes first so the animation runs on a shown view.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final BackgroundPagerAdapter adapter;

    ShowPanelClickListener(BackgroundPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selection.panelView.setVisibility(View.VISIBLE);
        adapter.selection.panelView
                .startAnimation(adapter.selection.fadeInAnimation);
    }


}
