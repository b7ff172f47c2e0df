/*
 * Supplies ViewPager pages, one per drawable id in images, so getCount is the array length. Each
 * call to instantiateItem inflates a viewpager_itembg layout, shows images[position] in its
 * ImageView, gives that image a ShowPanelClickListener, adds the page to the container and returns
 * the page view as the page key. Each page creation also reloads the selection screen's prefs and
 * sets a new ConfirmClickListener on its bgok view. destroyItem removes the same view again.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BackgroundPagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    int[] images;
   final BackGroundSelection selection;
    Context context;
    public BackgroundPagerAdapter(BackGroundSelection selection,Context context,int []images)
    {
       this.selection=selection;
        this.context=context;
        this.images=images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is compared.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
    	// Runs for every page built, so selection.prefs is reloaded from the default shared
    	// preferences each time the pager creates a page.
    	selection.prefs=PreferenceManager.getDefaultSharedPreferences(selection);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below;
        // attaching it here as well would add it twice.
        View viewLayout = inflater.inflate(R.layout.viewpager_itembg,
                container, false);

        ImageView imageView = (ImageView) viewLayout
                .findViewById(R.id.flag);
        imageView.setImageResource(images[position]);
        // The listener gets this adapter, not the position, so it cannot tell from its constructor
        // which image was tapped.
        imageView.setOnClickListener(new ShowPanelClickListener(this));
        // bgok belongs to the selection screen, not the page, so every created page replaces its
        // click listener with a new one bound to this adapter.
        selection.findViewById(R.id.bgok).setOnClickListener(new ConfirmClickListener(this));


        container.addView(viewLayout);

        return viewLayout;
       
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

}
