/*
 * Saves the color string chosen in the color dialog as the activity's name text color. It then
 * renders that color as a rounded swatch in the preview ImageView.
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

class CameraGLandMeasureXNameTextColorListener(private val activity: CameraGLandMeasureX, private val nameTextColorIV: Ref.ObjectRef<ImageView>) : DialogColors.SelectListener {
    override fun onSelect(color: String) {
        activity.nameTextColor = color
        // FitCenter scales the ColorDrawable into the view before RoundedCorners(25) clips it with
        // a 25-pixel corner radius. Color.parseColor throws IllegalArgumentException on an
        // unrecognized color string.
        activity.let { it1 ->
            Glide
                .with(it1)
                .load(ColorDrawable(Color.parseColor(activity.nameTextColor)))
                .transform(FitCenter(), RoundedCorners(25))
                .into(nameTextColorIV.element)
        }
    }
}
