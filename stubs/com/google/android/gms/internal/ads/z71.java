// Stand-in (Kotlin helpers): intercepted continuation; hands on to IntrinsicsKt.intercepted.
package com.google.android.gms.internal.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class z71 {

    public static Continuation A(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
