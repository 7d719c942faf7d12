/*
 * Routes every tap on the home screen and its side drawer to one behaviour, chosen by the action
 * code fixed at construction. Connect taps read the shared HomeFragment.connectionState (100 idle,
 * 101 connected, 102 connecting). From it they choose between an interstitial hand-off before
 * disconnecting, cancelling a connect in progress, or starting a tunnel. The other codes launch
 * share, store or browser intents, or show the servers or settings fragment through the host
 * activity. Each external launch is wrapped in a catch that shows ErrorHandler's message when it
 * fails.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import app.ads2.InterstitialStep;

import com.app.whitevpn.MainActivity;
import com.whitevpn.free.proxyandvpn.R;

import common.ServersListCallback;
import common.ServersListTask;

import app.v2ray.V2rayManager;

import host.HostActivity;

import info.AppInfo;

import app.callbacks.ContentHolder;

import app.config.AppConfig;

import controller.V2rayController;

import util.ErrorHandler;

/**
 * Click handler for the home screen and side drawer. The action code comes from onCreateView: 0
 * share, 1 and 2 connect buttons, 3 and 4 server list, 5 drawer share, 6 rate, 7 privacy policy, 8
 * settings, 9 about-us entry.
 */
public final class HomeClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 8 falls to the default branch, which
     * onCreateView wires as 9.
     */
    public final int action;
    /**
     * Every branch acts on this fragment's views, ad manager and VPN methods, so it must be
     * attached: requireActivity and requireContext throw IllegalStateException otherwise.
     */
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment homeFragment = fragment;
        // Each case returns or ends on its own, so no branch runs into the next.
        switch (action) {
            case 0:
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // Joins the app name resource with AppInfo.appLink; startActivity throws if no
                    // app accepts a plain-text send, and the catch turns that into an error
                    // message.
                    intent.putExtra("android.intent.extra.TEXT",
                        "Download Best Free VPN :  " + homeFragment.getResources().getString(R.string.app_name) + " : " + AppInfo.appLink);
                    intent.setType("text/plain");
                    homeFragment.startActivity(intent);
                    AppConfig.logEvent("SHARE_HOME");
                    return;
                } catch (Exception e) {
                    ErrorHandler.showError(homeFragment.requireActivity());
                    return;
                }

            case 1: {
                // 101 is the connected state, as mapped in onCreateView. A tap while connected
                // does not stop the tunnel here; it hands off under the "main_before_disconnect"
                // key with ContentHolder 7.
                int state = HomeFragment.connectionState;
                if (state == 101) {
                    homeFragment.adManager.setAdState(2);
                    new InterstitialStep(homeFragment.requireContext(), homeFragment.requireActivity(), "main_before_disconnect", false, new ContentHolder(7, homeFragment));
                    return;
                } else if (state == 102) {
                    homeFragment.requireActivity().runOnUiThread(new HomeDelayedTask(homeFragment, 1));
                    return;
                } else {
                    // Any other state, normally 100, starts a tunnel: through
                    // V2rayManager.controller when one exists, else through startVpn with
                    // connectPending cleared.
                    try {
                        V2rayController v2rayController = V2rayManager.controller;
                        if (v2rayController == null) {
                            homeFragment.connectPending = false;
                            homeFragment.startVpn();
                            return;
                        } else {
                            v2rayController.start(homeFragment.requireActivity());
                            return;
                        }
                    } catch (Exception e) {
                        // If the controller throws, the tap falls back to startVpn so it still
                        // makes a connect attempt.
                        homeFragment.connectPending = false;
                        homeFragment.startVpn();
                        return;
                    }
                }
            }

            // Same flow as case 1 for the second connect view; cancelling posts step 0 instead of
            // 1, and HomeDelayedTask runs the same code for both.
            case 2: {
                int state = HomeFragment.connectionState;
                if (state == 101) {
                    homeFragment.adManager.setAdState(2);
                    new InterstitialStep(homeFragment.requireContext(), homeFragment.requireActivity(), "main_before_disconnect", false, new ContentHolder(7, homeFragment));
                    return;
                } else if (state == 102) {
                    homeFragment.requireActivity().runOnUiThread(new HomeDelayedTask(homeFragment, 0));
                    return;
                } else {
                    try {
                        V2rayController v2rayController = V2rayManager.controller;
                        if (v2rayController == null) {
                            homeFragment.connectPending = false;
                            homeFragment.startVpn();
                            return;
                        } else {
                            v2rayController.start(homeFragment.requireActivity());
                            return;
                        }
                    } catch (Exception e) {
                        homeFragment.connectPending = false;
                        homeFragment.startVpn();
                        return;
                    }
                }
            }

            case 3:
                // While connected, the server list opens only after an interstitial keyed
                // main_open_servers_list, with ServersListTask 6 holding the fragment for the
                // follow-up. Otherwise ServersFragment is shown at once through the host, cast to
                // MainActivity.
                if (HomeFragment.connectionState == 101) {
                    homeFragment.adManager.setAdState(0);
                    new InterstitialStep(homeFragment.requireContext(), homeFragment.requireActivity(), "main_open_servers_list", false, new ServersListTask(6, homeFragment));
                } else {
                    HostActivity hostActivity = homeFragment.mainHost;
                    ServersFragment serversFragment = new ServersFragment();
                    ((MainActivity) hostActivity).showFragment(homeFragment, serversFragment, "ServersFragment", false);
                }
                // Logged on both paths, so the event counts taps whether or not an interstitial
                // came first.
                AppConfig.logEvent("SERVER_LIST");
                return;

            case 4:
                // Mirrors case 3 for the location row, but hands the interstitial a
                // ServersListCallback instead of a ServersListTask.
                if (HomeFragment.connectionState == 101) {
                    homeFragment.adManager.setAdState(0);
                    new InterstitialStep(homeFragment.requireContext(), homeFragment.requireActivity(), "main_open_servers_list", false, new ServersListCallback(6, homeFragment));
                } else {
                    HostActivity hostActivity = homeFragment.mainHost;
                    ServersFragment serversFragment = new ServersFragment();
                    ((MainActivity) hostActivity).showFragment(homeFragment, serversFragment, "ServersFragment", false);
                }
                AppConfig.logEvent("SERVER_LIST");
                return;

            case 5:
                // The drawer is closed before the share intent starts, and stays closed even if
                // the launch fails.
                HomeFragment.drawerLayout.closeDrawer(Gravity.LEFT);
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT",
                        "Download " + homeFragment.getResources().getString(R.string.app_name) + " : " + AppInfo.appLink);
                    intent.setType("text/plain");
                    homeFragment.startActivity(intent);
                    AppConfig.logEvent("SHARE_SIDE_BAR");
                    return;
                } catch (Exception e) {
                    ErrorHandler.showError(homeFragment.requireActivity());
                    return;
                }

            case 6:
                try {
                    // Opens the store listing through a market: URI; with no app for that scheme,
                    // startActivity throws ActivityNotFoundException and the catch shows the
                    // error.
                    Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.whitevpn.free.proxyandvpn"));
                    homeFragment.startActivity(intent);
                    AppConfig.logEvent("RATE_US_SIDE_BAR");
                    return;
                } catch (Exception e) {
                    ErrorHandler.showError(homeFragment.requireActivity());
                    return;
                }

            case 7:
                // Privacy policy
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The URL comes from the remote config key privacy_policies_url; a missing key
                    // makes getString throw JSONException, handled by the same catch as a failed
                    // launch.
                    intent.setData(Uri.parse(AppConfig.config.getString("privacy_policies_url")));
                    homeFragment.startActivity(intent);
                    return;
                } catch (Exception e) {
                    ErrorHandler.showError(homeFragment.requireActivity());
                    return;
                }

            case 8:
                // Settings open without an ad and without checking connectionState.
                HostActivity hostActivity = homeFragment.mainHost;
                SettingsFragment settingsFragment = new SettingsFragment();
                ((MainActivity) hostActivity).showFragment(homeFragment, settingsFragment, "SettingsFragment", false);
                AppConfig.logEvent("SETTINGS_MENU");
                return;

            default: // action == 9
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Same pattern as the privacy policy entry, reading its URL from its own
                    // config key.
                    intent.setData(Uri.parse(AppConfig.config.getString("telegram_channel")));
                    homeFragment.startActivity(intent);
                    return;
                } catch (Exception e) {
                    ErrorHandler.showError(homeFragment.requireActivity());
                    return;
                }
        }
    }
}
