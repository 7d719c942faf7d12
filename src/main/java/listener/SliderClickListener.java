/*
 * Maps a tapped slide position to the item at that index in SliderRepository and opens its
 * link_url in a viewing activity.
 */
package listener;

import android.content.Intent;
import android.net.Uri;

import com.denzcoskun.imageslider.ImageSlider;

import org.json.JSONObject;

import app.home.HomeFragment;
import repository.SliderRepository;
import util.ErrorHandler;

/**
 * Opens the link of the tapped slide.
 */
public final class SliderClickListener implements ImageSlider.ItemClickListener {

    public final int kind;
    public final HomeFragment fragment;

    public SliderClickListener(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        // Any failure shows the generic error instead of crashing, whether the position is out of
        // range, the item is not an object, the link is missing or no app can open it.
        try {
            JSONObject item = (JSONObject) SliderRepository.getItems().get(position);
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getString("link_url"))));
        } catch (Exception e) {
            ErrorHandler.showError(fragment.requireActivity());
        }
    }
}
