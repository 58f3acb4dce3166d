/*
 * Receives a color chosen in DialogColors, stores it as the activity's date and time text color
 * and repaints the Ref-held preview ImageView with a rounded swatch of that color.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import kotlin.jvm.internal.Ref

class DateTimeTextColorSelectListener(private val activity: CameraGLandMeasure, private val dateTimeTextColorIV: Ref.ObjectRef<ImageView>) : DialogColors.SelectListener {
  public override fun onSelect(color: String) {
    this.activity.dateTimeTextColor = color
    // Color.parseColor throws on a string it cannot parse; the field is already set by then, so
    // only the swatch stays unchanged.
    Glide.with(this.activity).load(ColorDrawable(Color.parseColor(this.activity.dateTimeTextColor))).transform(*arrayOf<Transformation<Bitmap>>(FitCenter(), RoundedCorners(25))).into(dateTimeTextColorIV.element)
  }
}
