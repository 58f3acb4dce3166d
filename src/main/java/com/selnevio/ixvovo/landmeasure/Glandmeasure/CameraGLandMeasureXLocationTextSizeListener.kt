/*
 * Applies a text-size choice for the location text by saving the float size on the activity and
 * writing the size's name into the TextView held by the Ref.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXLocationTextSizeListener(private val activity: CameraGLandMeasureX, private val locationTextSizeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasureX.SelectTextSize.SelectListener {
    override fun onMyClick(sizeId: Float, sizeName: String) {
        activity.locationTextSize = sizeId
        locationTextSizeTV.element.text = sizeName

    }
}
