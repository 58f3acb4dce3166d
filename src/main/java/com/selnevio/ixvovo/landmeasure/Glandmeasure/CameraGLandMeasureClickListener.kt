/*
 * Forwards clicks on a settings row to CameraGLandMeasure.onSettingsLayoutClick, passing the
 * activity, the clicked view and thirteen shared Ref holders, so all the click handling lives in
 * that one static function.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import kotlin.jvm.internal.Ref

class CameraGLandMeasureClickListener(val vg: Ref.ObjectRef<*>, val activity: CameraGLandMeasure, val dataLayoutLL: Ref.ObjectRef<*>, val dataLayoutImageIV: Ref.ObjectRef<*>, val dataShownTV: Ref.ObjectRef<*>, val centerLayoutImageIV: Ref.ObjectRef<*>, val centerLayoutTV: Ref.ObjectRef<*>, val compassTextLayoutImageIV: Ref.ObjectRef<*>, val compassTextLayoutTV: Ref.ObjectRef<*>, val compassTextShownTV: Ref.ObjectRef<*>, val nameLayoutImageIV: Ref.ObjectRef<*>, val nameLayoutTV: Ref.ObjectRef<*>, val dateTimeLayoutImageIV: Ref.ObjectRef<*>, val dateTimeLayoutTV: Ref.ObjectRef<*>) : View.OnClickListener {
  /**
   * The Ref holders themselves are passed, not their contents, so the handler sees any element set
   * on them after this listener was built.
   */
  public override fun onClick(view: View?): Unit = CameraGLandMeasure.onSettingsLayoutClick(vg, this.activity,
      dataLayoutLL, dataLayoutImageIV, dataShownTV, centerLayoutImageIV, centerLayoutTV, compassTextLayoutImageIV,
      compassTextLayoutTV, compassTextShownTV, nameLayoutImageIV, nameLayoutTV, dateTimeLayoutImageIV, dateTimeLayoutTV, view)
}
