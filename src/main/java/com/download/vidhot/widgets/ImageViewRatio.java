/*
 * Forces a 16:9 frame on an ImageView by letting the normal measure pass run and then overriding
 * the height.
 */
package com.download.vidhot.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is 9/16 of its width.
 */
public class ImageViewRatio extends ImageView {

    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer arithmetic rounds down: a width of 1080 gives 1080 * 9 / 16 = 607, and a width
        // of 0 gives a height of 0.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
