package timeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import bitmap.CenterCrop;
import bitmap.CoverTransformation;
import bitmap.DownsampleStrategy;
import load.MultiTransformation;
import load.Transformation;
import request.BaseRequestOptions;

/**
 * Glide-backed ImageEngine. Every method returns without starting a request when
 * assertValidRequest rejects the context.
 */
public final class GlideImageEngine implements ImageEngine {

    /**
     * INSTANCE is created on first access to the holder class, and class initialisation makes that
     * creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestManager requestManager = Glide.getRetriever(context).get(context);
        // The unused getClass call throws NullPointerException if no RequestManager was returned.
        requestManager.getClass();
        Context managerContext = requestManager.context;
        Glide glide = requestManager.glide;
        // Loads at the view's own size, with no override.
        new RequestBuilder<>(glide, requestManager, Drawable.class, managerContext).load(url).into(imageView);
    }

    /**
     * Same as the plain load, but override caps the decoded size at maxWidth by maxHeight pixels.
     */
    @Override
    public void loadImage(Context context,
                          ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestManager requestManager = Glide.getRetriever(context).get(context);
        requestManager.getClass();
        Context managerContext = requestManager.context;
        Glide glide = requestManager.glide;
        ((RequestBuilder) new RequestBuilder<>(glide, requestManager, Drawable.class, managerContext).load(url)
                .override(maxWidth, maxHeight))
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are always requested at 180 by 180 pixels.
        BaseRequestOptions options = (RequestBuilder) ((RequestBuilder) Glide.getRetriever(context).get(context)
                .i()
                .load(url)
                .override(180, 180))
                .o();
        // MultiTransformation applies these in array order, so CenterCrop runs before
        // CoverTransformation.
        Transformation[] transformations = {new CenterCrop(), new CoverTransformation()};
        options.getClass();
        ((RequestBuilder) ((RequestBuilder) options.transform(new MultiTransformation<>(transformations), true)).j())
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestManager requestManager = Glide.getRetriever(context).get(context);
        requestManager.getClass();
        Context managerContext = requestManager.context;
        Glide glide = requestManager.glide;
        // Grid thumbnails are always requested at 200 by 200 pixels.
        BaseRequestOptions options = (RequestBuilder) new RequestBuilder<>(glide, requestManager, Drawable.class, managerContext)
                .load(url)
                .override(200, 200);
        // Downsamples with CENTER_OUTSIDE and then center-crops to the 200 by 200 target.
        options.getClass();
        ((RequestBuilder) ((RequestBuilder) options.s(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop())).j())
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pausing and resuming affect only the RequestManager bound to this context.
        Glide.getRetriever(context).get(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.getRetriever(context).get(context).resumeRequests();
    }
}
