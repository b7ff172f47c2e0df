/*
 * Makes ClockView's arrow button invisible once an animation ends; the start and repeat callbacks
 * do nothing.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final ClockView clockView;

    HideAnimationListener(ClockView clockView) {
        this.clockView = clockView;
    }

    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the button's layout space, so the views around it do not shift.
        clockView.arrowButton.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
