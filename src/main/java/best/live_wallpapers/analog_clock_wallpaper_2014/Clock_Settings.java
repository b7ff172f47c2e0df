/*
 * Runs the wallpaper's settings screen, where the user builds a background image from a preview
 * bitmap, draggable photo stickers, the date line and a clock to place. The menu buttons only
 * start buttonScaleAnimation and set pendingAction. onAnimationEnd then opens a chooser activity,
 * the watch type list, the photo picker or the opacity bar. Results come back to onActivityResult
 * by request code: a photo pick reuses its action, 5 or 7, as that code, and action 7 goes on
 * through masking_class to become a new sticker. Storage work goes through useStorage, which
 * remembers its purpose so a granted permission resumes the same work.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * The wallpaper's settings screen: a preview of the background with the photo stickers, the date
 * line and a clock to place, and a menu. Each menu button plays buttonScaleAnimation and records
 * pendingAction, which the screen acts on when that animation ends.
 */
public class Clock_Settings extends Activity implements Animation.AnimationListener, View.OnClickListener {
	/**
	 * Static so that the static showDeleteDialog can build the dialog and keep hold of it.
	 */
	static Dialog deleteDialog;
	/**
	 * This is the preview container. Stickers are added to it, and saveImage draws the whole
	 * container into the saved file.
	 */
	static RelativeLayout totalImagesLayout;
	static View selectBackgroundView, selectWatchView, watchTypeView, selectPhotoView,
			blurPhotoView, multiPhotoView;
	static int defaultColor;
	/**
	 * True once an own photo (action 5) is shown in the preview, and reset to false whenever the
	 * chosen background is reloaded.
	 */
	static boolean customImageSelected;
	static Bitmap baseBitmap, defaultBitmap, customBitmap, blurredBitmap;
	static ImageView previewImage;
	static int defaultWatchType;
	static String currentTimeText;

	Animation buttonScaleAnimation;
	/**
	 * Every menu button shares one animation and this one field, so the button tapped last decides
	 * what onAnimationEnd does. A photo pick also sends this value as its request code.
	 */
	int pendingAction;
	/**
	 * Both fields point to the same default preferences object.
	 */
	SharedPreferences defaultPrefs, sharedPreferences;
	SharedPreferences.Editor settingsEditor;
	TextView digitalTimeText;
	Typeface textTypeface;
	String[] fontNames;
	// 0: the storage permission is asked to read photos, 1: to save the composed image.
	int permissionPurpose;
	/**
	 * Stays hidden until action 6, the blur button, has finished its animation.
	 */
	SeekBar opacityBar;
	ClockView clockView;

