/*
 * Stores a color string chosen in the color dialog as the activity's location text color. It then
 * shows that color as a rounded swatch in the preview ImageView.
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

class CameraGLandMeasureXLocationTextColorListener(private val activity: CameraGLandMeasureX, private val locationTextColorIV: Ref.ObjectRef<ImageView>) : DialogColors.SelectListener {
    override fun onSelect(color: String) {
        activity.locationTextColor = color
        // The ImageView is read from the Ref's element when this runs, not when the listener is
        // built, so it must be assigned by then. Color.parseColor throws IllegalArgumentException
        // on an unparsable string.
        activity.let { it1 ->
            Glide
                .with(it1)
                .load(ColorDrawable(Color.parseColor(activity.locationTextColor)))
                .transform(FitCenter(), RoundedCorners(25))
                .into(locationTextColorIV.element)
        }
    }
}
