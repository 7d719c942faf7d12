/*
 * Bridges a platform OutcomeReceiver callback into a suspended coroutine: whichever of onResult or
 * onError is called resumes the held continuation, with a value or a failure.
 */
package receivers;

import android.os.OutcomeReceiver;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Resumes the continuation with the platform's result, or with its error.
 */
public final class ResumeCallback implements OutcomeReceiver {

    public final CancellableContinuationImpl continuation;

    public ResumeCallback(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(Object result) {
        // A successful Kotlin Result is the bare value, so the result is passed unwrapped; only
        // errors need createFailure.
        continuation.resumeWith(result);
    }

    @Override
    public final void onError(Throwable error) {
        continuation.resumeWith(ResultKt.createFailure(error));
    }
}
