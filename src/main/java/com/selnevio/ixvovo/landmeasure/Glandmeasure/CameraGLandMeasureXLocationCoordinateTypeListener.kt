/*
 * Applies a coordinate-type choice. The activity stores the type id string, while the TextView
 * held by the Ref shows the matching type name.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXLocationCoordinateTypeListener(private val activity: CameraGLandMeasureX, private val locationCoordinateTypeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasureX.SelectCoordinateType.SelectListener {
    override fun onMyClick(typeId: String, typeName: String) {
        activity.locationCoordinateType = typeId
        locationCoordinateTypeTV.element.text = typeName
    }
}
