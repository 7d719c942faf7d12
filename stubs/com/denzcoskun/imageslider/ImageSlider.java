// Stand-in (image slider library): shows each item's image and title side by side; a tap reports
// the item's position.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import model.SliderItem;

public class ImageSlider extends LinearLayout {

    public interface ItemClickListener {
        void onItemSelected(int position);
    }

    private ItemClickListener listener;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setImageList(List<SliderItem> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            FrameLayout slide = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            Glide.with(this).load(items.get(i).imageUrl).into(image);
            slide.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).title);
            slide.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM));
            int position = i;
            slide.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            });
            // Every slide takes an equal share of the width in a single row, unlike the library's
            // slider, which pages through its slides one at a time.
            addView(slide, new LayoutParams(0, -1, 1));
        }
    }
}
