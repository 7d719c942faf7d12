// Stand-in (Kotlin helpers): null checks; hands on to kotlin.jvm.internal.Intrinsics.
package com.google.android.gms.internal.ads;

import kotlin.jvm.internal.Intrinsics;

public final class lb1 {

    public static void g(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void f(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
