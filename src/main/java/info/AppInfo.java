/*
 * Builds the store link on first use of the class, so MainApplication.instance must already be
 * set.
 */
package info;

import com.app.whitevpn.MainApplication;

public final class AppInfo {

    /** The app's store page. */
    public static final String appLink = "https://play.google.com/store/apps/details?id=" + MainApplication.instance.getPackageName();
}
