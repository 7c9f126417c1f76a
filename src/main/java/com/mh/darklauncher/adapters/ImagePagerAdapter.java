/*
 * Shows one zoomable screenshot per path in a ViewPager. Each page is inflated, added to the
 * container and returned as its own key object, so isViewFromObject compares identities and
 * destroyItem removes that same view. Glide decodes the path into a Bitmap in the background and
 * passes it to the SubsamplingScaleImageView once it is ready.
 */
package com.mh.darklauncher.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mh.darklauncher.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Read on every getCount and instantiateItem call; not copied.
     */
    private final ArrayList<String> image_paths;

    public ImagePagerAdapter(Context context, ArrayList<String> image_paths) {
        this.context = context;
        this.image_paths = image_paths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this page.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return image_paths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.screenshot_images_adapter, container, false);

        final SubsamplingScaleImageView imgflag = itemView.findViewById(R.id.screenshot_iv);

        // The load is asynchronous: the page is added right away with no image and filled in
        // onResourceReady.
        Glide.with(context).asBitmap().load(image_paths.get(position)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imgflag.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // The pager requires instantiateItem to add the page to the container itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, which works because the key object is the page view itself.
        return view == object;
    }
}
