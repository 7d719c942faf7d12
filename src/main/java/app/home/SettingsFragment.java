/*
 * Builds the per-app exclusion screen from the package manager and keeps the blockedAppList
 * preferences in step with the check boxes. Each box carries its package name as its tag and
 * starts checked when that name is among the saved values. Any change rewrites the whole set.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.whitevpn.free.proxyandvpn.R;

/**
 * Apps to keep out of the tunnel: the launchable apps with a check box each. The checked package
 * names are saved in "blockedAppList" under the keys "0" to "n-1".
 */
public final class SettingsFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        LinearLayout list = root.findViewById(R.id.apps_list);
        SharedPreferences blocked = requireContext().getSharedPreferences("blockedAppList", Context.MODE_PRIVATE);
        PackageManager packageManager = requireContext().getPackageManager();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities with a launcher entry are listed, so a package with two launcher
        // activities gets two boxes sharing one tag.
        for (ResolveInfo app : packageManager.queryIntentActivities(launchable, 0)) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(app.loadLabel(packageManager));
            box.setTag(app.activityInfo.packageName);
            // Matching is by saved value, not key, because the keys are only positions.
            box.setChecked(blocked.getAll().containsValue(app.activityInfo.packageName));
            box.setOnCheckedChangeListener((button, checked) -> save(list, blocked));
            list.addView(box);
        }
        return root;
    }

    private static void save(LinearLayout list, SharedPreferences blocked) {
        // The editor starts from clear, so keys are renumbered from 0 on every change. With three
        // boxes of which the first and third are checked, the result is "0" and "1" holding their
        // package names.
        SharedPreferences.Editor editor = blocked.edit().clear();
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.isChecked()) {
                editor.putString(String.valueOf(count++), (String) box.getTag());
            }
        }
        editor.apply();
    }
}
