package best.live_wallpapers.analog_clock_wallpaper_2014;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

// adapter class for viewpager for dial selection.
public class DialPagerAdapter extends PagerAdapter {

    final Clock_Selction settings;
    Context context;
    int[] dialResources;
    LayoutInflater inflater;

    public DialPagerAdapter(Clock_Selction settings, Context context, int[] dialResources) {
        this.settings = settings;
        this.context = context;
        this.dialResources = dialResources;
    }
    
    @Override
    public int getCount() {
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
        clockView.setHourResource(settings.hourResources[position]);
        clockView.setMinuteResource(settings.minuteResources[position]);
        clockView.setSecondResource(settings.secondResources[position]);

        clockView.setOnTouchListener(null);

        clockView.init();
        clockView.setOnClickListener(new ShowOverlayListener(this));
        settings.selectButton.setOnClickListener(new ConfirmSelectionListener(this));
        ((ViewPager) container).addView(view);        
        return view;
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);

    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {   
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
