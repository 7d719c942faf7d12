// Stand-in: plain abstract base that the ads SDK's load callbacks extend.
package com.bumptech.glide;

public abstract class c_2 {
}
