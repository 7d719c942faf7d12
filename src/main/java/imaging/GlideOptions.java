/*
 * Shared Glide request options; BannerAds applies IS_FILE when loading the house banner image.
 */
package imaging;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions {

    /** Caches the fetched image file itself. */
    public static final RequestOptions IS_FILE = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA);
}
