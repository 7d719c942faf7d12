// Stand-in: a queued activity-result registration; hands on to Fragment.registerForActivityResult.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.concurrent.atomic.AtomicReference;

public final class p_2 {

    public final Fragment fragment;
    public final o_2 holder;
    public final AtomicReference launcher;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public p_2(Fragment fragment, o_2 holder, AtomicReference launcher, ActivityResultContract contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.holder = holder;
        this.launcher = launcher;
        this.contract = contract;
        this.callback = callback;
    }

    public final void a() {
        launcher.set(holder.fragment.registerForActivityResult(contract, callback));
    }
}
