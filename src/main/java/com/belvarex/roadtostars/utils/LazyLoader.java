package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Loads pictures into image views off the UI thread, through the shared universal-image-loader.
 * A url is an http(s) address or a local file path (the sign-up photo in USER_PHOTO_URI). On an
 * empty url or a failed load the view keeps what it shows. The decoded size follows the view, so
 * the type and scale that callers pass don't change the result.
 */
public class LazyLoader {

    ImageLoader imageLoader;
    DisplayImageOptions options;

    public LazyLoader(Activity activity, String type) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void DisplayImage(String url, Activity activity, ImageView imageView, float scale) {
        if (url == null || url.trim().equals(""))
            return;
        // A path without a scheme is a local file.
        if (ImageDownloader.Scheme.ofUri(url) == ImageDownloader.Scheme.UNKNOWN)
            url = ImageDownloader.Scheme.FILE.wrap(url);
        imageLoader.displayImage(url, imageView, options);
    }

    /** Lets go of the pictures held in memory. */
    public void Recycle() {
        imageLoader.clearMemoryCache();
    }
}
