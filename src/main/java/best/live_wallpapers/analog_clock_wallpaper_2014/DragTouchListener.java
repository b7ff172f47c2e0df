/*
 * Lets the user drag a sticker image. onTouch feeds each event to a ScaleGestureHelper and, when
 * that is not in progress, to a GestureDetector whose double-tap listener is
 * DoubleTapStickerListener. It then moves the view itself by the finger's offset. The static
 * targetView holds the last touched view and is also read by DoubleTapStickerListener and set by
 * applyTransform.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragTouchListener implements GestureDetector.OnGestureListener, View.OnTouchListener {
	private float lastX, lastY;
	public boolean rotateEnabled = true;
	public boolean scaleEnabled = true;
	public boolean moveEnabled = true;
	public float minScale = 0.1f;
	public float maxScale = 10.f;
	/**
	 * Id of the pointer that drives dragging; -1 means none.
	 */
	private int activePointerId = -1;
	private ScaleGestureHelper scaleDetector;
	private GestureDetector gestureDetector;
	Context context;
	static ImageView targetView;

	public DragTouchListener(Context context) {
		this.context = context;
		scaleDetector = new ScaleGestureHelper(new DragCallback(this));
		gestureDetector = new GestureDetector(this);
		gestureDetector.setOnDoubleTapListener(new DoubleTapStickerListener(this));

	}

	/**
	 * Folds the angle by one turn at most, so 190 becomes -170; inputs beyond ±540 stay outside
	 * -180..180.
	 */
	private static float normalizeAngle(float angle) {
		if (angle > 180) {
			angle -= 360;
		} else if (angle < -180) {
			angle += 360;
		}
		return angle;
	}

	/**
	 * Maps the offset through the view's own matrix, so a drag in the rotated, scaled local frame
	 * becomes the matching parent translation.
	 */
	private static void translateView(View view, float tx, float ty) {
		float[] pts = new float[] { tx, ty };
		view.getMatrix().mapVectors(pts);
		view.setTranslationX(view.getTranslationX() + pts[0]);
		view.setTranslationY(view.getTranslationY() + pts[1]);
	}

	private static void pivotView(View view, float px, float py) {

		// Moving the pivot would shift a scaled or rotated view on screen, so the shift of the
		// local origin is measured before and after and taken back out of the translation.
		if (view.getPivotX() != px || view.getPivotY() != py) {
			float[] prePoint = { 0, 0 };
			view.getMatrix().mapPoints(prePoint);
			view.setPivotX(px);
			view.setPivotY(py);
			float[] postPoint = { 0, 0 };
			view.getMatrix().mapPoints(postPoint);
			float dx = postPoint[0] - prePoint[0];
			float dy = postPoint[1] - prePoint[1];
			view.setTranslationX(view.getTranslationX() - dx);
			view.setTranslationY(view.getTranslationY() - dy);
		}
	}

	static void applyTransform(View view, TransformState val) {
		targetView = (ImageView) view;
		pivotView(view, val.pivotX, val.pivotY);
		translateView(view, val.deltaX, val.deltaY);
		// One clamped factor sets both axes, keeping the scale uniform; with scale 2, deltaScale 6
		// and maximumScale 10 the result is 10.
		float scaleX = Math.max(val.minimumScale, Math.min(val.maximumScale, view.getScaleX() * val.deltaScale));
		view.setScaleX(scaleX);
		view.setScaleY(scaleX);
		view.setRotation(normalizeAngle(view.getRotation() + val.deltaAngle));
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		boolean wasHandled = false;
		targetView = (ImageView) view;
		scaleDetector.onTouchEvent(view, event);
		wasHandled |= scaleDetector.isInProgress();

		if (!wasHandled) {

			wasHandled = gestureDetector.onTouchEvent(event);
		}

		if (scaleEnabled) {

			int action = event.getAction();
			switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN: {
				// Removing and re-adding the view puts it last among totalImagesLayout's children,
				// so it draws above the other stickers.
				Clock_Settings.totalImagesLayout.removeView(targetView);
				Clock_Settings.totalImagesLayout.addView(targetView);
				lastX = event.getX();
				lastY = event.getY();
				activePointerId = event.getPointerId(0);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int pointerIndex = event.findPointerIndex(activePointerId);
				if (pointerIndex != -1) {
					float x = event.getX(pointerIndex);
					float y = event.getY(pointerIndex);
					if (!scaleDetector.isInProgress()) {
						// lastX and lastY stay at the touch-down point: the event is in the view's
						// local frame and translating moves the view with the finger, so the local
						// offset from the down point is the step still to go.
						translateView(view, x - lastX, y - lastY);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				targetView.setBackgroundResource(android.R.color.transparent);
				activePointerId = -1;
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				activePointerId = -1;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pointerId = event.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// When the tracking finger lifts, the other of the first two pointers takes
					// over and the reference point moves to it, so the view does not jump.
					int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					lastX = event.getX(newPointerIndex);
					lastY = event.getY(newPointerIndex);
					activePointerId = event.getPointerId(newPointerIndex);
				}
				break;
			}
			}
			if (!wasHandled) {
				wasHandled |= scaleDetector.onTouchEvent(view, event);
			}
		} else {
			// with scaling disabled the touch is always consumed
			wasHandled = true;
		}

		return wasHandled;
	}

}
