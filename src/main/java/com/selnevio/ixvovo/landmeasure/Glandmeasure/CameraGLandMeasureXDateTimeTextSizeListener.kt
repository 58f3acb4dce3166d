/*
 * Applies a text-size choice for the date-time overlay by storing the float size on the activity
 * and showing the size's name in the Ref's TextView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXDateTimeTextSizeListener(private val activity: CameraGLandMeasureX, private val dateTimeTextSizeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasureX.SelectTextSize.SelectListener {
    override fun onMyClick(sizeId: Float, sizeName: String) {
        activity.dateTimeTextSize = sizeId
        dateTimeTextSizeTV.element.text = sizeName

    }
}
