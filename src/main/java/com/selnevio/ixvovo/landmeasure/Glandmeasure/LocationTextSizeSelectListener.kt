/*
 * Applies a pick from the SelectTextSize dialog: the float size becomes the activity's location
 * text size and the label goes into the Ref-held TextView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class LocationTextSizeSelectListener(private val activity: CameraGLandMeasure, private val locationTextSizeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasure.SelectTextSize.SelectListener {
  public override fun onMyClick(sizeId: Float, sizeName: String) {
    this.activity.locationTextSize = sizeId
    locationTextSizeTV.element.text = sizeName
  }
}
