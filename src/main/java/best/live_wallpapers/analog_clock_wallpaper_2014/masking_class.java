/*
 * Crops a picked photo into a chosen shape. onCreate loads the photo from the "imagepathval"
 * extra, sizes both image views to a square half the screen height, loads the first mask, wires
 * the shape, frame, touch, ok and cancel listeners, and renders a first preview. A preview draws
 * sourceBitmap through matrix and keeps only the pixels the mask covers. onAnimationEnd then acts
 * on mode.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

public class masking_class extends Activity implements Animation.AnimationListener {

	/**
	 * Places sourceBitmap inside the mask's bounds; createMaskedImage draws the photo through it,
	 * so changing it moves or scales the photo within the shape.
	 */
	public Matrix matrix = new Matrix();
	/**
	 * onCreate puts the loaded photo here, and mode 3 replaces it with a copy of the masked image
	 * before finishing with RESULT_OK.
	 */
	public static Bitmap resultBitmap;
	ImageView mainImage, maskImage, framesImage, cancelMaskButton,
			okMaskButton;
	Animation zoomAnimation;
	ImageButton shapeButton;
	/**
	 * Chooses what onAnimationEnd does: 1 finishes, 2 rebuilds the shape buttons, 3 saves the
	 * result; any other value does nothing.
	 */
	int mode = 0;
	Bitmap sourceBitmap, maskBitmap;
	LinearLayout shapesLayout;
	int[] shapeResources, maskResources;
	public final String preferenceName = "MyPreference3";

	// on animation end.
	@SuppressWarnings("deprecation")
	@Override
	public void onAnimationEnd(Animation animation) {

		if (mode == 1) {
			finish();
		} else if (mode == 2) {
			// Existing buttons are removed first so a rebuild does not duplicate the row.
			shapesLayout.removeAllViews();

			// add shape buttons
			for (int i = 0; i < shapeResources.length; i++) {
				shapeButton = new ImageButton(getApplicationContext());
				shapeButton.setImageResource(shapeResources[i]);
				shapeButton.setPadding(5, 5, 5, 5);
				shapeButton.setAdjustViewBounds(true);
				shapesLayout.addView(shapeButton);

				// Each listener keeps its loop index, which tells it which shape was tapped.
				shapeButton.setOnClickListener(new ShapeClickListener(this, i));
			}

		} else if (mode == 3) {
			// The masked image is copied onto a fresh bitmap of the mask's size before it is
			// stored.
			resultBitmap = copyBitmap(createMaskedImage());
			setResult(RESULT_OK);

			finish();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	// create masked bitmap
	public Bitmap createMaskedImage() {
		Bitmap result = null;

		try {
			Canvas tempCanvas = new Canvas();
			// The output takes the mask's size, so any part of the photo outside the mask's bounds
			// is clipped.
			result = Bitmap.createBitmap(maskBitmap.getWidth(),
					maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			tempCanvas.setBitmap(result);
			Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			tempPaint.setAntiAlias(true);
			tempPaint.setFilterBitmap(true);
			tempPaint.setDither(true);

			// The photo is drawn first and the mask second with DST_IN, which keeps the photo only
			// where the mask has alpha, weighted by that alpha.
			tempCanvas.drawBitmap(sourceBitmap, matrix, tempPaint);
			tempPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.DST_IN));
			tempCanvas.drawBitmap(maskBitmap, 0, 0, tempPaint);
			tempPaint.setXfermode(null);
			// The result goes straight into the preview view, so every call also refreshes the
			// screen.
			maskImage.setImageBitmap(result);

		} catch (Exception e) {
			// Any exception shows a toast and returns result, which stays null if the exception
			// came before the bitmap was created.
			Toast.makeText(getApplicationContext(), "Large Image",
					Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	public Bitmap copyBitmap(Bitmap source) {
		Canvas tempCanvas = new Canvas();
		// Sized to the mask rather than to source; source is drawn at the origin without a paint.
		Bitmap result = Bitmap.createBitmap(maskBitmap.getWidth(),
				maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		tempCanvas.setBitmap(result);
		tempCanvas.drawBitmap(source, 0, 0, null);
		return result;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.masking_layout);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int  screenHeight = metrics.heightPixels;

		// The interstitial is shown only if it exists and is ready, and only when adFlag is false
		// with adCounter 0, or adFlag is true with adCounter above 0.
		if (((!ClockLunch.adFlag && ClockLunch.adCounter == 0) || (ClockLunch.adFlag && ClockLunch.adCounter > 0)) && ClockLunch.interstitial != null) {
			if (ClockLunch.interstitial.isReady())
				ClockLunch.interstitial.show();

		}

		shapeResources = new int[] { R.drawable.icshape1, R.drawable.icshape2,
				R.drawable.icshape3, R.drawable.icshape4, R.drawable.icshape5,
				R.drawable.icshape6, R.drawable.icshape7, R.drawable.icshape8,
				R.drawable.icshape9, R.drawable.icshape10, R.drawable.icshape11,
				R.drawable.icshape12, R.drawable.icshape13,
				R.drawable.icshape15, R.drawable.icshape16 };

		maskResources = new int[] { R.mipmap.mask_1, R.mipmap.mask_2, R.mipmap.mask_3,
				R.mipmap.mask_4, R.mipmap.mask_5, R.mipmap.mask_6, R.mipmap.mask_7,
				R.mipmap.mask_8, R.mipmap.mask_9, R.mipmap.mask_10, R.mipmap.mask_11,
				R.mipmap.mask_12, R.mipmap.mask_13, R.mipmap.mask_14, R.mipmap.mask_15,
				R.mipmap.mask_16 };
		zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomAnimation.setAnimationListener(this);

		framesImage = (ImageView) findViewById(R.id.frames);

		try {
			// The path comes from the "imagepathval" extra; a missing extra or an unreadable file
			// lands in the catch.
			resultBitmap = MediaStore.Images.Media.getBitmap(
					getContentResolver(),
					Uri.fromFile(new File(getIntent().getStringExtra(
							"imagepathval"))));

			sourceBitmap = resultBitmap;
		} catch (Exception e) {
			// no image to shape: leave without a result, as cancel does
			finish();
		}

		mainImage = (ImageView) findViewById(R.id.main_image);
		maskImage = (ImageView) findViewById(R.id.mask_image);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				screenHeight / 2, screenHeight / 2);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainImage.setLayoutParams(rl);
		maskImage.setLayoutParams(rl);

		cancelMaskButton = (ImageView) findViewById(R.id.cancel_mask);
		okMaskButton = (ImageView) findViewById(R.id.ok_mask);
		maskBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.mask_1);
		shapesLayout = (LinearLayout) findViewById(R.id.shapes);
		shapesLayout.removeAllViews();

		// add shape buttons
		for (int i = 0; i < shapeResources.length; i++) {
			shapeButton = new ImageButton(getApplicationContext());
			shapeButton.setImageResource(shapeResources[i]);
			shapeButton.setPadding(5, 5, 5, 5);
			shapeButton.setAdjustViewBounds(true);
			shapesLayout.addView(shapeButton);

			shapeButton.setOnClickListener(new ShapeClickListener(this, i));
		}


		framesImage.setOnClickListener(new FramesClickListener(this));

		mainImage.setOnTouchListener(new MaskTouchListener(this));

		// The first preview needs both maskBitmap and sourceBitmap, so it is rendered only after
		// both are loaded.
		createMaskedImage();

		okMaskButton.setOnClickListener(new OkMaskClickListener(this));

		cancelMaskButton.setOnClickListener(new CancelMaskClickListener(this));
	}
}
