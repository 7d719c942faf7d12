/*
 * Adapts the platform MeasurementManager to suspend-style methods that take a Continuation and
 * return either a result or the suspension marker. Each supported call wraps the caller's
 * continuation in a cancellable one. It hands the manager a CallbackAdapter and a ResumeCallback
 * built around that continuation, then asks the continuation for its result. The manager's later
 * callback resumes the caller. The only shared state is the manager, obtained once in the
 * constructor.
 */
package app.compat;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import kotlinx.coroutines.CancellableContinuationImpl;

import repository.SliderRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AdMeasurementService extends SliderRepository {
    /**
     * Set once in the constructor and used by every platform call below.
     */
    public final MeasurementManager manager;

    public AdMeasurementService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getSystemService returns null where the measurement service is unavailable; the next
        // check then throws a NullPointerException, so construction fails instead of storing null.
        Object systemService = context.getSystemService(MeasurementManager.class);
        Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…:class.java\n            )");
        MeasurementManager mMeasurementManager = (MeasurementManager) systemService;
        Intrinsics.checkNotNullParameter(mMeasurementManager, "mMeasurementManager");
        manager = mMeasurementManager;
    }

    @Override
    public Object getMeasurementApiStatus(Continuation continuation) {
        // Intercepting the caller's continuation routes resumption through the caller's dispatcher
        // rather than the thread the platform callback uses.
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Runs before the continuation is handed out, so cancelling the caller's job also cancels
        // this wait.
        cancellableContinuationImpl.initCancellability();

        callbacks.CallbackAdapter callbackAdapter = new callbacks.CallbackAdapter(2);
        receivers.ResumeCallback resumeCallback = new receivers.ResumeCallback(cancellableContinuationImpl);

        // The adapter fills the executor slot and the ResumeCallback is the outcome receiver, so
        // the caller resumes only when the platform answers.
        manager.getMeasurementApiStatus(callbackAdapter, resumeCallback);
        // Yields the suspension marker until the platform has answered; if it already has, this
        // returns the value or rethrows the failure.
        return cancellableContinuationImpl.getResult();
    }

    @Override
    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();

        callbacks.CallbackAdapter callbackAdapter = new callbacks.CallbackAdapter(6);
        receivers.ResumeCallback resumeCallback = new receivers.ResumeCallback(cancellableContinuationImpl);

        manager.registerSource(uri, inputEvent, callbackAdapter, resumeCallback);
        Object result2 = cancellableContinuationImpl.getResult();
        // Unlike the status call, a finished registration discards its value and returns Unit;
        // only the marker passes through unchanged.
        if (result2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result2;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object registerTrigger(Uri uri, Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();

        callbacks.CallbackAdapter callbackAdapter = new callbacks.CallbackAdapter(3);
        receivers.ResumeCallback resumeCallback = new receivers.ResumeCallback(cancellableContinuationImpl);

        manager.registerTrigger(uri, callbackAdapter, resumeCallback);
        Object result2 = cancellableContinuationImpl.getResult();
        if (result2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result2;
        }
        return Unit.INSTANCE;
    }

    public Object registerWebSource(WebSourceParams webSourceParams, Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        NotSupportedApi.registerWebSource();
        throw null;
    }

    public Object registerWebTrigger(WebTriggerParams webTriggerParams, Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        NotSupportedApi.registerWebTrigger();
        throw null;
    }

    public Object deleteRegistrations(DeletionRequest deletionRequest, Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        NotSupportedApi.deleteRegistrations();
        throw null;
    }
}
