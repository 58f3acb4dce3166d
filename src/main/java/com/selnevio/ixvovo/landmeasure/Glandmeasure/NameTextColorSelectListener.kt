/*
 * Stores the picked color as the activity's name text color, then builds the swatch from that
 * field through Glide: a ColorDrawable fitted to the ImageView, then given corners of radius 25
 * pixels.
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

/**
 * Select listener for the name text color dialog; shows the picked color as a rounded swatch
 */
class NameTextColorSelectListener(private val activity: CameraGLandMeasure, private val nameTextColorIV: Ref.ObjectRef<ImageView>) : DialogColors.SelectListener {
  public override fun onSelect(color: String) {
    this.activity.nameTextColor = color
    // Color.parseColor throws on a string it cannot parse; the field is already set by then, so
    // only the swatch stays unchanged.
    Glide.with(this.activity).load(ColorDrawable(Color.parseColor(this.activity.nameTextColor))).transform(*arrayOf<Transformation<Bitmap>>(FitCenter(), RoundedCorners(25))).into(nameTextColorIV.element)
  }
}
