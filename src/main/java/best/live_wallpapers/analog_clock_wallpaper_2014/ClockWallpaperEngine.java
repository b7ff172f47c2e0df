/*
 * Draws an analog clock live wallpaper from a dial bitmap, hour, minute and second hand bitmaps, a
 * glow layer, a line of date-time text and an optional background bitmap held by the service.
 * Frames run on message 30 of the ticker handler: surface creation and becoming visible post it,
 * drawFrame posts it again after frameDelay ms, and hiding or destroying the surface removes it.
 * Hand angles come from the local time of day. The dial and hands are drawn through the shared
 * ClockService.wallpaperMatrix, which one-finger drags and two-finger pinches rewrite from a
 * snapshot kept in ClockService.tempMatrix. Preferences choose the dial, hand set, background,
 * text color and font: onCreate reads them, the change listener copies new values into fields, and
 * becoming visible reloads the bitmaps.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the preference and gesture listener interfaces, but only the preference-change
 * callback does anything; the other listener methods return fixed values.
 */
class ClockWallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener
, Preference.OnPreferenceClickListener, GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener {
	/**
	 * Outer wallpaper service that supplies resources, assets, the background bitmap and the image
	 * path.
	 */
	final ClockService service;
	Calendar calendar;
	SharedPreferences prefs;
	Point screenSize = new Point();
	/**
	 * Degrees the hour hand turns per hour: 360 / 12.
	 */
	private Float hourStep = 30f;
	/**
	 * Milliseconds in a day; a time taken modulo this is the time since local midnight.
	 */
	private long periodMillis = 86400000;
	private Bitmap hourHand, minuteHand, secondHand, faceBitmap,glowBitmap;
	private Paint bitmapPaint;
	private Paint handPaint;
	private Paint textPaint;
	private int[] backgroundIds, faceIds;
	boolean smoothSeconds;
	String dateText;
	private Integer faceWidth, faceHeight;
	private boolean visible, started;
	/**
	 * Degrees per second for the second hand, also reused as degrees per minute for the minute
	 * hand: 360 / 60.
	 */
	private Float secondStep = 6f;
	private int canvasWidth,canvasHeight;
	/**
	 * Screen size from DisplayMetrics, fixed at construction.
	 */
	private final int screenWidth, screenHeight;
	private int frameDelay = 30; // ms between frame updates
	/**
	 * Dial centre in canvas coordinates before wallpaperMatrix is applied; set in onCreate from
	 * screenSize.
	 */
	private int centerX, centerY;
	/**
	 * Guards the one-time setImagePath call in drawBackground; preview engines never set it.
	 */
	private boolean initialized;
	int faceIndex;
	int handsIndex;
	int backgroundIndex;
	/**
	 * Receives message 30, which drives the frame schedule.
	 */
	private Handler ticker = new RetryHandler(this);
	/**
	 * Frame counter that wraps to 0 at 10000; onCreate starts it at -1.
	 */
	private int frameCount;
	Date syncedTime = null;
	/**
	 * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch.
	 */
	int touchMode = 0;
	PointF touchStart = new PointF();
	PointF pinchCenter = new PointF();
	/**
	 * Both pointers' coordinates at pinch start, stored as x0, x1, y0, y1; null outside a pinch.
	 */
	float[] pointerCoords = null;
	/**
	 * Pointer spacing at pinch start; each pinch scale is the current spacing divided by this.
	 */
	float pinchDistance = 1f;

	ClockWallpaperEngine(ClockService service) {
		// Engine is an inner class of WallpaperService, so the super call must be qualified with
		// the outer service instance.
		service.super();
		this.service = service;
		DisplayMetrics m = service.getResources().getDisplayMetrics();
		screenWidth = m.widthPixels;
		screenHeight = m.heightPixels;
		// screenSize comes from the default display and later places the dial centre.
		WindowManager wm = (WindowManager)service.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();


			screenSize.x = display.getWidth();
			screenSize.y = display.getHeight();

	}

	/**
	 * Value of "mytotal_images" passed to service.setImagePath; null when the key is unset.
	 */
	String imageList;
	/**
	 * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers;
	 * e.g. (0,0) and (30,40) give 50.
	 */
	private float pointerSpacing(MotionEvent event) {

		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Reads "save_matrix_values" as nine comma-separated floats in Matrix.setValues order and
	 * loads them into both matrices, so the next drag starts from the restored transform. A
	 * missing key leaves both unchanged; fewer than nine values or a non-number throws.
	 */
	private void restoreMatrices() {
		String matrixValues = prefs.getString("save_matrix_values", null);
		if (matrixValues != null) {
			String[] values = matrixValues.split(",");
			float[] floatValues = new float[9];
			for (int i=0; i<9; i++) {
				floatValues[i] = Float.parseFloat(values[i]);
			}
			ClockService.wallpaperMatrix.setValues(floatValues);
			ClockService.tempMatrix.setValues(floatValues);
		}
	}

	/**
	 * textColor is an ARGB int from "color_selection"; textStyle selects a font in drawFrame's
	 * switch.
	 */
	int textColor, textStyle;
	Typeface textFont;


	private void drawBackground(Canvas canvas) {

		// Runs on the first non-preview frame only, handing the image list to the service once.
		if (!initialized && !isPreview()) {
			canvasWidth = canvas.getWidth();
			canvasHeight = canvas.getHeight();
			service.setImagePath(imageList);

			initialized = true;
		}
		// The scaled copy replaces the service's bitmap, so later frames rescale a bitmap already
		// at canvas size; scaling uses no filtering.
		if (service.backgroundBitmap != null) {
			canvasWidth = canvas.getWidth();
			canvasHeight = canvas.getHeight();
			service.backgroundBitmap = Bitmap
					.createScaledBitmap(service.backgroundBitmap,
							canvasWidth, canvasHeight, false);
			canvas.drawBitmap(service.backgroundBitmap, 0, 0, bitmapPaint);
		}
	}

	/**
	 * Midpoint of the two pointers, e.g. (100,200) and (300,400) give (200,300).
	 */
	private void setMidpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Maps handsIndex 0–24 to a hand set: index 0 uses hr/min/sec and index k above 0 uses the set
	 * numbered k+1. Eight sets (indices 1, 6, 7, 8, 12, 13, 18, 21) also replace glowBitmap; the
	 * others keep the glow loaded last, which starts as glow2 from onCreate. An index outside 0–24
	 * changes no bitmap.
	 */
	private void loadHandBitmaps() {
		if(handsIndex== 0){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec);

		}else if(handsIndex==1){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow2);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr2);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min2);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec2);

		}else if(handsIndex==2){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr3);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min3);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec3);

		}else if(handsIndex==3){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr4);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min4);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec4);

		}else if(handsIndex==4){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr5);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min5);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec5);

		}else if(handsIndex==5){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr6);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min6);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec6);

		}else if(handsIndex==6){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow7);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr7);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min7);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec7);

		}
		else if(handsIndex==7){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow8);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr8);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min8);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec8);

		}
		else if(handsIndex==8){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow9);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr9);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min9);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec9);

		}
		else if(handsIndex==9){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr10);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min10);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec10);

		}
		else if(handsIndex==10){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr11);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min11);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec11);

		}
		else if(handsIndex==11){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr12);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min12);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec12);

		}
		else if(handsIndex==12){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow13);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr13);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min13);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec13);

		}else if(handsIndex==13){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow14);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr14);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min14);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec14);

		}
		else if(handsIndex==14){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr15);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min15);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec15);

		}
		else if(handsIndex==15){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr16);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min16);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec16);

		}
		else if(handsIndex==16){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr17);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min17);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec17);

		}
		else if(handsIndex==17){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr18);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min18);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec18);

		}
		else if(handsIndex==18){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow19);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr19);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min19);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec19);

		}
		else if(handsIndex==19){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr20);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min20);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec20);

		}
		else if(handsIndex==20){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr21);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min21);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec21);

		}
		else if(handsIndex==21){
			glowBitmap = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.glow22);
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr22);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min22);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec22);

		}
		else if(handsIndex==22){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr23);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min23);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec23);

		}
		else if(handsIndex==23){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr24);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min24);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec24);

		}
		else if(handsIndex==24){
			hourHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.hr25);
			minuteHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.min25);
			secondHand = BitmapFactory.decodeResource(service.getResources(),
					R.drawable.sec25);

		}



	}

	/**
	 * Draws one frame and queues the next. The clock is drawn only while visible; otherwise the
	 * locked canvas is posted unchanged.
	 */
	final void drawFrame() {
		frameCount++;
		// Keeps the counter bounded by wrapping it back to zero.
		if (frameCount >= 10000)
			frameCount = 0;
		// started turns true on the first visible frame and is never cleared.
		if (!started && visible) {

			started = true;

		}
		try {
			dateText = Clock_Settings.currentTimeText;

			final SurfaceHolder holder = getSurfaceHolder();
			final Canvas canvas = holder.lockCanvas();

			if (visible) {
				// The background and the font are drawn and loaded inside this try, so a failure
				// there still unlocks the canvas and schedules the next frame.
				try {
				// Clears to black so areas the background doesn't cover stay black.
				canvas.drawColor(Color.BLACK);

				drawBackground(canvas);
				// Fonts 0–13 are loaded from assets on every frame; any other value keeps the
				// previous textFont, which starts as HighLevel from onCreate.
				switch (textStyle) {
					case 0:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/Chelives.ttf");
						break;
					case 1:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/Brillante St.ttf");
						break;
					case 2:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/BroadcastTitling.ttf");
						break;
					case 3:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/WHITEBLD.TTF");
						break;
					case 4:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/cake5.ttf");
						break;
					case 5:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/HighLevel.ttf");
						break;
					case 6:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/KGSummerSunshine.ttf");
						break;
					case 7:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/LackawannaWeedNF.ttf");
						break;
					case 8:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/Montague.ttf");
						break;
					case 9:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/RadiantAntique.ttf");
						break;
					case 10:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/6809 chargen.ttf");
						break;
					case 11:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/octoville.ttf");
						break;
					case 12:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/LOTSOFDOTZ.TTF");
						break;
					case 13:
						textFont = Typeface.createFromAsset(service.getAssets(), "fonts/advanced_pixel_lcd-7.fon");
						break;


				}

					Float hour, minute, second;
					Long ms;
					// E.g. 15:30:00 local time gives ms = 55,800,000 after adding the zone and DST
					// offsets.
					Calendar now = Calendar.getInstance();
					// Local time of day, adjusted for time zone and DST
					ms = (now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now
							.get(Calendar.DST_OFFSET)) % periodMillis;

					// Without smoothing the second is a whole number, so the hand jumps 6° once a
					// second; with smoothing 12.5 s gives 75°.
					if (!smoothSeconds) {
						second = (float) ((System.currentTimeMillis() / 1000) % 60);
					} else {
						second = (ms / 1000F) % 60;
					}

					// Minutes keep their fraction, so the minute hand moves continuously. Hours
					// run 0–24 and are not reduced to twelve: 15.5 h gives 465°, which draws the
					// same as 105°, between 3 and 4. In the same example the minute is 930 % 60 =
					// 30, i.e. 180°.
					minute = (ms / (60 * 1000F)) % 60;
					hour = (ms / (60 * 60 * 1000F));

					// Angles are in degrees, applied clockwise from each bitmap's drawn
					// orientation.
					Float secondPos = second * secondStep;
					Float minutePos =minute * secondStep;
					Float hourPos = hour * hourStep;

					// The two branches draw the same way; the smooth one also sets filtering on
					// bitmapPaint.
					if (!smoothSeconds) {
						canvas.save();
						// setMatrix replaces the canvas transform with wallpaperMatrix, so drags
						// and pinches move and scale the dial and hands together. The restore
						// afterwards keeps the text untransformed.
						canvas.setMatrix(ClockService.wallpaperMatrix);
						// Draw face
						int left = centerX - faceBitmap.getWidth() / 2;
						int top = centerY - faceBitmap.getHeight() / 2;
						canvas.drawBitmap(faceBitmap, left,
								top, bitmapPaint);
						// Set matrix translation
						canvas.translate(left + faceBitmap.getWidth() / 2,
								top + faceBitmap.getHeight() / 2);
						// The glow turns with the minute angle. Draw order is glow, minute, hour,
						// second, so the second hand ends up on top.
						canvas.drawBitmap(glowBitmap, rotationMatrix(minutePos, faceWidth, faceHeight), handPaint);
						canvas.drawBitmap(minuteHand, rotationMatrix(minutePos, faceWidth, faceHeight), handPaint);
						canvas.drawBitmap(hourHand, rotationMatrix(hourPos, faceWidth, faceHeight), handPaint);
						canvas.drawBitmap(secondHand, rotationMatrix(secondPos,
								faceWidth, faceHeight), handPaint);
						canvas.restore();
					}
					else {
						canvas.save();

						bitmapPaint.setFilterBitmap(true);
						canvas.setMatrix(ClockService.wallpaperMatrix);
						// Draw face
						int left = centerX - faceBitmap.getWidth() / 2;
						int top = centerY - faceBitmap.getHeight() / 2;
						canvas.drawBitmap(faceBitmap, left,
								top, bitmapPaint);


						canvas.translate(left + faceBitmap.getWidth() / 2,
								top + faceBitmap.getHeight() / 2);
						canvas.drawBitmap(glowBitmap, rotationMatrix(minutePos, faceWidth, faceHeight),handPaint);
						canvas.drawBitmap(minuteHand, rotationMatrix(minutePos, faceWidth, faceHeight), handPaint);
						canvas.drawBitmap(hourHand, rotationMatrix(hourPos, faceWidth, faceHeight), handPaint);
						canvas.drawBitmap(secondHand, rotationMatrix(secondPos,

								faceWidth, faceHeight), handPaint);

						canvas.restore();

					}

					canvas.save();
					int x = (canvas.getWidth() / 2);
					textPaint.setTextAlign(Paint.Align.CENTER);

					textPaint.setTypeface(textFont);
					textPaint.setColor(Color.WHITE);
					// Text size is 1/18 of the canvas width, e.g. 60 px on a 1080-px canvas,
					// replacing the 38 set in onCreate.
					textPaint.setTextSize((float) (canvas.getWidth() * 0.0555555555555556));
					// Masking drops the alpha byte so the colour is opaque; e.g. 0x80FF0000
					// becomes "#FF0000". This overrides the white set above.
					textPaint.setColor(Color.parseColor(String.format("#%06X", (0xFFFFFF & textColor))));
					dateText=DateFormat.getDateTimeInstance().format(new Date());
					// Current date and time in the default locale format, centred horizontally
					// with its baseline at 1/8 of the height.
					canvas.drawText(dateText, x, canvas.getHeight() / 8, textPaint);
					canvas.restore();

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			holder.unlockCanvasAndPost(canvas);

			// What value 30 is the message that onDestroy and onSurfaceDestroyed remove.
			ticker.sendEmptyMessageDelayed(30, frameDelay);

		} catch (Exception e) {

			// An exception from locking, posting or queuing lands here, and then no next frame is
			// queued; becoming visible or a new surface posts message 30 again.
			e.printStackTrace();
		}

	}

	/**
	 * Decodes the dial from ResourceIds.dialResId, a shared field that onCreate sets from faceIds.
	 */
	private void loadFaceBitmap() {
		faceBitmap = BitmapFactory.decodeResource(service.getResources(),
				ResourceIds.dialResId);

		}
	/**
	 * Rotates about the centre of a width × height box, then shifts that centre to the origin.
	 * With the canvas already translated to the dial centre, each hand pivots there. E.g. 400 ×
	 * 400 rotated 90° maps bitmap point (200,200) to (0,0). The pivot comes from the face size,
	 * not from the hand bitmap's own size.
	 */
	Matrix rotationMatrix(Float rotation, int width, int height) {
		Matrix rotate = new Matrix();
		int cenx = width / 2;
		int ceny = height / 2;
		rotate.postRotate(rotation, cenx, ceny);
		rotate.postTranslate(-cenx, -ceny); // Negative so hand rotates from centre
		return rotate;
	}

	@Override
	public void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);

		// Fresh matrices are created before restoreMatrices fills them from preferences.
		ClockService.wallpaperMatrix = new Matrix();
		ClockService.tempMatrix = new Matrix();
		textFont = Typeface.createFromAsset(service.getAssets(), "fonts/HighLevel.ttf");
		// clock7 is decoded first only to fix faceWidth and faceHeight, the hand pivot size; the
		// later loadFaceBitmap call replaces the bitmap but not these sizes.
		faceBitmap = BitmapFactory.decodeResource(service.getResources(),
				R.mipmap.clock7);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);

	        handPaint = new Paint();
	        handPaint.setAntiAlias(true);
	        handPaint.setFilterBitmap(true);


		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setAlpha(255);
		textPaint.setTextSize(38);
		// 25 dials, so faceIndex must be 0–24 or the lookup below throws
		// ArrayIndexOutOfBoundsException.
		faceIds = new int[] { R.mipmap.clock1, R.mipmap.clock2, R.mipmap.clock3,
				R.mipmap.clock4, R.mipmap.clock5, R.mipmap.clock6, R.mipmap.clock7, R.mipmap.clock8, R.mipmap.clock9,R.mipmap.clock10, R.mipmap.clock11, R.mipmap.clock12,
				R.mipmap.clock13, R.mipmap.clock14,
				R.mipmap.clock15, R.mipmap.clock16, R.mipmap.clock17,
				R.mipmap.clock18, R.mipmap.clock19,
				R.mipmap.clock20, R.mipmap.clock21, R.mipmap.clock22, R.mipmap.clock23, R.mipmap.clock24, R.mipmap.clock25};

		// 10 backgrounds, so backgroundIndex must be 0–9.
		backgroundIds = new int[] {  R.drawable.bg_1,
				R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
				R.drawable.bg_5, R.drawable.bg_6,
				R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9, R.drawable.bg_10};

		frameCount = -1;
		// Init prefs
		prefs = PreferenceManager.getDefaultSharedPreferences(service);
		// Registered here and unregistered in onDestroy.
		prefs.registerOnSharedPreferenceChangeListener(this);
		hourHand = BitmapFactory.decodeResource(service.getResources(), R.drawable.hr);
		minuteHand = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.min);
		secondHand = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.sec);
		glowBitmap = BitmapFactory
				.decodeResource(service.getResources(), R.drawable.glow2);
		faceWidth = faceBitmap.getWidth();
		faceHeight = faceBitmap.getHeight();
		// screenSize is the display's size, read in the constructor.
		centerX = screenSize.x / 2;
		// Places the dial above the middle, e.g. 1920 / 2.4 = 800 on a 1920-px-tall screen.
		centerY = (int) (screenSize.y / 2.4f);
		// Called before dialResId is assigned below, so it decodes whatever dialResId held at that
		// moment.
		loadFaceBitmap();
		frameDelay = 30; // ms between frame updates
		textColor=prefs.getInt("color_selection", 0);
		faceIndex = prefs.getInt("watchic_selection", 0);
		backgroundIndex = prefs.getInt("background_selection", 0);
		imageList = prefs.getString("mytotal_images", null);
		textStyle=prefs.getInt("mytext_style", 0);
		// Reads the same key as faceIndex, so one selection picks both the dial and the matching
		// hand set.
		handsIndex=prefs.getInt("watchic_selection", 0);

		restoreMatrices();
		ResourceIds.dialResId = faceIds[faceIndex];
		ResourceIds.backgroundResId = backgroundIds[backgroundIndex];
		loadHandBitmaps();
		// Lets onTouchEvent receive touches for dragging and pinching.
		setTouchEventsEnabled(true);
	}

	@Override
	public void onDestroy() {
		// Stops the frame loop before the engine goes away.
		ticker.removeMessages(30);
		PreferenceManager.getDefaultSharedPreferences(service)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Returns true to claim double taps, with no other effect.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
								 float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		switch (key) {

			case "watchic_selection":
				faceIndex = prefs.getInt("watchic_selection", 0);
				break;
			case "background_selection":
				backgroundIndex = prefs.getInt("background_selection", 0);
				break;
			case "color_selection":
				// With no break here, a colour change also rereads "mytext_style".
				textColor = prefs.getInt("color_selection", 0);
			case "mytext_style":
				textStyle=prefs.getInt("mytext_style", 0);
				break;




		}
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.onSurfaceChanged(holder, format, width, height);
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		try {

			Canvas canvas = holder.lockCanvas();
			canvasHeight = canvas.getHeight();
			canvasWidth = canvas.getWidth();
			holder.unlockCanvasAndPost(canvas);

			ticker.sendEmptyMessage(30);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		// Stops queued frames before the surface goes.
		ticker.removeMessages(30);
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Snapshots the current transform; each move recomputes from this snapshot.
				ClockService.tempMatrix.set(ClockService.wallpaperMatrix);
				touchStart.set(event.getX(), event.getY());
				touchMode = 1;
				pointerCoords = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				pinchDistance = pointerSpacing(event);
				ClockService.tempMatrix.set(ClockService.wallpaperMatrix);
				setMidpoint(pinchCenter, event);
				touchMode = 2;
				pointerCoords = new float[4];
				pointerCoords[0] = event.getX(0);
				pointerCoords[1] = event.getX(1);
				pointerCoords[2] = event.getY(0);
				pointerCoords[3] = event.getY(1);
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// Dragging
					ClockService.wallpaperMatrix.set(ClockService.tempMatrix);
					ClockService.wallpaperMatrix.postTranslate(event.getX()
							- touchStart.x, event.getY() - touchStart.y);

				} else if (touchMode == 2 && event.getPointerCount() == 2) {
					float h = pointerSpacing(event);
					ClockService.wallpaperMatrix.set(ClockService.tempMatrix);
					// A spacing of 10 px or less leaves the snapshot in place.
					if (h > 10f) {
						// Scaling
						float scale = h / pinchDistance;
						ClockService.wallpaperMatrix.postScale(scale, scale,
								pinchCenter.x, pinchCenter.y);
					}



				}
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture; a remaining finger does nothing until the next
			// ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				pointerCoords = null;

				break;
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);

		this.visible = visible;
		if (visible) {
			// On becoming visible, reloads the dial, transform, image path, hand index, background
			// and hand bitmaps before frames resume.
			loadFaceBitmap();
			restoreMatrices();
			imageList = prefs.getString("mytotal_images", null);
			handsIndex=prefs.getInt("watchic_selection", 0);
			service.setImagePath(imageList);
			service.loadBackground();
			loadHandBitmaps();

			calendar = Calendar.getInstance();
			// Copies year through second from FixedTime.current; the millisecond field keeps the
			// value from getInstance.
			calendar.set(FixedTime.current.getYear(), FixedTime.current.getMonth(), FixedTime.current.getDayOfMonth(), FixedTime.current.getHourOfDay(), FixedTime.current.getMinute(), FixedTime.current.getSecond());
			syncedTime = calendar.getTime();
			ticker.sendEmptyMessage(30);
		} else {

			// Clears everything pending on ticker, not only message 30.
			ticker.removeCallbacksAndMessages(null);

		}

		// Requests a garbage collection on every visibility change, whether shown or hidden.
		System.gc();

	}

}
