/*
 * Wraps an InputConnection so that content committed by an input method reaches a ResultCallback
 * first. The platform InputContentInfo is wrapped in an InputContentInfoImpl inside a
 * ContentHolder. The wrapped connection gets the commit only when the callback does not consume
 * it.
 */
package app.inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.callbacks.ContentHolder;
import app.callbacks.ResultCallback;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final ResultCallback callback;

    public CommitContentConnection(InputConnection ic, ResultCallback callback) {
        super(ic, /* mutable */ false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // InputContentInfo exists only from API 25 (N_MR1), so older devices or a null info pass
        // null to the callback.
        final var info = (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
                ? null
                : new ContentHolder(4, new InputContentInfoImpl(inputContentInfo));
        // A true result means the callback handled the content, and the wrapped connection never
        // sees it.
        if (callback.onCommitContent(info, flags, opts))
            return true;
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
