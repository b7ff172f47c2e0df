/*
 * Custom View that draws an analog clock: a dial bitmap and hour, minute and second hand bitmaps,
 * each centred on the canvas, with the hands rotated about the centre. updateAngles turns the
 * current time into degrees only while ticking is set, and startTicking sets that flag and posts
 * the first message to tickHandler. Touch gestures drag and pinch-scale the whole drawing through
 * matrix. On each finger lift the nine matrix values are written to preferences, so setPref must
 * be called before the first touch ends. The resource setters recycle the old bitmap and decode a
 * new one.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import java.util.Calendar;

public class ClockView extends View
{
		private int dialResId = R.mipmap.clock7;
		private int hourResId = R.drawable.hr;
		private int minuteResId = R.drawable.min;
		private int secondResId  = R.drawable.sec;

		private Bitmap dialBitmap;
		private Bitmap hourBitmap;
		private Bitmap minuteBitmap;
		private Bitmap secondBitmap;

		/**
		 * Angles are in degrees clockwise from the bitmap's drawn orientation; they stay -1 until
		 * updateAngles runs with ticking set.
		 */
		private int hourAngle = -1;
		private int minuteAngle = -1;
		private int secondAngle = -1;

		Animation bounceAnimation;
		boolean ticking = false;
		Button arrowButton;
		SharedPreferences preferences;
	    Matrix matrix = new Matrix();
		/**
		 * Static, so every ClockView instance shares this gesture-start snapshot of the matrix.
		 */
		public static Matrix savedMatrix = new Matrix();

	    /**
	     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch; set by the down and up
	     * cases of onTouchEvent.
	     */
	    int touchMode = 0;
	    PointF startPoint = new PointF();
	    PointF midPoint = new PointF();
	    float[] pointerCoords = null;

	    float startRotation = 0F;
	    float startSpacing = 1f;

	    public boolean rotateEnabled = true;
	    public boolean scaleEnabled = true;
	    public boolean moveEnabled = true;
	    public float minScale = 0.1F;
	    public float maxScale = 10F;

		private int pendingResId = -1;
		/**
		 * Never set in this class; while true, onTouchEvent ignores gestures and returns false.
		 */
		private boolean touchDisabled;
	    
		/**
		 * Receives the delayed message that startTicking posts.
		 */
		Handler tickHandler = new ClockTickHandler(this);
		
		public ClockView(Context context)
		{
			super(context);
			initView(context);
		}

		public ClockView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			readStyleAttributes(context, attrs);
			initView(context);
		}

		public ClockView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			readStyleAttributes(context, attrs);
			initView(context);
		}

		/**
		 * Angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180; pointer 0
		 * at (0,100) and pointer 1 at (0,0) give atan2(100,0) = 90.
		 */
		private float angleBetweenPointers(MotionEvent event)
		{
			double dx = event.getX(0) - event.getX(1);
			double dy = event.getY(0) - event.getY(1);
			double radians = Math.atan2(dy, dx);
			return (float) Math.toDegrees(radians);
		}

		/**
		 * Decodes every bitmap from the current resource ids, so the constructors run
		 * readStyleAttributes first.
		 */
		private void initView(Context context)
		{  	bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.upanddowen);
	        bounceAnimation.setAnimationListener(new HideAnimationListener(this));
			setHourResource(hourResId);
			setBackgroundResource(dialResId);
			setMinuteResource(minuteResId);
			setSecondResource(secondResId);
		}
		
	    /**
	     * Runs before initView so that layout attributes take effect before any bitmap is decoded.
	     */
	    private void readStyleAttributes(Context context, AttributeSet attrs) 
	    {
	        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockView);
	        dialResId = typedArray.getResourceId(R.styleable.ClockView_dial,R.mipmap.clock7);
	        hourResId = typedArray.getResourceId(R.styleable.ClockView_hourHand,R.drawable.hr);
	        minuteResId =typedArray.getResourceId(R.styleable.ClockView_minuteHand,R.drawable.min);
	       // The attribute default here is sec7, while a ClockView built without attributes keeps
	       // the field default sec.
	       secondResId=typedArray.getResourceId(R.styleable.ClockView_secondHand, R.drawable.sec7);
	        typedArray.recycle();
	    }
	    
	    /**
	     * Stores the midpoint of the two pointers. Pointers at (100,0) and (300,0) give
	     * (200,0).
	     */
	    private void setMidPoint(PointF point, MotionEvent event) {
	        float x = event.getX(0) + event.getX(1);
	        float y = event.getY(0) + event.getY(1);
	        point.set(x / 2, y / 2);
	    }
	    /**
	     * Euclidean distance between the first two pointers; (0,0) and (30,40) give 50.
	     */
	    static float pointerSpacing(MotionEvent event) {
	        float x = event.getX(0) - event.getX(1);
	        float y = event.getY(0) - event.getY(1);
	        return (float)Math.sqrt(x * x + y * y);
	    }


	    final void updateAngles()
		{
			if (ticking)
			{
				Calendar calendar = Calendar.getInstance();
				int hour      = calendar.get(Calendar.HOUR);
				int minute    = calendar.get(Calendar.MINUTE);
				int second    = calendar.get(Calendar.SECOND);
				// HOUR runs 0 to 11, so the hour hand gets 30 degrees per hour plus 6 degrees per
				// whole 12 minutes; at 3:47, 3*30 + (47/12=3)*6 = 108, and minuteAngle is 47*6 =
				// 282.
				hourAngle = (hour * 30) + ( (minute / 12) * 6 );
				minuteAngle = minute * 6;
				secondAngle = second * 6;

				// Triggers onDraw with the new angles.
				invalidate();
				System.gc();

			}
		}
		
		public void startTicking()
		{
			if (!ticking)
			{
				// The flag is set before posting, so repeated calls post nothing more.
				ticking = true;
				Calendar calendar = Calendar.getInstance();
				// The cast applies before the modulo, so the delay is the low 32 bits of the
				// current time in milliseconds, taken modulo 100.
				int delay = (int) calendar.getTimeInMillis() % 100;
				tickHandler.sendEmptyMessageDelayed(0, delay);
			}
		}


		
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			// Applies the user's pan and zoom to the dial and all three hands together.
			canvas.setMatrix(matrix);
			if (dialBitmap != null) {
				 // Each bitmap is centred: on a 1080-wide canvas a 400-wide bitmap is drawn at 540
				 // - 200 = 340.
				 canvas.drawBitmap(dialBitmap, (canvas.getWidth()/2) - (dialBitmap.getWidth()/2), (canvas.getHeight()/2) - (dialBitmap.getHeight()/2),null);
				
			}
			if (hourBitmap != null)
			{
				// save and restore keep each hand's rotation from adding onto the next hand; each
				// rotation pivots at the canvas centre, so a hand image turns about its own
				// centre.
				canvas.save();
			    canvas.rotate(hourAngle, canvas.getWidth() / 2, canvas.getHeight() / 2);
				 canvas.drawBitmap(hourBitmap, (canvas.getWidth()/2) - (hourBitmap.getWidth()/2), (canvas.getHeight()/2) - (hourBitmap.getHeight()/2),null);
				canvas.restore();
			}
			
			if (minuteBitmap != null)
			{  
				canvas.save();
			    canvas.rotate(minuteAngle, canvas.getWidth() / 2, canvas.getHeight() / 2);
				canvas.drawBitmap(minuteBitmap, (canvas.getWidth() / 2) - (minuteBitmap.getWidth()/2), (canvas.getHeight()/2) - (minuteBitmap.getHeight()/2),null);
				canvas.restore();
			}
			
			if (secondBitmap != null)
			{   
				canvas.save();
			    canvas.rotate(secondAngle, canvas.getWidth() / 2, canvas.getHeight() / 2);
				canvas.drawBitmap(secondBitmap, (canvas.getWidth()/2) - (secondBitmap.getWidth()/2), (canvas.getHeight()/2) - (secondBitmap.getHeight()/2),null);
				canvas.restore();
			}
		}

		public boolean onTouchEvent(MotionEvent event) 
		{ 
			boolean handled = false;
			super.onTouchEvent(event);

				if(!touchDisabled){	    
				 // ACTION_MASK strips the pointer index bits so POINTER_DOWN and POINTER_UP match
				 // for any finger.
				 switch (event.getAction() & MotionEvent.ACTION_MASK) {
				    case MotionEvent.ACTION_DOWN:
				        // Snapshot taken at gesture start; MOVE rebuilds from it so offsets are
				        // not added up once per event.
				        savedMatrix.set(matrix);
				        startPoint.set(event.getX(), event.getY());
				        touchMode = 1;
				        pointerCoords = null;
				        break;
				    case MotionEvent.ACTION_POINTER_DOWN:
				    	 // Baseline spacing for the pinch; later scale is current spacing over
				    	 // this value.
				    	 startSpacing = pointerSpacing(event);
					  	 savedMatrix.set(matrix);
					  	 setMidPoint(midPoint, event);
				    	 touchMode = 2;
				    	 pointerCoords = new float[4];
				        pointerCoords[0] = event.getX(0);
				        pointerCoords[1] = event.getX(1);
				        pointerCoords[2] = event.getY(0);
				        pointerCoords[3] = event.getY(1);
				        break;
				    case MotionEvent.ACTION_UP:
				    case MotionEvent.ACTION_POINTER_UP:
				        // After any finger lifts, touchMode is 0, so a remaining finger moves
				        // nothing until a new ACTION_DOWN.
				        touchMode = 0;
				        pointerCoords = null;
				        float[] values = new float[9];
				        matrix.getValues(values);
				        SharedPreferences.Editor edit_matrix = preferences.edit();
				        // Stored as nine comma-separated floats in Matrix.getValues order;
				        // preferences must be set by setPref or this throws.
				        edit_matrix.putString("save_matrix_values",values[0]+","+values[1]+","+values[2]+","+values[3]+","+values[4]+","+values[5]+","+values[6]+","+values[7]+","+values[8]);
				        edit_matrix.apply();
				        break;
				    case MotionEvent.ACTION_MOVE:
				    	if (touchMode == 1) { // movement of 1 finger
					          matrix.set(savedMatrix);
					          // Translation is the total offset since ACTION_DOWN: starting at
					          // (100,100) and now at (150,80) moves the drawing by (50,-20).
					          matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					        }
					        else if (touchMode == 2 && event.getPointerCount() == 2) {

					          float newDist = pointerSpacing(event);
					          matrix.set(savedMatrix);
					          // No scaling while the fingers are 10 px apart or closer; otherwise
					          // spacing 300 against a start of 200 scales by 1.5 about the first
					          // midpoint.
					          if (newDist > 10f) {
					            float scale = newDist / startSpacing;
					            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					          }
					          if (pointerCoords != null) {
					            startRotation = angleBetweenPointers(event);
					          }
					        }
				    	break;
				}
				 invalidate();
				 handled = true; 
				}
				return handled;
		}

		
		public void setPref(SharedPreferences pref)
		{
			preferences = pref;
		}
		
		public void setarrow (Button arrow)
		{
			arrowButton= arrow;
		}
		
		/**
		 * Overrides View.setBackgroundResource, so it never sets a View background; it only
		 * recycles and re-decodes the dial from dialResId.
		 */
		public void setBackgroundResource(int resId)
		{
			if (dialBitmap != null)
				try
				{
					dialBitmap.recycle();
					dialBitmap = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			
			// the dial is always taken from dialResId, not from the argument
			dialBitmap = BitmapFactory.decodeResource(getResources(),dialResId);
		}

		/**
		 * Unlike the other setters there is no null check; a null dialBitmap throws
		 * NullPointerException, which the catch prints before decoding.
		 */
		public void setDialResource(int resId)
		{	
			dialResId = resId;
			try {
				dialBitmap.recycle();
				dialBitmap = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialBitmap = BitmapFactory.decodeResource(getResources(),dialResId);
		}

		
		/**
		 * The old bitmap is recycled before the new decode, so nothing else may keep drawing it.
		 */
		public void setHourResource(int resId)
		{
			if (hourBitmap != null)
				try
				{
					hourBitmap.recycle();
					hourBitmap = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			hourResId = resId;
			hourBitmap = BitmapFactory.decodeResource(getResources(), resId);
		}

		public void setMinuteResource(int resId)
		{
			minuteResId = resId;
			if (minuteBitmap != null)
				try
				{
					minuteBitmap.recycle();
					minuteBitmap = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			minuteBitmap = BitmapFactory.decodeResource(getResources(), resId);
		}

		public void setOnClickListener(View.OnClickListener l)
		{
			
			   super.setOnClickListener(l);
		}
		
		public void setSecondResource(int resId)
		{
			secondResId = resId;
			try
			{
				if (secondBitmap != null)
				{
				   secondBitmap.recycle();
				   secondBitmap = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			secondBitmap = BitmapFactory.decodeResource(getResources(), resId);
		}
}
