/*
 * Builds list rows that name each font in that font, for both the closed and the dropped-down
 * view. Each row is inflated fresh from R.layout.listtext and titled from settings.fontNames. It
 * is given the typeface for its position, loaded from the assets through the same position-to-file
 * mapping as FontItemClickListener. Loading goes through the shared settings.textTypeface field,
 * so building a row also changes that field.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FontListAdapter extends ArrayAdapter {
    final Clock_Settings settings;

    public FontListAdapter(Clock_Settings settings, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.settings = settings;
    }

    public View createItemView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates and loads a new row.
        final View view = settings.getLayoutInflater().inflate(R.layout.listtext, parent, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.customtext);
        String[] typefaceNames = settings.fontNames;
        // fontNames is indexed by the adapter position, so it needs at least as many entries as
        // the objects given to the constructor.
        txtTitle.setText(typefaceNames[position]);

        // Each case reloads its font from the assets on every call; the result lands in
        // settings.textTypeface, which ApplyStyleClickListener also reads.
        switch (position) {
            case 0:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/Chelives.ttf");
                break;

            case 1:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/Brillante St.ttf");
                break;

            case 2:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/BroadcastTitling.ttf");
                break;

            case 3:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/WHITEBLD.TTF");
                break;
            case 4:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/cake5.ttf");
                break;
            case 5:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/HighLevel.ttf");
                break;
            case 6:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/KGSummerSunshine.ttf");
                break;
            case 7:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/LackawannaWeedNF.ttf");
                break;
            case 8:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/Montague.ttf");
                break;
            case 9:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/RadiantAntique.ttf");
                break;
            case 10:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/6809 chargen.ttf");
                break;
            case 11:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/octoville.ttf");
                break;
            case 12:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/LOTSOFDOTZ.TTF");
                break;
            case 13:
                settings.textTypeface = Typeface.createFromAsset(settings.getAssets(), "fonts/advanced_pixel_lcd-7.fon");
                break;

            // Past position 13 the field is not changed, so such a row shows in whatever typeface
            // was stored last.
            default:
                break;
        }

        txtTitle.setTypeface(settings.textTypeface);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Closed and dropped-down rows are built the same way.
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

}
