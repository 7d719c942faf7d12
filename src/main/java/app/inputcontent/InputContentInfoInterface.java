/*
 * Lets code use committed content info through methods only, without naming the platform
 * InputContentInfo type.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoInterface {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getRawInfo();

    void requestPermission();
}
