/*
 * Applies a pick from the SelectTextStyle dialog: the SimpleDateFormat becomes the activity's
 * dateTimeStyle and its display name goes into the Ref-held TextView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.TextView
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

class DateTimeStyleSelectListener(private val activity: CameraGLandMeasure, private val dateTimeStyleTV: Ref.ObjectRef<TextView>) : CameraGLandMeasure.SelectTextStyle.SelectListener {
  public override fun onMyClick(formatId: SimpleDateFormat, formatName: String) {
    this.activity.dateTimeStyle = formatId
    dateTimeStyleTV.element.text = formatName
  }
}
