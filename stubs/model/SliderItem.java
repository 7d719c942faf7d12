// Stand-in (image slider library): one slide.
package model;

public final class SliderItem {

    public int type;
    public String imageUrl;
    public String title;
    public int scaleType;
}
