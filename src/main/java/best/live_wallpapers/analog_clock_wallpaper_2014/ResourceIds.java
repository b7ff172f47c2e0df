package best.live_wallpapers.analog_clock_wallpaper_2014;

public class ResourceIds {
    /**
     * Fixed ids kept as plain ints. extraResId starts at 0.
     */
    public static int layoutResId = 2130903044;
    public static int drawableResId = 2130837579;
    public static int extraResId;


}
