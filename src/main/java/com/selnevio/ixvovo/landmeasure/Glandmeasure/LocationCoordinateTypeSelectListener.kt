/*
 * Applies a pick from the SelectCoordinateType dialog: the type id string becomes the activity's
 * locationCoordinateType and its display name goes into the Ref-held TextView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class LocationCoordinateTypeSelectListener(private val activity: CameraGLandMeasure, private val locationCoordinateTypeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasure.SelectCoordinateType.SelectListener {
  public override fun onMyClick(typeId: String, typeName: String) {
    this.activity.locationCoordinateType = typeId
    locationCoordinateTypeTV.element.text = typeName
  }
}
