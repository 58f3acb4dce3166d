/*
 * Applies a pick from the SelectTextSize dialog: the float size becomes the activity's name text
 * size and the label goes into the Ref-held TextView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class NameTextSizeSelectListener(private val activity: CameraGLandMeasure, private val nameTextSizeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasure.SelectTextSize.SelectListener {
  public override fun onMyClick(sizeId: Float, sizeName: String) {
    this.activity.nameTextSize = sizeId
    nameTextSizeTV.element.text = sizeName
  }
}
