/*
 * Applies a date-time format choice. The activity keeps the SimpleDateFormat object itself, while
 * the TextView held by the Ref shows only the format's display name.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

class CameraGLandMeasureXDateTimeStyleListener(private val activity: CameraGLandMeasureX, private val dateTimeStyleTV: Ref.ObjectRef<TextView>) : CameraGLandMeasureX.SelectTextStyle.SelectListener {
    override fun onMyClick(formatId: SimpleDateFormat, formatName: String) {
        activity.dateTimeStyle = formatId
        dateTimeStyleTV.element.text = formatName
    }
}
