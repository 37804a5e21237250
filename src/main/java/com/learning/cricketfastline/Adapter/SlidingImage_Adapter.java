/*
 * Backs a ViewPager with one inflated ImageView per Ads entry. instantiateItem loads the ad's
 * image through the shared ImageLoader, adds the view to the pager and returns that view as the
 * page key, which isViewFromObject and destroyItem both rely on. A tap on a page starts an
 * ACTION_VIEW intent for that ad's URL.
 */
package com.learning.cricketfastline.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.learning.cricketfastline.Model.Ads;
import com.learning.cricketfastline.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One slide per banner ad: its image, and a tap opens its URL.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    private final Context context;
    private final List<Ads> adsList;

    public SlidingImage_Adapter(Context context, List<Ads> adsList) {
        this.context = context;
        this.adsList = adsList;
    }

    @Override
    public int getCount() {
        return adsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the ImageView it
        // added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Ads ads = adsList.get(position);
        // Inflated without attaching, so the explicit addView that follows adds it exactly once.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.slidingimages_layout, container, false);
        ImageLoader.getInstance().displayImage(ads.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.getURL())));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
