/*
 * Applies a text-size choice for the weather text by saving the float size on the activity and
 * writing the size's name into the TextView held by the Ref.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXWeatherTextSizeListener(private val activity: CameraGLandMeasureX, private val weatherTextSizeTV: Ref.ObjectRef<TextView>) : CameraGLandMeasureX.SelectTextSize.SelectListener {
    override fun onMyClick(sizeId: Float, sizeName: String) {
        activity.weatherTextSize = sizeId
        weatherTextSizeTV.element.text = sizeName

    }
}
