// Stand-in: a() is the tunnel library's start call (START_SERVICE to V2rayVPNService with the
// remark, config and excluded apps); g() builds an image registry from header parsers.
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.lib.v2ray.services.V2rayVPNService;
import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

import v2ray.V2rayCommand;

public final class d_2 {

    public static void a(Context context, String remark, String config, ArrayList<String> excludedApps) {
        Intent intent = new Intent(context, V2rayVPNService.class);
        intent.putExtra("COMMAND", V2rayCommand.START_SERVICE);
        intent.putExtra("REMARK", remark);
        intent.putExtra("CONFIG", config);
        intent.putStringArrayListExtra("BLOCKED_APPS", excludedApps);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static Registry g(b_2 glide, List parsers) {
        Registry registry = new Registry();
        for (Object parser : parsers) {
            registry.register((ImageHeaderParser) parser);
        }
        return registry;
    }
}
