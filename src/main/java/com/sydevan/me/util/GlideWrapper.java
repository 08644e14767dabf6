package com.sydevan.me.util;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Image loads through Glide, described by public fields and started with load/into. Null
 * placeholders show nothing.
 */
public final class GlideWrapper {

    private static RequestBuilder<Drawable> fade(RequestBuilder<Drawable> request, boolean crossFade) {
        return crossFade ? request.transition(DrawableTransitionOptions.withCrossFade()) : request;
    }

    /**
     * A failed load of url is retried once with fallbackUrl; placeholder shows while either is
     * loading, errorPlaceholder once both have failed.
     */
    public static class Builder {
        public String url;
        public String fallbackUrl;
        public boolean crossFade;
        public Drawable placeholder;
        public Drawable errorPlaceholder;

        public void load(AppCompatImageView view) {
            RequestManager glide = Glide.with(view);
            RequestBuilder<Drawable> retry = fade(glide.load(fallbackUrl), crossFade)
                    .placeholder(placeholder)
                    .error(errorPlaceholder);
            fade(glide.load(url), crossFade)
                    .placeholder(placeholder)
                    .error(retry)
                    .into(view);
        }
    }

    /**
     * thumbnailUrl is loaded alongside url and shown until the full image arrives.
     */
    public static class ImageRequest {
        public String url;
        public String thumbnailUrl;
        public Drawable placeholder;
        public Drawable errorPlaceholder;
        public boolean crossFade;

        public void into(AppCompatImageView view) {
            RequestManager glide = Glide.with(view);
            fade(glide.load(url), crossFade)
                    .thumbnail(glide.load(thumbnailUrl))
                    .placeholder(placeholder)
                    .error(errorPlaceholder)
                    .into(view);
        }
    }
}
