/*
 * Callback that receives a picked color as a boxed ARGB integer.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

public interface ColorListener {
	void onColorChanged(Integer color);
}
