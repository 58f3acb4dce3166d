// Stand-in for simplecropview CropImageView: an ImageView (the app only places it in a layout, no crop is called).
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public CropImageView(Context context) { super(context); }

    public CropImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
