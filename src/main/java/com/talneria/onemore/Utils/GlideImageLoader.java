/*
 * Both image-loading callbacks, the picker's and the banner's, go through GlideUtil.setGlideImg,
 * so each load is skipped for a destroyed Activity.
 */
package com.talneria.onemore.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.yyydjk.library.BannerLayout;

/**
 * Glide image loading for the image picker and for the banner.
 */
public class GlideImageLoader implements ImageLoader, BannerLayout.ImageLoader {

    /**
     * width and height are not used; Glide gets only the path and the view.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideUtil.setGlideImg(activity, path, imageView);
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        GlideUtil.setGlideImg(context, path, imageView);
    }
}
