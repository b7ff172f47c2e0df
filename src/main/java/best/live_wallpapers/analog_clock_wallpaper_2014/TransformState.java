package best.live_wallpapers.analog_clock_wallpaper_2014;

/**
 * One step of a sticker's two-finger gesture, as DragTouchListener.applyTransform applies it:
 * a shift and a pivot in the view's own coordinates, a scale factor held within the bounds, and
 * a turn in degrees.
 */
class TransformState {
	float deltaX, deltaY;
	float deltaScale = 1f;
	float deltaAngle;
	float pivotX, pivotY;
	float minimumScale, maximumScale;
}
