/*
 * A shared mutable list; V2rayController copies it each time the tunnel starts.
 */
package config;

import java.util.ArrayList;
import java.util.List;

/**
 * Package names always kept out of the tunnel, besides the ones picked in the settings.
 */
public final class BlockedApps {

    public static final List<String> apps = new ArrayList<>();
}
