/*
 * Applies a text-size choice by storing the numeric size as the activity's compass text size and
 * showing its display name in the TextView held by the Ref.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXCompassTextSizeListener(private val activity: CameraGLandMeasureX, private val compassTextSizeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasureX.SelectTextSize.SelectListener {
    override fun onMyClick(sizeId: Float, sizeName: String) {
        activity.compassTextSize = sizeId
        compassTextSizeTV.element.text = sizeName

    }
}
