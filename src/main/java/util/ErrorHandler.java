/*
 * Shows a short generic error toast over the given activity.
 */
package util;

import android.app.Activity;
import android.widget.Toast;

public final class ErrorHandler {

    public static void showError(Activity activity) {
        Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
