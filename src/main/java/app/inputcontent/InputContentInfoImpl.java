/*
 * Adapts the platform InputContentInfo, which is available from API 25, to
 * InputContentInfoInterface by passing each call through to one wrapped instance. Instances come
 * from building a new info out of URIs and a description, or from wrapping an existing one.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoImpl implements InputContentInfoInterface {

    public final InputContentInfo inputContentInfo;

    public InputContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    /**
     * Throws ClassCastException if rawInfo is not an InputContentInfo.
     */
    public InputContentInfoImpl(Object rawInfo) {
        inputContentInfo = (InputContentInfo) rawInfo;
    }

    @Override
    public final ClipDescription getDescription() {
        return inputContentInfo.getDescription();
    }

    @Override
    public final Object getRawInfo() {
        // Returns the wrapped platform object itself, so callers can hand it back to platform
        // APIs.
        return inputContentInfo;
    }

    @Override
    public final Uri getContentUri() {
        return inputContentInfo.getContentUri();
    }

    @Override
    public final void requestPermission() {
        // Asks the platform for temporary read access to the content URI.
        inputContentInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return inputContentInfo.getLinkUri();
    }
}
