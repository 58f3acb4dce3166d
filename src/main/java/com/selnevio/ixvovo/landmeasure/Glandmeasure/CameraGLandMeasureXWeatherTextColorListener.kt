/*
 * Takes the color string picked in the color dialog and stores it as the activity's weather text
 * color. It then loads a rounded swatch of it into the preview ImageView.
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

class CameraGLandMeasureXWeatherTextColorListener(private val activity: CameraGLandMeasureX, private val weatherTextColorIV: Ref.ObjectRef<ImageView>) : DialogColors.SelectListener {
    override fun onSelect(color: String) {
        activity.weatherTextColor = color
        // The color is parsed from the field just assigned, and Color.parseColor throws
        // IllegalArgumentException if the string is not a recognized color. The swatch is
        // corner-rounded with a 25-pixel radius.
        activity.let { it1 ->
            Glide
                .with(it1)
                .load(ColorDrawable(Color.parseColor(activity.weatherTextColor)))
                .transform(FitCenter(), RoundedCorners(25))
                .into(weatherTextColorIV.element)
        }
    }
}
