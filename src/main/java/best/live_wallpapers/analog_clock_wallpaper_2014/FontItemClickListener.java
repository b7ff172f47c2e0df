/*
 * Applies the font picked in a list dialog. The clicked position selects one of fourteen font
 * files from the app assets; that font becomes the settings' textTypeface and is shown on the
 * holder's textView. The position is saved under mytext_style in the settings' defaultPrefs. The
 * position-to-file mapping matches FontListAdapter's, so each row applies the font it is shown in.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener {
    final ShowListDialogClickListener holder;
    final Dialog dialog;

    FontItemClickListener(ShowListDialogClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position,
                            long id) {

        // Positions 0 to 13 each load one asset and dismiss the dialog; reordering them here
        // without FontListAdapter would make rows apply a different font than they show.
        switch (position) {
            case 0:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/Chelives.ttf");
                dialog.dismiss();

                break;

            case 1:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/Brillante St.ttf");
                dialog.dismiss();

                break;

            case 2:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/BroadcastTitling.ttf");
                dialog.dismiss();

                break;

            case 3:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/WHITEBLD.TTF");
                dialog.dismiss();

                break;
            case 4:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/cake5.ttf");
                dialog.dismiss();

                break;
            case 5:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/HighLevel.ttf");
                dialog.dismiss();

                break;
            case 6:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/KGSummerSunshine.ttf");
                dialog.dismiss();

                break;
            case 7:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/LackawannaWeedNF.ttf");
                dialog.dismiss();

                break;
            case 8:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/Montague.ttf");
                dialog.dismiss();

                break;
            case 9:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/RadiantAntique.ttf");
                dialog.dismiss();

                break;
            case 10:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/6809 chargen.ttf");
                dialog.dismiss();

                break;
            case 11:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/octoville.ttf");
                dialog.dismiss();

                break;
            case 12:
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/LOTSOFDOTZ.TTF");
                dialog.dismiss();

                break;
            case 13:
                // This one file is a .fon rather than a .ttf.
                holder.settings.textTypeface = Typeface.createFromAsset(holder.settings.getAssets(), "fonts/advanced_pixel_lcd-7.fon");
                dialog.dismiss();

                break;

            // Any other position leaves textTypeface as it was and keeps the dialog open, yet the
            // code below still applies it and saves that position.
            default:
                break;
        }

        // Runs for every click, so the holder's text shows the typeface just loaded, or the
        // unchanged one for an unmapped position.
        holder.textView.setTypeface(holder.settings.textTypeface);
        SharedPreferences.Editor editor = holder.settings.defaultPrefs.edit();
        // The position, not a file name, is stored, so the saved value depends on this list's
        // order.
        editor.putInt("mytext_style", position);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
