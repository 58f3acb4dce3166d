/*
 * Applies a text-size choice for the name text by setting the float size on the activity and
 * showing its display name in the Ref's TextView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXNameTextSizeListener(private val activity: CameraGLandMeasureX, private val nameTextSizeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasureX.SelectTextSize.SelectListener {
    override fun onMyClick(sizeId: Float, sizeName: String) {
        activity.nameTextSize = sizeId
        nameTextSizeTV.element.text = sizeName
    }
}
