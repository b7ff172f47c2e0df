/*
 * Supplies one pager page per entry in dialResources. Each page inflates a ClockView_Background
 * and gives it the dial, hour, minute and second drawables at the same position, with the hand
 * arrays read statically from Clock_Selction. Tapping a page shows the selection overlay, and the
 * shared select button confirms the page that is current.
 */
package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// adapter class for viewpager for dial selection.
public class DialPagerAdapter extends PagerAdapter {

    final Clock_Selction selection;
    Context context;
    int[] dialResources;
    LayoutInflater inflater;

    public DialPagerAdapter(Clock_Selction selection, Context context, int[] dialResources) {
        this.selection = selection;
        this.context = context;
        this.dialResources = dialResources;
    }
    
    @Override
    public int getCount() {
        // The hand arrays must be at least this long, because instantiateItem indexes them with
        // the same position.
        return dialResources.length;
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
        View view = inflater.inflate(R.layout.viewpager_item, container, false);         
        ClockView_Background clockView = (ClockView_Background) view.findViewById(R.id.flag);
    
        clockView.setOnTouchListener(null);

        clockView.setDialResource(dialResources[position]);
        clockView.setHourResource(Clock_Selction.hourResources[position]);
        clockView.setMinuteResource(Clock_Selction.minuteResources[position]);
        clockView.setSecondResource(Clock_Selction.secondResources[position]);

        clockView.init();
        clockView.setOnClickListener(new ShowOverlayListener(this));
        // Each new page replaces the button's listener, but every instance reads the pager's
        // current item at click time, so whichever one is installed behaves the same.
        selection.selectButton.setOnClickListener(new ConfirmSelectionListener(this));
        container.addView(view);        
        return view;
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by the inflated view itself, which instantiateItem returns as its
        // key.
        return view == object;

    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {   
        container.removeView((View) object);
    }
}
