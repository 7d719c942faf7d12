// Stand-in: the short-named Fragment base of the merged androidx code; hands on to the real Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class s_2 extends Fragment {

    // Lifecycle state read by the registration guard: -1 until attached.
    public int y = -1;
    // Registrations (p_2) queued before attach, run in onAttach.
    public final ArrayList p0 = new ArrayList();
    public boolean a0;

    public final w_2 G() {
        return (w_2) requireActivity();
    }

    public final Context H() {
        return requireContext();
    }

    public final Resources n() {
        return getResources();
    }

    public final void L(Intent intent) {
        startActivity(intent);
    }

    public View u(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void v() {
    }

    public void z() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        y = 0;
        for (Object registration : p0) {
            ((p_2) registration).a();
        }
        p0.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return u(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        v();
    }

    @Override
    public void onResume() {
        super.onResume();
        z();
    }
}
