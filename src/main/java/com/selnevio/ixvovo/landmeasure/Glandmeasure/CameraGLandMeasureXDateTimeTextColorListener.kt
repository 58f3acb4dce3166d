/*
 * Takes a color string from the color dialog and saves it as the activity's date-time text color.
 * It then loads a swatch of that color into the preview ImageView.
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

class CameraGLandMeasureXDateTimeTextColorListener(private val activity: CameraGLandMeasureX, private val dateTimeTextColorIV: Ref.ObjectRef<ImageView>) : DialogColors.SelectListener {
    override fun onSelect(color: String) {
        activity.dateTimeTextColor = color
        // Glide receives a ColorDrawable rather than an image URL, so no network or file load
        // happens. Color.parseColor throws IllegalArgumentException for strings it cannot parse,
        // after the field is already assigned.
        activity.let { it1 ->
            Glide
                .with(it1)
                .load(ColorDrawable(Color.parseColor(activity.dateTimeTextColor)))
                .transform(FitCenter(), RoundedCorners(25))
                .into(dateTimeTextColorIV.element)
        }
    }
}
