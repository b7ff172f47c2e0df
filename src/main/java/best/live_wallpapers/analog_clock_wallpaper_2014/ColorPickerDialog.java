/*
 * Builds a color picker dialog from a hue/saturation wheel, a brightness slider and a preview
 * swatch stacked in a RelativeLayout. A wheel touch goes to HuePickerListener, which pushes that
 * color into the slider while keeping the slider's brightness. The slider then reports the
 * combined color to SelectedColorListener, which stores it in color and repaints preview. OK and
 * Cancel both go to one DialogButtonListener, which hands color to callback on OK.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {
    private DialogInterface.OnClickListener clickListener = new DialogButtonListener(this);
    final ColorListener callback;
    private ColorWheelView wheel;
    int color;
    ColorSliderView slider;
    View preview;

    public ColorPickerDialog(Context context,
                             int initialColor, ColorListener listener) {

        super(context);
        color = initialColor;
        callback = listener;

        wheel = new ColorWheelView(context);
        slider = new ColorSliderView(context);

        // All sizes are dp scaled by density; with density 2, size is 40 px, borderSize 2 px and
        // smallSide 100 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        int borderSize = (int) (1 * context.getResources().getDisplayMetrics().density);
        RelativeLayout layout = new RelativeLayout(context);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        params1.bottomMargin = (int) (20 * context.getResources()
                .getDisplayMetrics().density);

        wheel.setListener(new HuePickerListener(this));
        wheel.setColor(initialColor);
        // The slider frame's BELOW rule uses this id.
        wheel.setId(1);

        layout.addView(wheel, params1);

        int smallSide = (int) (50 * context.getResources().getDisplayMetrics().density);

        FrameLayout holder = new FrameLayout(context);
        holder.setBackgroundColor(Color.BLACK);
        holder.setPadding(borderSize, borderSize, borderSize, borderSize);
        // The preview frame's BELOW rule uses the literal 2, so the two must stay equal.
        holder.setId(2);

        // Each frame is smallSide tall plus one border above and below, so 104 px at density 2,
        // and its 1 dp padding lets the black background show as a border.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (2 * borderSize) + smallSide);
        frameParams.bottomMargin = (int) (20 * context.getResources()
                .getDisplayMetrics().density);
        frameParams.addRule(RelativeLayout.BELOW,
                wheel.getId());
        layout.addView(holder, frameParams);

        // The slider gets its color before its listener is set, so this call reports nothing and
        // color keeps initialColor until the user touches a control.
        slider.setColor(initialColor, false);
        slider.setListener(new SelectedColorListener(this));
        holder.addView(slider);

        holder = new FrameLayout(context);
        holder.setBackgroundColor(Color.BLACK);

        RelativeLayout.LayoutParams frameParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, smallSide + (2 * borderSize));

        holder.setPadding(borderSize, borderSize, borderSize, borderSize);
        // below the slider frame
        frameParams2.addRule(RelativeLayout.BELOW, 2);
        layout.addView(holder, frameParams2);

        preview = new View(context);
        preview.setBackgroundColor(color);
        holder.addView(preview);

        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                clickListener);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                clickListener);
        // The layout is inset by 20 dp on every side inside the dialog.
        setView(layout, size, size, size, size);
    }
}
