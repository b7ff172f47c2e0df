package best.live_wallpapers.analog_clock_wallpaper_2014;

public class ResourceIds {
    /**
     * The chosen dial and background, and the dial's index. They start at the first of each.
     */
    public static int dialResId = R.mipmap.clock1;
    public static int backgroundResId = R.drawable.bg_1;
    public static int dialIndex;


}
