package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.View;

/**
 * Turns each report of a two-finger gesture into a TransformState for the sticker, leaving out
 * what its DragTouchListener does not allow.
 */
class DragCallback {
	final DragTouchListener owner;

	DragCallback(DragTouchListener owner) {
		this.owner = owner;
	}

	void onScale(View view, ScaleGestureHelper detector) {
		TransformState state = new TransformState();
		state.deltaX = owner.moveEnabled ? detector.shiftX : 0f;
		state.deltaY = owner.moveEnabled ? detector.shiftY : 0f;
		state.deltaScale = owner.scaleEnabled ? detector.scaleFactor : 1f;
		state.deltaAngle = owner.rotateEnabled ? detector.rotation : 0f;
		state.pivotX = detector.focusX;
		state.pivotY = detector.focusY;
		state.minimumScale = owner.minScale;
		state.maximumScale = owner.maxScale;
		DragTouchListener.applyTransform(view, state);
	}
}
