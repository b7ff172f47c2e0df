/*
 * Moves the photo under the mask with one finger and zooms it with two, writing the result into
 * masking.matrix and redrawing the masked image on every move. Each gesture saves the matrix when
 * it starts and rebuilds it from that copy on each move. ACTION_DOWN has to arrive before moves,
 * so that touchMode and the saved state are set.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the photo under the mask with one finger and zooms it with two, then redraws the masked
 * image.
 */
class MaskTouchListener implements View.OnTouchListener {
    final masking_class masking;
    /**
     * Holds the matrix as it was when the gesture started. Each move rebuilds from it with the
     * total offset or scale, so the rounding of many small steps does not pile up.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * Starts at 1 so a division before the first two-finger down cannot divide by zero.
     */
    private float startSpacing = 1f;
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger zoom.
     */
    private int touchMode = 0;

    MaskTouchListener(masking_class masking) {
        this.masking = masking;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(masking.matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = ClockView.pointerSpacing(event);
                savedMatrix.set(masking.matrix);
                // The midpoint of the first two pointers is fixed as the zoom's centre for the
                // whole gesture.
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                touchMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    masking.matrix.set(savedMatrix);
                    masking.matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2 && event.getPointerCount() == 2 && ClockView.pointerSpacing(event) > 10f) {
                    float scale = ClockView.pointerSpacing(event) / startSpacing;
                    masking.matrix.set(savedMatrix);
                    masking.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
                // Redraws on every move, even when neither branch changed the matrix.
                masking.createMaskedImage();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture. The finger left down does not drag until
                // a new ACTION_DOWN arrives.
                touchMode = 0;
                break;
        }
        return true;
    }
}
