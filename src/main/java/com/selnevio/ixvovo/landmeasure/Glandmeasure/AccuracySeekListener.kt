/*
 * Mirrors a seek bar's position into a text view and into the accuracy limit of WalkingMeasure,
 * counted in whole meters.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class AccuracySeekListener(
    private var accuracyTV:Ref.ObjectRef<TextView>,
    private val measure: WalkingMeasure
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is ignored, so changes made in code also update the label and the limit;
        // progress 25 shows 25 plus the meters string and stores 25.0.
        accuracyTV.element.setText("$progress ${measure.resources.getString(R.string.meters)}")
        measure.accuracyLimit = progress.toDouble()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
