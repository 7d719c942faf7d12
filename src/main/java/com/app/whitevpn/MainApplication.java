/*
 * Stores itself in instance at creation so static helpers can reach a Context.
 */
package com.app.whitevpn;

import android.app.Application;

public class MainApplication extends Application {

    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
