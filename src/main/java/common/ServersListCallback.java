/*
 * Adds nothing to ServersListTask; it inherits opening the server list on completion.
 */
package common;

import app.home.HomeFragment;

public final class ServersListCallback extends ServersListTask {

    public ServersListCallback(int kind, HomeFragment fragment) {
        super(kind, fragment);
    }
}
