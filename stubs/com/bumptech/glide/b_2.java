// Stand-in: the image loader instance that a registry is built for.
package com.bumptech.glide;

public final class b_2 {
}
