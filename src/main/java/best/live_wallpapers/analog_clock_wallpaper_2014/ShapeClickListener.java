/*
 * A click handler tied to one position in masking_class's maskResources array. Each click decodes
 * that resource into the activity's shared maskBitmap, then has createMaskedImage rebuild the
 * shown result from it.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.graphics.BitmapFactory;
import android.view.View;

// make shape i the mask and redraw the masked photo.
class ShapeClickListener implements View.OnClickListener {
    final masking_class masking;
    final int index;

    ShapeClickListener(masking_class masking, int index) {
        this.masking = masking;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        masking.maskBitmap = BitmapFactory.decodeResource(masking.getResources(), masking.maskResources[index]);
        masking.createMaskedImage();
    }
}
