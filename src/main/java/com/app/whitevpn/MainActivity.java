/*
 * Entry activity. It starts the startup chain through ActionRunnable with itself as the
 * AdsCallback; on completion it loads the saved app data, picks the current server and installs
 * HomeFragment. Other screens use showFragment to navigate.
 */
package com.app.whitevpn;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.whitevpn.free.proxyandvpn.R;

import org.json.JSONObject;

import app.ads.ActionRunnable;
import app.ads.AdsCallback;
import app.config.AppConfig;
import app.home.HomeFragment;
import app.prefs.SharedPrefs;
import app.servers.ServerConfig;
import host.HostActivity;

/**
 * The start: fetches the config, then shows the home screen with the selected server.
 */
public class MainActivity extends FragmentActivity implements HostActivity, AdsCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new ActionRunnable(this, this, this, 1).run();
    }

    @Override
    public void onComplete() {
        try {
            AppConfig.config = new JSONObject(SharedPrefs.getString("app_data", "{}"));
            // The first server in the list becomes the default; a missing key or an empty list
            // throws and lands in the catch.
            AppConfig.defaultConfig = AppConfig.config.getJSONObject("server_setting_details").getJSONArray("servers").getJSONObject(0);
            String saved = SharedPrefs.getString("selected_server", null);
            ServerConfig.selected = saved != null ? new JSONObject(saved) : AppConfig.defaultConfig;
        } catch (Exception e) {
            // Any failure, such as unparsable selected_server text, sets the selection to the
            // current defaultConfig instead.
            ServerConfig.selected = AppConfig.defaultConfig;
        }
        // commitAllowingStateLoss lets the swap happen even if completion arrives after the
        // activity saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commitAllowingStateLoss();
    }

    /**
     * Shows to in place of from; back returns to from.
     */
    public void showFragment(Fragment from, Fragment to, String tag, boolean animate) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, to, tag).addToBackStack(tag).commit();
    }
}
