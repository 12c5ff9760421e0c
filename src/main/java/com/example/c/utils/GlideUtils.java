/*
 * Loads images into ImageViews through Glide: remote URLs, local files by path, and the frame at
 * time zero of a video as its cover. The placeholder variants share one set of options, so one
 * drawable shows while loading, on error and when the source is empty.
 */
package com.example.c.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loading through Glide. With a placeholder, an empty or failing source shows it.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Empty or "null" text becomes a null model, which Glide treats as a missing source rather
        // than a bad URL.
        Glide.with(context).load(JsonUtils.isEmpty(url) ? null : url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(JsonUtils.isEmpty(url) ? null : url).apply(options(placeholder)).into(imageView);
    }

    public static void loadFileImage(Context context, String path, ImageView imageView, int placeholder) {
        Glide.with(context).load(JsonUtils.isEmpty(path) ? null : new File(path)).apply(options(placeholder)).into(imageView);
    }

    /** A frame of the video as its cover. */
    public static void loadCover(ImageView imageView, String videoPath, Context context) {
        Glide.with(context).asBitmap().load(videoPath).apply(RequestOptions.frameOf(0)).into(imageView);
    }

    /**
     * placeholder shows while loading, error when loading fails, and fallback when the model is
     * null (an empty url or path).
     */
    private static RequestOptions options(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder);
    }
}
