/*
 * Fills banner slots from the saved app data. The ImageView constructor shows a house banner whose
 * image and link come from the custom_banner_ads object. The Activity constructor requests a
 * network banner with the banner_ads token, and only once V2rayManager.initialized is set. Both
 * return quietly when their object is absent.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.ads.ok;

import org.json.JSONObject;

import app.flags.RemoteFlags;
import app.v2ray.V2rayManager;
import e.b0_2;
import imaging.GlideOptions;

public final class BannerAds {

    /**
     * The house banner of custom_banner_ads in view, opening its link; hidden when absent.
     */
    public BannerAds(Context context, ImageView view) {
        JSONObject banner = RemoteFlags.getJson("custom_banner_ads", false);
        // A null object means a missing key or unreadable saved data; GONE then removes the slot
        // from layout, so no empty space is left.
        if (banner == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(context).load(banner.optString("img_url")).apply(GlideOptions.IS_FILE).into(view);
        // The Intent is built on each tap from the captured banner object.
        view.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.optString("link_url")))));
    }

    /**
     * The network banner of banner_ads, loaded through the ads SDK; nothing when unconfigured.
     */
    public BannerAds(Context context, Activity activity) {
        JSONObject banner = RemoteFlags.getJson("banner_ads", false);
        // Without the ads flag nothing is requested, so the slot stays as the layout left it.
        if (banner == null || !V2rayManager.initialized) {
            return;
        }
        ok.a(context, banner.optString("ad_token_value"), new l5.e_2(new b0_2(12, 0)), new v5.b_2() {
            @Override
            public void O(l5.j_2 loadError) {
                Log.d("BannerAds", loadError.toString());
            }

            @Override
            public void P(Object ad) {
                Log.d("BannerAds", "Banner loaded.");
            }
        });
    }
}
