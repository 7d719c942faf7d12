// Stand-in: connectivity monitor; b() registers (true when it could), a() unregisters.
package com.bumptech.glide.manager;

public interface p_2 {

    void a();

    boolean b();
}
