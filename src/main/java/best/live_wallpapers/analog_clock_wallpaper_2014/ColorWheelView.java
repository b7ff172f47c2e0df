/*
 * Renders a hue/saturation disc into a bitmap and maps touches back to colors. onSizeChanged
 * derives the geometry and builds the bitmap. onTouchEvent turns a touch into hue and saturation
 * through colorAt and reports it, and onDraw places a cross marker from the same hsv array. The
 * value component of hsv starts at 1 and is changed only by setColor, so touches change hue and
 * saturation but keep brightness.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {
	private final Context context;
	private Paint paint = new Paint();
	private Bitmap bitmap;
	private Rect bounds;
	private int dotSize, crossRadius, padding, columns, rows;
	private float radius, usableRadius, cellRadius, innerCellRadius, fadeWidth;
	private int[] colors, pixels;
	float[] hsv = { 0f, 0f, 1f };
	private ColorListener listener;
	private Point marker = new Point();

	public ColorWheelView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		float density = context.getResources().getDisplayMetrics().density;
		this.dotSize = (int) (2 * density);
		this.crossRadius = (int) (10 * density);

		this.paint.setStrokeWidth((int) (2 * density));
		// Padding is half of crossRadius and insets the disc, giving part of each marker arm room
		// beyond the disc edge.
		this.padding = crossRadius / 2;
	}

	private void rebuildBitmap() {
		int width = bounds.width();
		int height = bounds.height();
		float[] cellHsv = { 0f, 0f, 1f };
		// Cells are walked in row order as offsets from the grid center: a new row resets cellX to
		// -cellRadius and advances cellY, otherwise cellX steps right.
		int cellX = (int) -cellRadius, cellY = (int) -cellRadius;
		for (int i = 0; i < colors.length; i++) {
			if (i % columns == 0) {
				cellX = (int) -cellRadius;
				cellY++;
			} else {
				cellX++;
			}
			int color;
			double distance = Math.sqrt(cellX * cellX + cellY * cellY);
			if (distance <= cellRadius) {
				// atan2 gives -180 to 180 degrees, so adding 180 yields hue 0 to 360; colorAt uses
				// the same mapping.
				cellHsv[0] = (float) (Math.atan2(cellY, cellX) / Math.PI * 180f) + 180;
				cellHsv[1] = (float) (distance / innerCellRadius);
				int alpha;
				if (distance <= innerCellRadius) {
					alpha = 255;
				} else {
					// In the fade ring alpha drops with distance; with cellRadius 50 and
					// innerCellRadius 48.5, a cell at 49.5 gets 255 - 170 = 85.
					alpha = 255 - (int) ((distance - innerCellRadius) / fadeWidth * 255);
				}
				color = Color.HSVToColor(alpha, cellHsv);
			} else {
				color = 0x00000000;
			}
			colors[i] = color;
		}

		// Each pixel takes the color of its dotSize cell; pixels past the last whole cell reuse
		// the last column or row.
		for (int i = 0; i < width; i++) {
			int x = i / dotSize;
			if (x >= columns) {
				x = columns - 1;
			}
			for (int j = 0; j < height; j++) {
				int y = j / dotSize;
				if (y >= rows) {
					y = rows - 1;
				}
				pixels[i * height + j] = colors[y + rows * x];
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		invalidate();
	}

	/**
	 * Writes hue and saturation into outHsv and returns the color built from it, keeping whatever
	 * value outHsv already holds.
	 */
	public int colorAt(int centerX, int centerY, float[] outHsv) {
		// Touches are in view coordinates; the wheel is drawn inside bounds, as the marker is.
		int x = (int) (centerX - bounds.left - radius), y = (int) (centerY - bounds.top - radius);
		double distanceFromCenter = Math.sqrt(x * x + y * y);
		outHsv[0] = (float) (Math.atan2(y, x) / Math.PI * 180f) + 180;
		// Saturation is distance over usableRadius clamped to 0..1, so touches outside the disc
		// give full saturation.
		outHsv[1] = Math.max(0, Math.min(1, (float) (distanceFromCenter / usableRadius)));
		return Color.HSVToColor(outHsv);
	}

	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		invalidate();
	}

	public void setListener(ColorListener colorListener) {
		this.listener = colorListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, bounds, null);
			float angle = (hsv[0] / 180f) * (float) Math.PI;
			// Inverse of colorAt: the added 180 degrees and the negated cos and sin cancel, so hue
			// 180 with saturation 1 puts the marker usableRadius to the right of center.
			marker.x = bounds.left + (int) (-(float) Math.cos(angle) * hsv[1] * usableRadius + radius);
			marker.y = bounds.top + (int) (-(float) Math.sin(angle) * hsv[1] * usableRadius + radius);
			
			canvas.drawLine(marker.x - crossRadius, marker.y, marker.x + crossRadius, marker.y, paint);
			canvas.drawLine(marker.x, marker.y - crossRadius, marker.x, marker.y + crossRadius, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minimum = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(minimum, minimum);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.bounds = new Rect(padding, padding, w - padding, h - padding);
		this.bitmap = Bitmap.createBitmap(w - (padding * 2), h - (padding * 2), Bitmap.Config.ARGB_8888);
		// With a 420 px view at density 2: padding 10, bounds 400 wide, radius 200, usableRadius
		// 194, dotSize 4, columns and rows 100, cellRadius 50.
		this.radius = Math.min(bounds.width(), bounds.height()) / 2;
		this.usableRadius = radius * 0.97f;
		this.columns = bounds.width() / dotSize;
		this.rows = bounds.height() / dotSize;
		this.cellRadius = Math.min(columns, rows) / 2;
		this.innerCellRadius = cellRadius * 0.97f;
		this.fadeWidth = cellRadius - innerCellRadius;
		this.colors = new int[columns * rows];
		this.pixels = new int[(bounds.width() * bounds.height())];
		rebuildBitmap();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Without a listener colorAt is not called, so hsv and the marker stay put.
			if (listener != null) {
				this.listener.onColorChanged(colorAt((int) event.getX(), (int) event.getY(), hsv));
			}
			invalidate();
			handled = true;
			break;

		default:
			handled = super.onTouchEvent(event);
			break;
		}
		return handled;
	}
}