	// request codes; a photo pick uses its menu action, 5 or 7.
	static final int PICK_BACKGROUND = 1, PICK_DIAL = 2, SHAPE_STICKER = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_settings);
		// The same default preferences are the store that ConfirmClickListener and saveImage write
		// to.
		defaultPrefs = sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		settingsEditor = sharedPreferences.edit();
		fontNames = getResources().getStringArray(R.array.font_names);
		totalImagesLayout = (RelativeLayout) findViewById(R.id.totalImagesLayout);
		previewImage = (ImageView) findViewById(R.id.previewImage);
		digitalTimeText = (TextView) findViewById(R.id.digitalTimeText);
		opacityBar = (SeekBar) findViewById(R.id.opacityBar);
		opacityBar.setOnSeekBarChangeListener(new OpacityBarListener(this));

		buttonScaleAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		buttonScaleAnimation.setAnimationListener(this);
		selectBackgroundView = findViewById(R.id.selectBackgroundView);
		selectBackgroundView.setOnClickListener(new SelectBackgroundClickListener(this));
		selectWatchView = findViewById(R.id.selectWatchView);
		selectWatchView.setOnClickListener(new SelectWatchClickListener(this));
		watchTypeView = findViewById(R.id.watchTypeView);
		watchTypeView.setOnClickListener(new WatchTypeClickListener(this));
		selectPhotoView = findViewById(R.id.selectPhotoView);
		selectPhotoView.setOnClickListener(new SelectPhotoClickListener(this));
		blurPhotoView = findViewById(R.id.blurPhotoView);
		blurPhotoView.setOnClickListener(new BlurPhotoClickListener(this));
		multiPhotoView = findViewById(R.id.multiPhotoView);
		multiPhotoView.setOnClickListener(new MultiPhotoClickListener(this));
		findViewById(R.id.save).setOnClickListener(this);

		// Must run after previewImage is found. It shows the last chosen background, not an
		// earlier own photo.
		showChosenBackground();

		clockView = (ClockView) findViewById(R.id.clockView);
		// Must follow the clockView lookup above, because it sets the dial and hands on that view.
		showChosenDial();
		clockView.setPref(defaultPrefs);
		Button arrow = (Button) findViewById(R.id.arrow);
		clockView.setarrow(arrow);
		arrow.startAnimation(clockView.bounceAnimation);
		clockView.startTicking();

		// the date line as the wallpaper draws it, shown unless watch type 1 was chosen
		defaultWatchType = sharedPreferences.getInt("watchbg_postion", 0);
		// INVISIBLE keeps the date line's space in the layout, so the preview keeps the same
		// layout whether the line is shown or not.
		digitalTimeText.setVisibility(defaultWatchType == 1 ? View.INVISIBLE : View.VISIBLE);
		// The date is formatted once, when the screen is created, in the default locale's
		// date-time style.
		currentTimeText = DateFormat.getDateTimeInstance().format(new Date());
		digitalTimeText.setText(currentTimeText);
		// Falls back to white when no colour has been saved.
		defaultColor = defaultPrefs.getInt("color_selection", Color.WHITE);
		digitalTimeText.setTextColor(defaultColor);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// pendingAction values that no case lists do nothing when the animation ends.
		switch (pendingAction) {
			case 1:
				startActivityForResult(new Intent(this, BackGroundSelection.class), PICK_BACKGROUND);
				break;
			case 2:
				startActivityForResult(new Intent(this, Clock_Selction.class), PICK_DIAL);
				break;
			case 3:
				showWatchTypeList();
				break;
			case 5:
			case 7:
				// Both photo actions need storage. pendingAction keeps its value, so pickPhoto can
				// tell onActivityResult which action it was.
				useStorage(0);
				break;
			case 6:
				opacityBar.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	// the save button
	@Override
	public void onClick(View view) {
		// Saving needs the storage permission as well, so it takes the same route as picking a
		// photo.
		useStorage(1);
	}

	/**
	 * Reads photos (purpose 0) or saves the composed image (1) where the storage permission is
	 * granted, and asks for it otherwise; the answer goes on in onRequestPermissionsResult.
	 */
	private void useStorage(int purpose) {
		// Stored before the permission check so that onRequestPermissionsResult can resume the
		// same purpose after a grant.
		permissionPurpose = purpose;
		// Only the write permission is checked, and it guards both reading photos and writing the
		// saved file.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			askStoragePermission();
		} else if (purpose == 0) {
			pickPhoto();
		} else {
			saveImage();
		}
	}

	private void askStoragePermission() {
		// Explains the request in the screen's own yes/no dialog before going further.
		Dialog dialog = confirmDialog(this, R.string.storage_permission, R.string.allow, R.string.deny);
		dialog.findViewById(R.id.yes).setOnClickListener(new RequestStoragePermissionListener(this, dialog));
		dialog.findViewById(R.id.no).setOnClickListener(new StoragePermissionToastListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result, as from a cancelled request, or a denial does nothing. requestCode is
		// not checked, so any grant resumes permissionPurpose.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			useStorage(permissionPurpose);
		}
	}

	private void pickPhoto() {
		// The request code is 5 or 7, the action that led here.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pendingAction);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or picker leaves the preview as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case PICK_BACKGROUND:
				showChosenBackground();
				break;
			case PICK_DIAL:
				showChosenDial();
				clockView.invalidate();
				break;
			case 5:
				try {
					// Decodes the picked image at full size from its content URI. An IOException
					// shows its message as a toast and keeps the previous preview.
					customBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					customImageSelected = true;
					previewImage.setImageBitmap(customBitmap);
				} catch (IOException e) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 7:
				// Resolves the pick to a file path and passes it to masking_class as
				// "imagepathval". The masked result comes back under SHAPE_STICKER.
				startActivityForResult(new Intent(this, masking_class.class)
						.putExtra("imagepathval", imagePath(data.getData())), SHAPE_STICKER);
				break;
			case SHAPE_STICKER:
				ImageView sticker = new ImageView(this);
				// The sticker's image is read from masking_class's static resultBitmap once that
				// screen returns RESULT_OK.
				sticker.setImageBitmap(masking_class.resultBitmap);
				// Each sticker gets its own DragTouchListener, which moves, scales and turns it.
				sticker.setOnTouchListener(new DragTouchListener(this));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Every new sticker starts at the centre, so several stickers stack there until
				// they are dragged apart.
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				totalImagesLayout.addView(sticker, params);
				break;
		}
	}

	// the background chosen in BackGroundSelection, in place of an own photo
	private void showChosenBackground() {
		customImageSelected = false;
		defaultBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.backgroundResId);
		previewImage.setImageBitmap(defaultBitmap);
	}

	// the dial chosen in Clock_Selction, with that dial's own hands
	private void showChosenDial() {
		// ResourceIds.dialIndex must be between 0 and 24, because each hand array in
		// Clock_Selction has 25 entries.
		clockView.setDialResource(ResourceIds.dialResId);
		clockView.setHourResource(Clock_Selction.hourResources[ResourceIds.dialIndex]);
		clockView.setMinuteResource(Clock_Selction.minuteResources[ResourceIds.dialIndex]);
		clockView.setSecondResource(Clock_Selction.secondResources[ResourceIds.dialIndex]);
	}

	/**
	 * The file path of a picked image: a media store entry's data column, else the path of a
	 * file URI.
	 */
	private String imagePath(Uri uri) {
		// The URI's own path is kept when the query returns no cursor or an empty one, as for a
		// file URI.
		String path = uri.getPath();
		// The projection holds only the DATA column, so index 0 below reads the file path.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Writes the composed preview, without the clock to place (the wallpaper draws its own), as an
	 * image file, has it media-scanned and stores its path for the wallpaper.
	 */
	private void saveImage() {
		// Hidden while drawing so the saved image leaves the clock out. INVISIBLE keeps the layout
		// the same, so the drawn size matches.
		clockView.setVisibility(View.INVISIBLE);
		// The layout must already be laid out, because createBitmap rejects a width or height of
		// zero.
		Bitmap image = Bitmap.createBitmap(totalImagesLayout.getWidth(), totalImagesLayout.getHeight(), Bitmap.Config.ARGB_8888);
		totalImagesLayout.draw(new Canvas(image));
		clockView.setVisibility(View.VISIBLE);

		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The current time in milliseconds gives each save a new file name, so earlier images are
		// kept.
		File file = new File(folder, "clock_wallpaper_" + System.currentTimeMillis() + ".png");
		// Makes sure the Pictures folder exists before the stream opens; the call does nothing
		// harmful if the folder is already there.
		folder.mkdirs();
		// try-with-resources closes the stream whether the write succeeds or fails.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 does not change the result.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			// Returns before saving the path, so the wallpaper keeps using its previous image.
			return;
		}
		MediaScannerConnection.scanFile(this, new String[] { file.getPath() }, null, new MediaScanListener(this));
		// ClockService takes this key's path as its background and falls back to the chosen
		// drawable when the file does not decode.
		defaultPrefs.edit().putString("mytotal_images", file.getPath()).apply();
		Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
	}

	private void showWatchTypeList() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.listalert);
		ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.listtext, R.id.customtext,
				getResources().getStringArray(R.array.watch_types)));
		// The item listener also receives the dialog.
		listView.setOnItemClickListener(new WatchBgItemClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * The date line's style: colour, font, apply and cancel.
	 */
	void showTextDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.text_style);
		dialog.setContentView(R.layout.text_dialog);
		TextView colorLabel = (TextView) dialog.findViewById(R.id.textColor);
		colorLabel.setOnClickListener(new ColorPickerOpenListener(this, colorLabel));
		TextView fontLabel = (TextView) dialog.findViewById(R.id.textFont);
		fontLabel.setOnClickListener(new ShowListDialogClickListener(this, fontLabel));
		dialog.findViewById(R.id.apply).setOnClickListener(new ApplyStyleClickListener(this, dialog));
		dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Asks whether to remove the sticker last touched (DragTouchListener.targetView).
	 */
	static void showDeleteDialog() {
		// Takes its context from totalImagesLayout because the method is static, so onCreate must
		// have run first.
		deleteDialog = confirmDialog(totalImagesLayout.getContext(), R.string.delete_sticker, R.string.remove, R.string.keep);
		deleteDialog.findViewById(R.id.yes).setOnClickListener(new RemoveViewClickListener());
		deleteDialog.findViewById(R.id.no).setOnClickListener(new DismissClickListener());
		deleteDialog.show();
	}

	/**
	 * Builds a dialog with a message and yes/no buttons. Callers attach their own listeners to
	 * R.id.yes and R.id.no.
	 */
	private static Dialog confirmDialog(Context context, int message, int yes, int no) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.confirm_dialog);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		((Button) dialog.findViewById(R.id.yes)).setText(yes);
		((Button) dialog.findViewById(R.id.no)).setText(no);
		return dialog;
	}

	/**
	 * A box blur of the bitmap shrunk by scale, radius pixels each way; radius 0 leaves the shrunk
	 * copy as it is. The preview's fitXY scaling stretches it back.
	 */
	Bitmap blurBitmap(Bitmap bitmap, float scale, int radius) {
		// Example: a 1080×1920 bitmap at scale 0.25 gives 270×480. Math.max keeps each side at 1
		// pixel or more for very small scales.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		// The copy is mutable ARGB_8888, so setPixels is allowed on it and its pixels are packed
		// ints.
		Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[width * height];
		result.getPixels(pixels, 0, width, 0, 0, width, height);
		// The horizontal pass treats each of the height rows as a line of width pixels that starts
		// at l*width, with a step of 1.
		blurLines(pixels, height, width, width, 1, radius);
		// The vertical pass treats each of the width columns as a line of height pixels that
		// starts at l, with a step of width. Together the two passes give a (2·radius+1)-square
		// box blur.
		blurLines(pixels, width, height, 1, width, radius);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Averages each pixel with its neighbours within radius along lines of the given length: line
	 * l starts at l * lineStep and its pixels lie step apart.
	 */
	private static void blurLines(int[] pixels, int lines, int length, int lineStep, int step, int radius) {
		// Each line is copied out first because the pass writes back into pixels while it still
		// reads neighbours. Reading from the copy keeps every average based on the values before
		// the blur.
		int[] line = new int[length];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < length; i++) {
				line[i] = pixels[l * lineStep + i * step];
			}
			for (int i = 0; i < length; i++) {
				// The window is clipped at the edges. For example, with length 5 and radius 2, i=0
				// averages indexes 0 to 2 (n=3), while i=2 averages all 5.
				int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
				int n = to - from + 1, a = 0, r = 0, g = 0, b = 0;
				for (int k = from; k <= to; k++) {
					// The unsigned shift keeps alpha between 0 and 255. A signed shift would carry
					// the sign into alpha values of 128 or more.
					a += line[k] >>> 24;
					r += (line[k] >> 16) & 0xFF;
					g += (line[k] >> 8) & 0xFF;
					b += line[k] & 0xFF;
				}
				// Integer division truncates. Each average stays between 0 and 255, so the shifted
				// channels never overlap.
				pixels[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
