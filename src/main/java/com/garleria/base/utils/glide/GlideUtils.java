package com.garleria.base.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garleria.base.utils.DisplayUtil;

/**
 * Loads pictures (a URL or a resource) into image views, plain, circular or with round corners.
 * A placeholder of 0 means none.
 */
public class GlideUtils {

    public static void showImageView(Context context, String url, ImageView imageView) {
        showImageView(context, 0, url, imageView);
    }

    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        into(Glide.with(context).load(url), placeholder, imageView);
    }

    public static void showImageView(Context context, int placeholder, int resId, ImageView imageView) {
        into(Glide.with(context).load(resId), placeholder, imageView);
    }

    public static void showImageViewToCircle(Context context, int placeholder, String url, ImageView imageView) {
        into(Glide.with(context).load(url).circleCrop(), placeholder, imageView);
    }

    public static void showImageViewToCircle(Context context, int placeholder, int resId, ImageView imageView) {
        into(Glide.with(context).load(resId).circleCrop(), placeholder, imageView);
    }

    public static void showImageViewToRound(Context context, int placeholder, String url, ImageView imageView, int radiusDp) {
        int radius = Math.max(1, DisplayUtil.dip2px(context, radiusDp));
        into(Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)), placeholder, imageView);
    }

    private static void into(RequestBuilder<?> request, int placeholder, ImageView imageView) {
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }
}
