// Stand-in (I/O): the package logger.
package vb;

import java.util.logging.Logger;

public final class o_2 {

    public static final Logger a = Logger.getLogger("vb");
}
