package com.talneria.onemore.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Loads a URL or a local file path into the view. Nothing is loaded for a destroyed Activity.
     */
    public static void setGlideImg(Context context, String urlOrPath, ImageView imageView) {
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(urlOrPath).into(imageView);
    }
}
