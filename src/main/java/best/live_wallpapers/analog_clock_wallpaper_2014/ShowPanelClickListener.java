package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final BackgroundPagerAdapter panel;

    ShowPanelClickListener(BackgroundPagerAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The view is made visible before the fade-in starts, so the animation can be seen.
        panel.selection.panelView.setVisibility(View.VISIBLE);
        panel.selection.panelView
                .startAnimation(panel.selection.fadeInAnimation);
    }


}
