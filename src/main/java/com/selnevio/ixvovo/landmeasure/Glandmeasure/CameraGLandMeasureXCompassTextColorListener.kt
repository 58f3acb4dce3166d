/*
 * Receives a color string picked in the color dialog and stores it as the activity's compass text
 * color. It then paints a rounded swatch of that color into the preview ImageView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXCompassTextColorListener(private val activity: CameraGLandMeasureX, private val compassTextColorIV: Ref.ObjectRef<ImageView>) : DialogColors.SelectListener {
    override fun onSelect(color: String) {
        activity.compassTextColor = color
        // The field is set first, so Color.parseColor reads the new value, and it throws
        // IllegalArgumentException on an unrecognized string. RoundedCorners(25) rounds the swatch
        // with a 25-pixel radius.
        activity.let { it1 ->
            Glide
                .with(it1)
                .load(ColorDrawable(Color.parseColor(activity.compassTextColor)))
                .transform(FitCenter(), RoundedCorners(25))
                .into(compassTextColorIV.element)
        }
    }
}
