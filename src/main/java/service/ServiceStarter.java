/*
 * Starts a service that must promote itself to the foreground, using the call added in API 26.
 */
package service;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {

    /** API 26 and later. */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
