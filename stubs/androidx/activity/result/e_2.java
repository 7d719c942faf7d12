// Stand-in: launcher wrapper; a(input) launches the launcher that p_2 stored in the reference.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class e_2 {

    public final Fragment fragment;
    public final AtomicReference launcher;
    public final ActivityResultContract contract;
    public final int kind;

    public e_2(Fragment fragment, AtomicReference launcher, ActivityResultContract contract, int kind) {
        this.fragment = fragment;
        this.launcher = launcher;
        this.contract = contract;
        this.kind = kind;
    }

    public final void a(Object input) {
        ((ActivityResultLauncher) launcher.get()).launch(input);
    }
}
