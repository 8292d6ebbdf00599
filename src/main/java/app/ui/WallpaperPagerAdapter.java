/*
 * Gives a ViewPager one freshly created ImageView per URL, loaded with Glide. Each page view is
 * itself returned as the page's key, which is why isViewFromObject compares by identity and
 * destroyItem can cast the key back to a View to remove it.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** One page per URL, each showing that image. */
public class WallpaperPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<String> urls;

    public WallpaperPagerAdapter(Activity activity, ArrayList<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        // The page is added to the container before loading starts, since instantiateItem must add
        // the view it returns.
        container.addView(page);
        Glide.with(activity).load(urls.get(position)).into(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
