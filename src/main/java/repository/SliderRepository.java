/*
 * Declares suspending measurement calls, each taking a Continuation and returning an Object, for
 * subclasses to implement, and offers a static reader that turns the loaded config's slider_images
 * array into a list.
 */
package repository;

import android.net.Uri;
import android.view.InputEvent;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import kotlin.coroutines.Continuation;

/**
 * The suspending measurement API (AdMeasurementService), and the home slider's items.
 */
public abstract class SliderRepository {

    public abstract Object getMeasurementApiStatus(Continuation continuation);

    public abstract Object registerSource(Uri uri, InputEvent inputEvent, Continuation continuation);

    public abstract Object registerTrigger(Uri uri, Continuation continuation);

    /** The config's slider_images. */
    public static List<Object> getItems() {
        // A missing or non-array slider_images makes optJSONArray return null, so the loop never
        // runs and an empty list comes back; elements are added as stored, objects or strings
        // alike.
        List<Object> items = new ArrayList<>();
        JSONArray slides = AppConfig.config.optJSONArray("slider_images");
        for (int i = 0; slides != null && i < slides.length(); i++) {
            items.add(slides.opt(i));
        }
        return items;
    }
}
