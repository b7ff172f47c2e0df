package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two pointers of a gesture. On its begin, each move and its end it tells the
 * DragCallback where the gesture began (focusX, focusY, in the view's coordinates), how far the
 * focus is from there now, and the scale (span over the span before) and turn since the last
 * report. Span and turn are measured in the parent's frame, so the view's own scale and turn
 * leave them alone.
 */
class ScaleGestureHelper {
	private final DragCallback callback;
	private boolean inProgress;
	private int firstId, secondId;
	private float span, spanBefore;
	private final Vector2D vector = new Vector2D();
	private final Vector2D vectorBefore = new Vector2D();
	float focusX, focusY, shiftX, shiftY;
	float scaleFactor = 1f, rotation;

	ScaleGestureHelper(DragCallback callback) {
		this.callback = callback;
	}

	boolean isInProgress() {
		return inProgress;
	}

	boolean onTouchEvent(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (!inProgress && event.getPointerCount() == 2) {
					firstId = event.getPointerId(0);
					secondId = event.getPointerId(1);
					measure(view, event);
					// the gesture holds the point now under the middle of the fingers
					focusX += shiftX;
					focusY += shiftY;
					shiftX = shiftY = 0f;
					scaleFactor = 1f;
					rotation = 0f;
					spanBefore = span;
					vectorBefore.set(vector);
					inProgress = true;
					callback.onScale(view, this);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (inProgress) {
					report(view, event);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				int liftedId = event.getPointerId(event.getActionIndex());
				if (inProgress && (liftedId == firstId || liftedId == secondId)) {
					report(view, event);
					inProgress = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				inProgress = false;
				break;
		}
		return true;
	}

	private void report(View view, MotionEvent event) {
		measure(view, event);
		scaleFactor = span / spanBefore;
		rotation = Vector2D.angleBetween(vectorBefore, vector);
		spanBefore = span;
		vectorBefore.set(vector);
		callback.onScale(view, this);
	}

	/**
	 * Sets the shift of the focus from focusX, focusY, and the span and vector between the two
	 * pointers in the parent's frame.
	 */
	private void measure(View view, MotionEvent event) {
		int first = event.findPointerIndex(firstId), second = event.findPointerIndex(secondId);
		float[] points = { event.getX(first), event.getY(first), event.getX(second), event.getY(second) };
		shiftX = (points[0] + points[2]) / 2 - focusX;
		shiftY = (points[1] + points[3]) / 2 - focusY;
		view.getMatrix().mapPoints(points);
		vector.set(points[2] - points[0], points[3] - points[1]);
		span = vector.length();
	}
}
