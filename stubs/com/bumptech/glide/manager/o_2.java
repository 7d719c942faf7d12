// Stand-in: connectivity listener, told whether a network is now connected.
package com.bumptech.glide.manager;

public interface o_2 {

    void a(boolean connected);
}
