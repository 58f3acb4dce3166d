/*
 * Shows a dialog listing three compass styles (black, white, feng shui) in a two-column grid,
 * tracks which one the user taps, and hands the chosen drawable resource id to SelectListener only
 * when the confirm button is pressed. compassTypeSelect is the shared state: it starts as the
 * caller's current choice, marks the matching model as selected, and is overwritten by each tap in
 * the adapter callback. Closing the dialog discards the taps without notifying the listener. Like
 * the other dialogs here, it opens as soon as it is constructed.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.DataCompassAdapter
import java.util.ArrayList

class DialogCompassType(
    val activity: Activity,
    var compassTypeSelect: Int,
    val selectListener: SelectListener
) :
    BaseActivity() {
    /**
     * Filled in dialogCompassType before setCompassTypeAdapter reads it; the adapter is built on
     * this list.
     */
    lateinit var modelList: ArrayList<DataCompassAdapter.ModelCompassType>

    init {
        dialogCompassType()
    }

    fun dialogCompassType() {
        var dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_compass_type)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Replaces the default window background with a transparent one, so only the inflated
        // layout's own drawing is visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        var closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        var compassRCV = dialog.findViewById<RecyclerView>(R.id.compassRCV)
        var confirmLL = dialog.findViewById<LinearLayout>(R.id.confirmLL)

        modelList = ArrayList()

        // The selected flag is true only for the model whose drawable id equals compassTypeSelect;
        // if the caller passes any other value, no item starts selected. The order of the adds
        // fixes the grid order.
        modelList.add(
            DataCompassAdapter.ModelCompassType(
                activity.getString(R.string.black),
                R.drawable.ic_compass_black,
                R.drawable.ic_compass_black,
                compassTypeSelect==R.drawable.ic_compass_black
            )
        )
        modelList.add(
            DataCompassAdapter.ModelCompassType(
                activity.getString(R.string.white),
                R.drawable.ic_compass_white,
                R.drawable.ic_compass_white,
                compassTypeSelect==R.drawable.ic_compass_white
            )
        )
        modelList.add(
            DataCompassAdapter.ModelCompassType(
                activity.getString(R.string.feng_shui),
                R.drawable.ic_compass_feng_shui,
                R.drawable.ic_compass_feng_shui,
                compassTypeSelect==R.drawable.ic_compass_feng_shui
            )
        )

        setCompassTypeAdapter(compassRCV)

        closeRL.setOnClickListener {
            dialog.dismiss()
        }

        // Reports compassTypeSelect as it stands at confirm time: the last tapped item's
        // compassType, or the caller's initial value if nothing was tapped.
        confirmLL.setOnClickListener {
            dialog.dismiss()
            selectListener.onSelectCompassType(compassTypeSelect)
        }
        dialog.show()

    }

    private fun setCompassTypeAdapter(compassRCV: RecyclerView) {
        compassRCV.adapter = DataCompassAdapter(activity, activity,
            modelList, object : DataCompassAdapter.SelectListener{
                override fun onMyClick(
                    m: DataCompassAdapter.ModelCompassType,
                    position: Int
                ) {
                    // Only records the choice; nothing reaches selectListener until confirmLL is
                    // pressed. compassType is force-unwrapped, so a model with a null compassType
                    // throws here.
                    compassTypeSelect = m.compassType!!
                }
            })
        // With two columns, the three items lay out as two rows, the second holding one item.
        compassRCV.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
    }
    /**
     * Receives the chosen compass drawable resource id.
     */
    interface SelectListener{
        fun onSelectCompassType(compassType: Int)
    }
}
