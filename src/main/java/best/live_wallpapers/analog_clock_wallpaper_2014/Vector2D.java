/*
 * PointF with in-place normalisation and a signed angle in degrees from one vector to another.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.graphics.PointF;

public class Vector2D extends PointF {
  public static float angleBetween(Vector2D v1, Vector2D v2) {
    // Both arguments are changed to unit length; with v1 (1,0) and v2 (0,1) the result is 90, and
    // a zero vector divides by zero, giving NaN.
    v1.normalize();
    v2.normalize();
    double angle1 = Math.atan2(v1.y, v1.x);
    double angle2 = Math.atan2(v2.y, v2.x);
    return (float)(180d / Math.PI * (angle2 - angle1));
  }

  public void normalize() {
    float rad = (float)Math.sqrt(x * x + y * y);
    x /= rad;
    y /= rad;
  }
}
